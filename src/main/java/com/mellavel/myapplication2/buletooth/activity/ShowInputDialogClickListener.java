/*
 * Opens the frame-number input dialog for CarSettingActivity. The hint setter prepares the field,
 * confirm stores the text in carInfo and the frame-number view, and cancel closes the popup. All
 * three callbacks reach the activity through this listener.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ActionSheetBuilder;

class ShowInputDialogClickListener implements View.OnClickListener {
    final CarSettingActivity activity;

    ShowInputDialogClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActionSheetBuilder builder = new ActionSheetBuilder(this.activity);
        builder = builder.setCustomLayoutId(2130968643);
        builder = builder.setCustomViewListener(new FrameNumberHintSetter(this));
        builder = builder.setTitle("请输入");
        builder = builder.setPositiveListener(new InputConfirmListener(this));
        builder = builder.setNegativeListener(new DialogDismissListener(this));
        builder.setMaxWidth(600).create().show();
    }
}
