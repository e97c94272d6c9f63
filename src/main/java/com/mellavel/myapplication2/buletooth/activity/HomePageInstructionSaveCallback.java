/*
 * Response handler for the instruction-save request. A success prints the raw response to standard
 * output, a failure only runs the base handler, and neither touches the activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 指令保存回调
 */
class HomePageInstructionSaveCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    HomePageInstructionSaveCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("指令操作保存接口:" + response);
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
    }
}
