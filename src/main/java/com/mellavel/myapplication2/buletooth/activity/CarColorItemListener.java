/*
 * Handles a tap on a color list row. It stores the row's color in the activity's selectedColor and
 * applies it directly when it is a concrete value, or opens a free-text sheet when it is the 其他
 * entry. The sheet's hint, confirm and cancel callbacks hold this listener to reach the activity,
 * and the list popup closes in every case.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;
import com.mellavel.myapplication2.buletooth.utils.ActionSheetBuilder;

class CarColorItemListener implements AdapterView.OnItemClickListener {
    final CarSettingActivity activity;

    CarColorItemListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold VehicleStatus items; any other item type makes this cast throw
        // ClassCastException.
        VehicleStatus vehicleStatus = (VehicleStatus) parent.getItemAtPosition(position);
        activity.selectedColor = vehicleStatus.getColor();
        System.out.println("curCarColor:" + activity.selectedColor);



        //获得内容用EditText的getText()，获得输入框显示的文字用EditText的getHint()

        if(activity.selectedColor!=null&& !activity.selectedColor.equals("")&&!activity.selectedColor.equals("其他")) {
            activity.carInfo.setColor(activity.selectedColor);
            activity.colorView.setText(activity.selectedColor);
        }
        // Compares from the literal side, so a null color is simply not a match.
        if ("其他".equals(activity.selectedColor)){
            // Unlike the sheet in CarColorClickListener, this one uses CarColorItemHintCallback,
            // which also applies the activity's input filter to the field.
            new ActionSheetBuilder(activity).setCustomLayoutId(R.layout.activity_customlayout).setCustomViewListener(new CarColorItemHintCallback(this)).setTitle("请输入").setPositiveListener(new CarColorItemConfirmCallback(this)).setNegativeListener(new CarColorItemCancelCallback(this)).setMaxWidth(600).create().show();

        }
        // Runs after the sheet is shown, so the list popup closes whether the value was applied,
        // skipped or left for free-text entry.
        activity.popupWindow.dismiss();
    }
}
