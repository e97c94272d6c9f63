/*
 * Prepares the model-input sheet's edit field once its view exists, giving it a hint and the
 * activity's input filter.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.OnViewReadyListener;

class ModelInputViewListener implements OnViewReadyListener {
    final ModelItemClickListener listener;

    ModelInputViewListener(ModelItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewReady(View popupView) {
        EditText etModel = (EditText) popupView.findViewById(R.id.et_model);
        etModel.setHint("您的型号");
        // setFilters replaces every filter already on the field, so afterwards the activity's
        // filter is the only one in effect.
        etModel.setFilters(new InputFilter[]{listener.activity.inputFilter});
    }
}
