/*
 * Handles the jPushJudge response by parsing it as JSON and setting the activity's newsIcon. A
 * "result" of "1" selects one image resource; any other value selects the other.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * JPush判断回调
 */
class HomePageJPushJudgeCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    HomePageJPushJudgeCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.e("HomePageActivity", "jPushJudge()" + response);
        // Malformed JSON or a missing "result" key throws, is caught below, and leaves the icon
        // unchanged.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result_judge = jsonObject.getString("result");
            if (result_judge.equals("1")) {
                activity.newsIcon.setImageResource(2130903130);
            } else {
                activity.newsIcon.setImageResource(2130903127);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A network failure only logs, and the icon keeps its current image.
     */
    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        Log.e("HomePageActivity", "检查网络");
    }
}
