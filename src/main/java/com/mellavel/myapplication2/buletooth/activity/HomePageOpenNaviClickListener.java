/*
 * Click listener that starts MyNaviActivity with a bare intent that carries no extras. Each click
 * launches it again unless its launch mode says otherwise.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开导航OnClickListener
 */
class HomePageOpenNaviClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageOpenNaviClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到导航页面
        Intent intent = new Intent(activity, MyNaviActivity.class);
        activity.startActivity(intent);
    }
}
