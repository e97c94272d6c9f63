/*
 * Input filter that refuses a single typed space. Returning "" drops the input, and returning null
 * accepts it unchanged.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.text.Spanned;

class FailureSpaceInputFilter implements InputFilter {
    final FailureReportingActivity activity;

    FailureSpaceInputFilter(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int i,
                               int i1, Spanned spanned, int i2, int i3) {
        // Only a source exactly equal to " " is refused. A paste such as "a b" is not " ", so it
        // is kept with its space.
        if (charSequence.equals(" ")) {
            return "";
        }
        return null;
    }
}
