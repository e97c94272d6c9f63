/*
 * Dialog button listener with an empty onClick. The button runs no code here beyond the dialog's
 * own closing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * 空操作OnClickListener
 */
class HomePageNoOpClickListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    HomePageNoOpClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // 什么也不做
    }
}
