package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.a.a.a.f;

/**
 * 断开连接回调
 */
class HomePageDisconnectCallback extends f {
    final HomePageActivity activity;

    HomePageDisconnectCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        Log.e("HomePageActivity", "postgetdisconnect" + response);
    }

    @Override
    public void a(Throwable throwable, String content) {
        super.a(throwable, content);
        Log.e("HomePageActivity", "检查网络");
    }
}
