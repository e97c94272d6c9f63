package com.mellavel.myapplication2.buletooth.activity;

import android.support.v4.view.ch;

/**
 * Every callback is empty, so page changes have no effect.
 */
class GuidePageChangeListener implements ch {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int arg0) {
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {
    }

    @Override
    public void b(int arg0) {
    }
}
