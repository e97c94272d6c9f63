/*
 * Applies the pending color from the activity's selectedColor field when it is a concrete value.
 * When it is the 其他 entry, it opens a free-text sheet so a color can be typed instead, and the
 * list popup is closed in every case.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ActionSheetBuilder;

class CarColorClickListener implements View.OnClickListener {
    final CarSettingActivity activity;

    CarColorClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {



        //获得内容用EditText的getText()，获得输入框显示的文字用EditText的getHint()

        if(activity.selectedColor!=null && !activity.selectedColor.equals("")&&!activity.selectedColor.equals("其他")) {
            activity.carInfo.setColor(activity.selectedColor);
            activity.colorView.setText(activity.selectedColor);
        }
        // Compares from the literal side, so a null color is simply not a match.
        if ("其他".equals(activity.selectedColor)){
            // The hint callback labels the input field, and the confirm callback writes the typed
            // text into carInfo and colorView. The cancel callback changes nothing.
            new ActionSheetBuilder(activity).setCustomLayoutId(R.layout.activity_customlayout).setCustomViewListener(new CarColorHintCallback(this)).setTitle("请输入").setPositiveListener(new CarColorConfirmCallback(this)).setNegativeListener(new CarColorCancelCallback(this)).setMaxWidth(600).create().show();

        }
        // Runs after the sheet is shown, so the list popup closes whether or not free text is
        // requested.
        activity.popupWindow.dismiss();
    }
}
