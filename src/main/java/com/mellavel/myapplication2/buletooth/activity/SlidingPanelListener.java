package com.mellavel.myapplication2.buletooth.activity;

import android.support.v4.widget.v;
import android.view.View;

import com.b.a.a_2;

class SlidingPanelListener implements v {
    final HomePageActivity activity;

    SlidingPanelListener(HomePageActivity activity1) {
        activity = activity1;
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a(View view) {
    }

    @Override
    public void a(View view, float f) {
        View view1 = activity.drawerLayout.getChildAt(0);
        float f1 = 1.0F - f;
        float f2 = 0.8F + 0.2F * f1;
        if (view.getTag().equals("LEFT")) {
            float f3 = 1.0F - 0.3F * f1;
            a_2.d(view, f3);
            a_2.e(view, f3);
            a_2.a(view, 0.6F + 0.4F * (1.0F - f1));
            a_2.f(view1, (1.0F - f1) * view.getMeasuredWidth());
            a_2.b(view1, 0.0F);
            a_2.c(view1, view1.getMeasuredHeight() / 2);
            view1.invalidate();
            a_2.d(view1, f2);
            a_2.e(view1, f2);
        } else {
            a_2.f(view1, -view.getMeasuredWidth() * f);
            a_2.b(view1, view1.getMeasuredWidth());
            a_2.c(view1, view1.getMeasuredHeight() / 2);
            view1.invalidate();
            a_2.d(view1, f2);
            a_2.e(view1, f2);
        }
    }

    @Override
    public void b(View view) {
        activity.drawerLayout.a(1, 5);
    }
}
