/*
 * Runs once the input dialog's custom view exists and sets the hint "您的车架号" on its item_input
 * field. The confirm handler reads the typed text later.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.OnViewReadyListener;

class InputDialogInitListener implements OnViewReadyListener {
    final CarSettingModifyInputClickListener parent;

    InputDialogInitListener(CarSettingModifyInputClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onViewReady(View custumView) {
        ((EditText) custumView.findViewById(R.id.item_input)).setHint("您的车架号");
    }
}
