/*
 * Cancel callback of the frame-number dialog opened by ShowInputDialogClickListener; it closes the
 * activity's popup window, which it reaches through the owning listener.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class DialogDismissListener implements ViewPairListener {
    final ShowInputDialogClickListener owner;

    DialogDismissListener(ShowInputDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewPair(View view, View contentView) {
        this.owner.activity.popupWindow.dismiss();
    }
}
