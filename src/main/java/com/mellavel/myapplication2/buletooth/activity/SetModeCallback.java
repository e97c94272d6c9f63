/*
 * Handles the reply to a mode-setting request from SetModeActivity. Result "1" opens
 * HomePageActivity and finishes the current screen, any other result shows the server message
 * through ToastUtil, and a network failure shows a fixed toast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.mellavel.myapplication2.buletooth.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class SetModeCallback extends AsyncHttpResponseHandler {
    final SetModeActivity activity;
    
    SetModeCallback(SetModeActivity setmodeactivity) {
        activity = setmodeactivity;
    }
    
    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        Log.i("SetModeActivity ", s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            if (jsonobject.getString("result").equals("1")){
                Intent intent = new Intent();
                // The intent is built with the application context, but startActivity is called on
                // the activity, so no NEW_TASK flag is needed.
                intent.setClass(activity.getApplicationContext(), HomePageActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                ToastUtil.showToast(activity, jsonobject.getString("message"));
            }
        } catch (Exception e) {
            // Catching Exception also covers runtime errors raised while starting the activity or
            // showing the toast; these are only printed.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(), "\u64CD\u4F5C\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }
}
