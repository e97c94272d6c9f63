package com.mellavel.myapplication2.buletooth.activity;

import com.a.a.a.f;

/**
 * 指令保存回调
 */
class HomePageInstructionSaveCallback extends f {
    final HomePageActivity activity;

    HomePageInstructionSaveCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        System.out.println("指令操作保存接口:" + response);
    }

    @Override
    public void a(Throwable throwable, String content) {
        super.a(throwable, content);
    }
}
