/*
 * Confirms the model choice in CarSettingActivity's popup. A listed model copies selectedModelId
 * into carInfo value2 and the name view, and selectedModelName into status. The "其他" entry opens a
 * text-input dialog, and its hint, confirm and cancel callbacks reach the activity through this
 * listener.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ActionSheetBuilder;

class OptionSelectClickListener implements View.OnClickListener {
    final CarSettingActivity activity;

    OptionSelectClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null or empty selection leaves carInfo unchanged, for example when nothing has been
        // selected yet.
        if(this.activity.selectedModelId != null) {
            if(!this.activity.selectedModelId.equals("")) {
                if(!this.activity.selectedModelId.equals("其他")) {
                    this.activity.carInfo.setValue2(this.activity.selectedModelId);
                    this.activity.carInfo.setStatus(this.activity.selectedModelName);
                    this.activity.modelNameView.setText(this.activity.selectedModelId);
                }
            }
        }

        // "Other" lets the user type the model by hand
        if("其他".equals(this.activity.selectedModelId)) {
            ActionSheetBuilder builder = new ActionSheetBuilder(this.activity);
            builder = builder.setCustomLayoutId(2130968643);
            builder = builder.setCustomViewListener(new OtherOptionHintSetter(this));
            builder = builder.setTitle("请输入");
            builder = builder.setPositiveListener(new OtherOptionConfirmListener(this));
            builder = builder.setNegativeListener(new OtherOptionCancelListener(this));
            builder.setMaxWidth(600).create().show();
        }

        // The popup closes in every branch, including after the dialog is shown.
        this.activity.popupWindow.dismiss();
    }
}
