package com.mellavel.myapplication2.buletooth.activity;

import com.a.a.a.f;

/**
 * 位置上传回调
 */
class HomePageLocationUploadCallback extends f {
    final HomePageActivity activity;

    HomePageLocationUploadCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        System.out.println("30秒中传一次位置信息:" + response);
    }

    @Override
    public void a(Throwable throwable, String content) {
        super.a(throwable, content);
    }
}
