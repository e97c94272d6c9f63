/*
 * Prepares the free-text color field of the sheet opened from the color list: it sets the
 * placeholder and applies the activity's shared input filter.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.OnViewReadyListener;

class CarColorItemHintCallback implements OnViewReadyListener {
    final CarColorItemListener parent;

    CarColorItemHintCallback(CarColorItemListener listener) {
        this.parent = listener;
    }

    @Override
    public void onViewReady(View view) {

        EditText editText = (EditText) view.findViewById(R.id.editText);
        editText.setHint("您车的颜色");
        // setFilters replaces any filters the layout declared, so only the activity's inputFilter
        // limits what can be typed here.
        editText.setFilters(new InputFilter[]{this.parent.activity.inputFilter});
    }

}
