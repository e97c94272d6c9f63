/*
 * Confirm callback of the frame-number dialog. It stores the typed text as carInfo's state, shows
 * it in the frame-number view, then closes the popup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class InputConfirmListener implements ViewPairListener {
    final ShowInputDialogClickListener owner;

    InputConfirmListener(ShowInputDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewPair(View view, View contentView) {
        EditText input = (EditText)contentView.findViewById(R.id.frameText);
        // SaveCarInfoCallback later caches this state value under the FRAMENUM key.
        this.owner.activity.carInfo.setState(input.getText().toString());
        this.owner.activity.frameNumView.setText(input.getText().toString());
        this.owner.activity.popupWindow.dismiss();
    }
}
