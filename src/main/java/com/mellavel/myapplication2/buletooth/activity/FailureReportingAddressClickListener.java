/*
 * Forwards clicks on the address control to the activity's Address2x. The Butter Knife debouncing
 * base drops repeated clicks that arrive too quickly.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FailureReportingAddressClickListener extends DebouncingOnClickListener {
    final FailureReportingActivity$$ViewBinder binder;
    final FailureReportingActivity activity;

    FailureReportingAddressClickListener(FailureReportingActivity$$ViewBinder binder, FailureReportingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.Address2x();
    }
}
