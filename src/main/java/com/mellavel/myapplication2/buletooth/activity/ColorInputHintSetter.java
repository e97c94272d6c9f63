/*
 * Once the free-text color dialog's view exists, puts a color prompt into its frameText field.
 * Unlike the frame-number and model prompts, it installs no input filter.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;
import com.mellavel.myapplication2.R;

import com.mellavel.myapplication2.buletooth.utils.OnViewReadyListener;

class ColorInputHintSetter implements OnViewReadyListener {
    final ColorSelectClickListener owner;

    ColorInputHintSetter(ColorSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewReady(View view) {
        EditText input = (EditText)view.findViewById(R.id.frameText);
        input.setHint("您车的颜色");
    }
}
