/*
 * Routes a debounced click on the bound breakdown view to the activity's setSubmit method. The
 * binder reference is kept alongside the activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BreakdownSubmitClickListener extends DebouncingOnClickListener {
    final BreakdownDetailsActivity$$ViewBinder binder;
    final BreakdownDetailsActivity activity;

    BreakdownSubmitClickListener(BreakdownDetailsActivity$$ViewBinder binder, BreakdownDetailsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * The base class drops rapid repeat clicks before doClick runs.
     */
    @Override
    public void doClick(View view) {
        activity.setSubmit();
    }
}
