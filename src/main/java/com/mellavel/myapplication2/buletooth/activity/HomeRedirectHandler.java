/*
 * Handles the HTTP reply to a request made from UserSettingActivity. A JSON "result" of "1" opens
 * HomePageActivity and finishes the settings screen, while any other result shows the server's
 * "message" as a toast. A transport failure shows a fixed network-error toast instead.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.mellavel.myapplication2.buletooth.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class HomeRedirectHandler extends AsyncHttpResponseHandler {
    final UserSettingActivity activity;

    HomeRedirectHandler(UserSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * 成功
     */
    @Override
    public void onSuccess(String contents) {
        super.onSuccess(contents);
        Log.i("UserSettingActivity ",contents);
        try {
            JSONObject jObject = new JSONObject(contents);
            String resultCode = jObject.getString("result");
            if (resultCode.equals("1")) {
                Intent i = new Intent();
                i.setClass(activity.getApplicationContext(),
                        HomePageActivity.class);
                activity.startActivity(i);
                activity.finish();
            }else {
                ToastUtil.showToast(activity, jObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 失败
     */
    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
                .show();
    }
}
