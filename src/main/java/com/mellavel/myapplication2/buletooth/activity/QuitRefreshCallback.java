/*
 * Responds to onRelease from the device list's ReleaseListener. When AppUtils.isLogEnabled is
 * false, it only shows a toast from a string resource. Otherwise it hides the second progress bar
 * and starts a QuitRefreshTask that stops or restarts the BLE scan.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.view.ReleaseListener;

class QuitRefreshCallback implements ReleaseListener {
    final QuitActivity activity;

    QuitRefreshCallback(QuitActivity quitActivity) {
        activity = quitActivity;
    }

    @Override
    public void onRelease() {
        if (!AppUtils.isLogEnabled)
            activity.showToast(0x7f09007c);
        else {
            // The three nulls are never read, because the task's background step ignores its
            // arguments.
            activity.progressBar2.setVisibility(View.GONE);
            (new QuitRefreshTask(this)).execute(new Void[]{
                    null, null, null
            });
        }
    }
}
