/*
 * Positive-button callback for the free-text color sheet: it reads the typed color from the
 * sheet's input field and stores it in carInfo and the color label.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class CarColorConfirmCallback implements ViewPairListener {
    final CarColorClickListener parent;

    CarColorConfirmCallback(CarColorClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onViewPair(View dialog, View view) {
        // The text is used as typed, with no check, so confirming an empty field sets the color to
        // an empty string.
        EditText editText = (EditText) view.findViewById(R.id.editText);
        this.parent.activity.carInfo.setColor(editText.getText().toString());
        this.parent.activity.colorView.setText(editText.getText().toString());
    }
}
