/*
 * Click listener that the ButterKnife view binder attaches for the rename screen; each accepted
 * click calls the activity's setmModify.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifynameModifyClickListener extends DebouncingOnClickListener {
    final ModifynameActivity$$ViewBinder binder;
    final ModifynameActivity activity;

    ModifynameModifyClickListener(ModifynameActivity$$ViewBinder binder, ModifynameActivity target) {
        this.binder = binder;
        activity = target;
    }

    /**
     * DebouncingOnClickListener calls doClick only for clicks not suppressed as rapid repeats, so
     * setmModify does not run twice for a double tap.
     */
    @Override
    public void doClick(View view) {
        activity.setmModify();
    }
}
