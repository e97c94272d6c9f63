package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.a.a.a.f;

import org.json.JSONObject;

/**
 * JPush判断回调
 */
class HomePageJPushJudgeCallback extends f {
    final HomePageActivity activity;

    HomePageJPushJudgeCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        Log.e("HomePageActivity", "jPushJudge()" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result_judge = jsonObject.getString("result");
            if (result_judge.equals("1")) {
                activity.pushStatusImage.setImageResource(2130903130);
            } else {
                activity.pushStatusImage.setImageResource(2130903127);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable throwable, String content) {
        super.a(throwable, content);
        Log.e("HomePageActivity", "检查网络");
    }
}
