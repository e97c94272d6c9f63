/*
 * Opens an action-sheet input dialog with a single text field, capped at width 600. It builds
 * three helper listeners around this object. One sets the field's hint, one copies the typed text
 * into the frame-number view on confirm, and one dismisses the popup on cancel. Each helper
 * reaches the activity through this object's activity field.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ActionSheetBuilder;

// 弹出车架号输入框
class CarSettingModifyInputClickListener implements View.OnClickListener {
    final CarSettingModifyActivity activity;

    CarSettingModifyInputClickListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ActionSheetBuilder(this.activity).setCustomLayoutId(R.layout.input_item).setCustomViewListener(new InputDialogInitListener(this)).setTitle("请输入").setPositiveListener(new InputDialogConfirmListener(this)).setNegativeListener(new InputDialogCancelListener(this)).setMaxWidth(600).create().show();
    }
}
