/*
 * Sets the placeholder text of the free-text color field once the sheet's custom view exists.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.OnViewReadyListener;

class CarColorHintCallback implements OnViewReadyListener {
    final CarColorClickListener parent;

    CarColorHintCallback(CarColorClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onViewReady(View view) {
        // The custom layout must contain R.id.editText; otherwise findViewById returns null and
        // setHint throws.
        EditText editText = (EditText) view.findViewById(R.id.editText);
        editText.setHint("您车的颜色");
    }
}
