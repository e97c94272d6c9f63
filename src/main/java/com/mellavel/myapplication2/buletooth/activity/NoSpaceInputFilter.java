/*
 * Input filter for CarSettingActivity text fields that blocks a lone space.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.text.Spanned;

class NoSpaceInputFilter implements InputFilter {
    final CarSettingActivity activity;

    NoSpaceInputFilter(CarSettingActivity activity) {
        this.activity = activity;
    }

    // Rejects a typed single space, keeps any other input
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only a source exactly equal to one space is dropped. Pasted text that contains spaces
        // among other characters passes.
        return source.equals(" ")?"":null;
    }
}
