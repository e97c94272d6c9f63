/*
 * Dialog button listener with an empty onClick. Pressing the button only closes the dialog,
 * through the platform's default button handling.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * 空dismiss OnClickListener
 */
class HomePageDismissClickListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    HomePageDismissClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // 什么也不做，只是dismiss
    }
}
