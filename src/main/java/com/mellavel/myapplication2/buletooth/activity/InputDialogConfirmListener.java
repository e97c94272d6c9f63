/*
 * Confirm handler for the frame-number input dialog. It copies the text in item_input into the
 * activity's frame-number view, then dismisses the activity's popup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class InputDialogConfirmListener implements ViewPairListener {
    final CarSettingModifyInputClickListener parent;

    InputDialogConfirmListener(CarSettingModifyInputClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onViewPair(View firstView, View secondView) {
        // The field is looked up inside the second view. An empty entry still overwrites the value
        // shown before.
        this.parent.activity.frameNumberView.setText(((EditText) secondView.findViewById(R.id.item_input)).getText().toString());
        this.parent.activity.popupWindow.dismiss();
    }
}
