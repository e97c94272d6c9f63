/*
 * Shows a yes/no prompt about making the chosen member the owner. It passes itself to both button
 * handlers, so confirm can read this object's activity and position, while cancel does nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

class SetOwnerPromptClickListener implements View.OnClickListener {
    final ContactsActivity activity;
    final int position;

    SetOwnerPromptClickListener(ContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(this.activity).setTitle("提示").setMessage("是否要把他设为车主").setNegativeButton("取消", new SetOwnerCancelListener(this)).setPositiveButton("确定", new SetOwnerConfirmListener(this)).show();
        // show returns at once, so this log line runs as soon as the dialog appears, before any
        // button is pressed.
        Log.i("ContactsActivity", "测试接口yield1");
    }
}
