/*
 * Handles the confirm click of the color popup in CarSettingModifyActivity. A listed color in
 * selectedColor is written straight to the vehicle spec and the color view. The "其他" entry instead
 * opens a text-input dialog, and its three callbacks reach the activity through this listener.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ActionSheetBuilder;

class ColorSelectClickListener implements View.OnClickListener {
    final CarSettingModifyActivity activity;

    ColorSelectClickListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.selectedColor != null) {
            if(!this.activity.selectedColor.equals("")) {
                if(!this.activity.selectedColor.equals("其他")) {
                    this.activity.vehicleSpec.setColor(this.activity.selectedColor);
                    this.activity.colorView.setText(this.activity.selectedColor);
                }
            }
        }

        // "Other" lets the user type the color by hand
        if("其他".equals(this.activity.selectedColor)) {
            // The dialog is built on the current activity. Its confirm writes the typed color, and
            // its cancel changes nothing.
            ActionSheetBuilder builder = new ActionSheetBuilder(this.activity);
            builder = builder.setCustomLayoutId(2130968643);
            builder = builder.setCustomViewListener(new ColorInputHintSetter(this));
            builder = builder.setTitle("请输入");
            builder = builder.setPositiveListener(new ColorInputConfirmListener(this));
            builder = builder.setNegativeListener(new ColorOtherCancelListener(this));
            builder.setMaxWidth(600).create().show();
        }

        // This also runs after the dialog is shown, so the list popup closes whichever branch was
        // taken.
        this.activity.popupWindow.dismiss();
    }
}
