/*
 * Once the frame-number input dialog's view exists, sets a prompt and the activity's shared input
 * filter on its frameText field.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.OnViewReadyListener;

class FrameNumberHintSetter implements OnViewReadyListener {
    final ShowInputDialogClickListener owner;

    FrameNumberHintSetter(ShowInputDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewReady(View view) {
        EditText input = (EditText)view.findViewById(R.id.frameText);
        input.setHint("您的车架号");
        InputFilter[] filters = new InputFilter[]{this.owner.activity.inputFilter};
        // setFilters replaces any filters the field already had, so this single filter is the only
        // one active.
        input.setFilters(filters);
    }
}
