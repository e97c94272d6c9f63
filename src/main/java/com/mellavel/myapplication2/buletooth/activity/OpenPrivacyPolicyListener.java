/*
 * Starts PrivacyPolicyActivity on click; the intent is built from the fragment's host activity, so
 * the fragment must be attached when clicked, and is started through the fragment.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class OpenPrivacyPolicyListener
        implements android.view.View.OnClickListener
{


    OpenPrivacyPolicyListener(MenuLeftFragment menuLeftFragment)
    {
        fragment = menuLeftFragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent =
                new Intent(fragment.getActivity(), PrivacyPolicyActivity.class);
        fragment.startActivity(intent);
    }

    final MenuLeftFragment fragment;
}
