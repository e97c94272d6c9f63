/*
 * Animates the sliding drawer and the main content together as a drawer moves, and relocks a
 * drawer whenever one closes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class SlidingPanelListener implements DrawerLayout.DrawerListener {
    final HomePageActivity activity;

    SlidingPanelListener(HomePageActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onDrawerStateChanged(int i) {
    }

    @Override
    public void onDrawerOpened(View view) {
    }

    @Override
    public void onDrawerSlide(View view, float f) {
        View view1 = activity.drawerLayout.getChildAt(0);
        // f is the open fraction from 0 to 1, so f1 is the closed fraction; content scale f2 runs
        // from 1.0 closed to 0.8 fully open, e.g. f = 0.5 gives f1 = 0.5 and f2 = 0.9.
        float f1 = 1.0F - f;
        float f2 = 0.8F + 0.2F * f1;
        // The drawer's tag must be non-null here; a "LEFT" drawer grows from 0.7 to 1.0 scale and
        // 0.6 to 1.0 alpha while the content moves right by f times its width, pivoting on the
        // content's left edge.
        if (view.getTag().equals("LEFT")) {
            float f3 = 1.0F - 0.3F * f1;
            ViewHelper.setScaleX(view, f3);
            ViewHelper.setScaleY(view, f3);
            ViewHelper.setAlpha(view, 0.6F + 0.4F * (1.0F - f1));
            ViewHelper.setTranslationX(view1, (1.0F - f1) * view.getMeasuredWidth());
            ViewHelper.setPivotX(view1, 0.0F);
            ViewHelper.setPivotY(view1, view1.getMeasuredHeight() / 2);
            view1.invalidate();
            ViewHelper.setScaleX(view1, f2);
            ViewHelper.setScaleY(view1, f2);
        } else {
            // Any other drawer moves the content left by f times the drawer width, pivoting on the
            // content's right edge, without scaling or fading the drawer itself.
            ViewHelper.setTranslationX(view1, -view.getMeasuredWidth() * f);
            ViewHelper.setPivotX(view1, view1.getMeasuredWidth());
            ViewHelper.setPivotY(view1, view1.getMeasuredHeight() / 2);
            view1.invalidate();
            ViewHelper.setScaleX(view1, f2);
            ViewHelper.setScaleY(view1, f2);
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        // Lock mode 1 with gravity 5 is LOCK_MODE_LOCKED_CLOSED for the Gravity.RIGHT drawer, so
        // after any drawer closes the right one cannot be swiped open.
        activity.drawerLayout.setDrawerLockMode(1, 5);
    }
}
