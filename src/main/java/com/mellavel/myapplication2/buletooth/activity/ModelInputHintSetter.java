/*
 * Once a model-input dialog's view exists, sets a model prompt in CarSettingActivity's frameText
 * field and makes the activity's inputFilter its only filter.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.OnViewReadyListener;

class ModelInputHintSetter implements OnViewReadyListener {
    final CarSettingActivity activity;

    ModelInputHintSetter(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewReady(View view) {
        EditText input = (EditText)view.findViewById(R.id.frameText);
        input.setHint("您的型号");
        // This is the same setup as OtherOptionHintSetter, which reaches the activity through its
        // owner instead.
        InputFilter[] filters = new InputFilter[]{this.activity.inputFilter};
        input.setFilters(filters);
    }
}
