/*
 * Click listener that finishes whichever BaseActivity it was built with.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {
    final BaseActivity activity;

    FinishClickListener3(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.finish();
    }
}
