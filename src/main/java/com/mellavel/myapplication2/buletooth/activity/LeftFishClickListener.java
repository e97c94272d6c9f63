/*
 * ButterKnife debounced click binding created by SortListActivity's view binder. A click calls the
 * activity's leftfish method, and the debouncing base class drops rapid repeat clicks.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftFishClickListener extends DebouncingOnClickListener {
    final SortListActivity activity;
    final SortListActivity$$ViewBinder binder;

    LeftFishClickListener(SortListActivity$$ViewBinder binder, SortListActivity sortListActivity) {
        this.binder = binder;
        this.activity = sortListActivity;
    }

    @Override
    public void doClick(View p0) {
        this.activity.leftfish();
    }
}
