/*
 * Once the hand-typed model dialog's view exists, gives its frameText field a model prompt and the
 * activity's inputFilter, which it reaches through the owning listener.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.OnViewReadyListener;

class OtherOptionHintSetter implements OnViewReadyListener {
    final OptionSelectClickListener owner;

    OtherOptionHintSetter(OptionSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewReady(View view) {
        EditText input = (EditText)view.findViewById(R.id.frameText);
        input.setHint("您的型号");
        InputFilter[] filters = new InputFilter[]{this.owner.activity.inputFilter};
        // setFilters replaces any existing filters, so only the space filter remains.
        input.setFilters(filters);
    }
}
