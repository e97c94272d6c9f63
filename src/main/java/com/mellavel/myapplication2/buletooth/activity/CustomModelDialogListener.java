/*
 * Applies a hand-typed model from a CarSettingActivity dialog. The text goes into carInfo value2
 * and the model name view, and status is reset to empty.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class CustomModelDialogListener implements ViewPairListener {
    final CarSettingActivity activity;

    CustomModelDialogListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewPair(View view, View contentView) {
        EditText input = (EditText)contentView.findViewById(R.id.frameText);
        this.activity.carInfo.setValue2(input.getText().toString());
        // Clearing status removes any model name that a list pick stored there, because a typed
        // model has none.
        this.activity.carInfo.setStatus("");
        this.activity.modelNameView.setText(input.getText().toString());
    }
}
