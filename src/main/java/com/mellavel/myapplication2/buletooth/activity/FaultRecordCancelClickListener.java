/*
 * Closes the fault record screen and hands back an empty result Intent with code 0, which is
 * Activity.RESULT_CANCELED.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class FaultRecordCancelClickListener implements View.OnClickListener {
    final FaultRecordActivity activity;

    FaultRecordCancelClickListener(FaultRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        // The result has to be set before finish(), because that is when it is delivered to the
        // caller.
        activity.setResult(0, mIntent);
        activity.finish();
    }
}
