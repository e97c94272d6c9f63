/*
 * On any click, sets isSoundOn and clears isNotify, finishes the activity and then kills the app's
 * own process, so the flag changes live only until the process ends.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.os.Process;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomePageActivity activity;

    ExitDialogListener(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        AppUtils.isSoundOn = true;
        AppUtils.isNotify = false;
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
