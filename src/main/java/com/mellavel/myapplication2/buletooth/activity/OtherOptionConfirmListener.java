/*
 * Confirm callback of the hand-typed model dialog from OptionSelectClickListener. The text becomes
 * carInfo value2 and the name view, and status is cleared.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class OtherOptionConfirmListener implements ViewPairListener {
    final OptionSelectClickListener owner;

    OtherOptionConfirmListener(OptionSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewPair(View view, View contentView) {
        EditText input = (EditText)contentView.findViewById(R.id.frameText);
        this.owner.activity.carInfo.setValue2(input.getText().toString());
        // Status is emptied because a typed model has no model name from the list.
        this.owner.activity.carInfo.setStatus("");
        this.owner.activity.modelNameView.setText(input.getText().toString());
    }
}
