/*
 * No-op dialog button listener. Its button runs no code here, and closing is left to the dialog's
 * own handling.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * 空操作OnClickListener
 */
class HomePageEmptyClickListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    HomePageEmptyClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // 什么也不做
    }
}
