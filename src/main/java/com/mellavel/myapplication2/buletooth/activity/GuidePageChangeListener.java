/*
 * Shows the skip button on the fourth guide page only, which is index 3.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the skip button on the last guide page only.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 3) {
            // The click listener is attached again on each visit to that page.
            activity.skipButton.setOnClickListener(activity.clickListener);
            activity.skipButton.setVisibility(View.VISIBLE);
        } else {
            // Every other page hides the button with GONE, so it takes up no layout space.
            activity.skipButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
