/*
 * Dialog button listener that finishes the QuitActivity it holds, whichever dialog or button
 * triggered it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class FinishClickListener2 implements DialogInterface.OnClickListener {

    final QuitActivity activity;

    FinishClickListener2(QuitActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        activity.finish();
    }
}
