/*
 * Click listener that logs messageBytes and then opens NewsActivity with the extra requestLastInfo
 * set to 0. Each click starts a new activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * 新闻点击监听器
 */
class HomePageNewsClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageNewsClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("requestLastInfo", 0);
        Log.e("HomePageActivity", "recData" + activity.messageBytes);
        activity.startActivity(intent);
    }
}
