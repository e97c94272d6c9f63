/*
 * Button listener for the owner dialog. It writes AlertDialog 0, so later owner results skip the
 * dialog. When the mPopupWindow value captured as the dialog was built is non-zero, it runs
 * SendMessageTask once after 100 ms on a new Timer.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

import java.util.Timer;

/**
 * 车主Dialog按钮点击监听器
 */
class OwnerDialogClickListener implements DialogInterface.OnClickListener {
    final HomePageOwnerStatusCallback owner;
    final int shouldStartTimer;

    OwnerDialogClickListener(HomePageOwnerStatusCallback owner, int shouldStartTimer) {
        this.owner = owner;
        this.shouldStartTimer = shouldStartTimer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.getInstance().putInt("AlertDialog", 0);
        if (shouldStartTimer != 0) {
            new Timer().schedule(new SendMessageTask(owner.activity), 100);
        }
    }
}
