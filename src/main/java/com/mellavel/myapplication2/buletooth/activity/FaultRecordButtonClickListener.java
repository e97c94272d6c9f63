/*
 * Forwards clicks on the bound control to FaultRecordActivity.setBotton. Butter Knife's debouncing
 * base ignores rapid repeat clicks.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FaultRecordButtonClickListener extends DebouncingOnClickListener {
    final FaultRecordActivity$$ViewBinder binder;
    final FaultRecordActivity activity;

    FaultRecordButtonClickListener(FaultRecordActivity$$ViewBinder binder, FaultRecordActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.setBotton();
    }
}
