package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.a.a.a.f;

/**
 * 设置回调
 */
class HomePageSettingCallback extends f {
    final HomePageActivity activity;

    HomePageSettingCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        Log.e("HomePageActivity", "editsetting" + response);
    }

    @Override
    public void a(Throwable throwable, String content) {
        super.a(throwable, content);
        Log.e("HomePageActivity", "检查网络");
    }
}
