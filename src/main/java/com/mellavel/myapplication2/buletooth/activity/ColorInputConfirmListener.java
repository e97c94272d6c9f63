/*
 * Confirm callback of the free-text color dialog opened by ColorSelectClickListener; it copies the
 * typed text into the modify activity's vehicle spec and color view.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class ColorInputConfirmListener implements ViewPairListener {
    final ColorSelectClickListener owner;

    ColorInputConfirmListener(ColorSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewPair(View view, View contentView) {
        // The dialog's content view must contain frameText, and an empty entry is stored as an
        // empty color.
        EditText input = (EditText)contentView.findViewById(R.id.frameText);
        this.owner.activity.vehicleSpec.setColor(input.getText().toString());
        this.owner.activity.colorView.setText(input.getText().toString());
    }
}
