/*
 * Forwards a dialog button click to the BaseActivity's onDialogPositiveClick. The which argument
 * is ignored, so every button wired to this listener has the same effect.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * 基类Activity的Dialog按钮点击监听器
 */
class BaseActivityDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    BaseActivityDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogPositiveClick();
    }
}
