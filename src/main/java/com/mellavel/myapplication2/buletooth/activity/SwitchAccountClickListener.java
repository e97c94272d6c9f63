/*
 * View click listener that asks for confirmation before switching accounts: its alert's cancel
 * button does nothing, and its confirm button opens LoginActivity and finishes QuitActivity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.View;

class SwitchAccountClickListener implements View.OnClickListener {

    final QuitActivity activity;

    SwitchAccountClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        AlertDialog.Builder _builder = new AlertDialog.Builder(activity);
        _builder.setTitle("温馨提示");
        _builder.setMessage("是否切换账号");
        _builder.setNegativeButton("取消", new CancelSwitchClickListener(this));
        _builder.setPositiveButton("确定", new ConfirmSwitchClickListener(this));
        _builder.show();
    }
}
