/*
 * Handler on the dialog's thread that turns numbered messages from OadDialog and OadStateReceiver
 * into UI and update steps. Message 4 starts programming, 3 updates progress, and 6 chooses the
 * image. Message 5 marks completion and arms the timeout, and 2 releases once the manager reports
 * finished. Message 7 reports failure and releases. Any other code, such as 1, has no effect.
 */
package com.mellavel.myapplication2.buletooth.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixreno.ble.oad.OadState;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.ToastUtil;

class OadHandler extends Handler {
    final OadDialog dialog;

    OadHandler(OadDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bun = msg.getData();
        switch (msg.what){
            case 4:
                dialog.oadManager.startProgramming(30);
                break;
            case 3:
                dialog.updateProgress(bun);
                break;
            case 5:
                dialog.progressView.setProgress(100, 100);
                dialog.progress = 100;
                // Only closes the window: the state receiver stays until case 2 or the timeout releases.
                dialog.dismiss();
                Intent brocast1 = new Intent();
                brocast1.putExtra("state", 2);
                brocast1.setAction(BroadcastActions.ACTION_UPDATE_DIALOG);
                // State 2 is announced both as a global broadcast and through
                // AppUtils.broadcastState.
                dialog.context.sendBroadcast(brocast1);
                AppUtils.broadcastState(BroadcastActions.ACTION_UPDATE_DIALOG, 2, dialog.context);
                // If no release cancels it within 30 s, TimeoutTask disconnects and releases.
                dialog.handler.postDelayed(dialog.timeoutTask, 30000);
                break;
            case 2:
                if(dialog.progress!=100 && dialog.progress!=0) {
                }
                OadState oadState = dialog.oadManager.getState();
                // Release and timeout removal happen only when the manager is finished; a
                // disconnect in any other state leaves the dialog as it is.
                if (oadState == OadState.finished){
                    dialog.handler.removeCallbacks(dialog.timeoutTask);
                    dialog.release();
                }
                break;
            case 6:
                Character imgType = bun.getChar("extra_image_type");
                dialog.startOad2(imgType);
                break;
            case 7:
                ToastUtil.showToast(dialog.context, dialog.context.getString(R.string.connect_fail));
                dialog.release();
                Intent brocast2 = new Intent();
                // State 1 tells listeners that the update failed, sent after release has dismissed
                // the dialog.
                brocast2.putExtra("state", 1);
                brocast2.setAction(BroadcastActions.ACTION_UPDATE_DIALOG);
                dialog.context.sendBroadcast(brocast2);
                break;
        }
    }
}
