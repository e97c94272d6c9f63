/*
 * Positive-button handler of the model-input sheet. It copies the typed text into the car info's
 * value2 and into the model label, and clears the status, which list picks fill with the item's
 * name.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class ModelInputConfirmListener implements ViewPairListener {
    final ModelItemClickListener listener;

    ModelInputConfirmListener(ModelItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewPair(View rootView, View popupView) {
        EditText etModel = (EditText) popupView.findViewById(R.id.et_model);
        listener.activity.carInfo.setValue2(etModel.getText().toString());
        // Empty text is accepted and stored as-is; no check is made.
        listener.activity.carInfo.setStatus("");
        listener.activity.modelNameView.setText(etModel.getText().toString());
    }
}
