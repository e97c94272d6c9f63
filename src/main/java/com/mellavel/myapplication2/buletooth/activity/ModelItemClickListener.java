/*
 * Handles a pick in the car-setting model list. A normal entry writes its value2 and status into
 * the car info and shows value2 in the label. The "其他" entry instead opens an action sheet whose
 * three listeners let the user type a model. The list popup is dismissed in every case.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;
import com.mellavel.myapplication2.buletooth.utils.ActionSheetBuilder;

class ModelItemClickListener implements AdapterView.OnItemClickListener {
    final CarSettingActivity activity;

    ModelItemClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VehicleStatus itemValue = (VehicleStatus) parent.getItemAtPosition(position);
        activity.selectedModelId = itemValue.getValue2();
        activity.selectedModelName = itemValue.getStatus();
        // Null, empty and "其他" ids leave the car info untouched. For example, an item with value2
        // "X1" and status "Name" stores both, but the label reads "X1".
        if (activity.selectedModelId != null && !activity.selectedModelId.equals("") && !activity.selectedModelId.equals("其他")){
            activity.carInfo.setValue2(activity.selectedModelId);
            activity.carInfo.setStatus(activity.selectedModelName);
            activity.modelNameView.setText(activity.selectedModelId);
        }

        // A null id passes the check above and skips the dialog here.
        if ("其他".equals(activity.selectedModelId)){
            new ActionSheetBuilder(activity).setCustomLayoutId(R.layout.user_security_alter_model).
                    setCustomViewListener(new ModelInputViewListener(this)).
                    setTitle("请输入").
                    setPositiveListener(new ModelInputConfirmListener(this)).
                    setNegativeListener(new EmptyViewPairListener(this)).
                    setMaxWidth(600).
                    create().show();
        }
        // The popup is dismissed after the sheet is shown, so the list closes even when the input
        // sheet has just been opened.
        activity.popupWindow.dismiss();
    }
}
