/*
 * Closes OverchargeActivity when the attached view is clicked; the click does nothing else before
 * finishing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class OverchargeCloseListener implements View.OnClickListener {
    final OverchargeActivity activity;

    OverchargeCloseListener(OverchargeActivity overchargeActivity) {
        activity = overchargeActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
