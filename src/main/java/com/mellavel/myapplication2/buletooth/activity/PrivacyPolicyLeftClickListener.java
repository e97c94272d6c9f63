/*
 * Forwards a click to PrivacyPolicyActivity's left method and keeps references to both the view
 * binder and the activity. Because it extends Butter Knife's DebouncingOnClickListener, the work
 * goes in doClick rather than onClick, and repeated clicks in quick succession are ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyPolicyLeftClickListener extends DebouncingOnClickListener {
    final PrivacyPolicyActivity$$ViewBinder binder;

    final PrivacyPolicyActivity activity;

    PrivacyPolicyLeftClickListener(PrivacyPolicyActivity$$ViewBinder policyactivity$$viewbinder, PrivacyPolicyActivity privacypolicyactivity)
    {
        binder = policyactivity$$viewbinder;
        activity = privacypolicyactivity;
    }

    public void doClick(View view)
    {
        activity.left();
    }
}
