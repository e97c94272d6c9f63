/*
 * Handles the reply to saving user settings. A "result" of "1" marks "UserSetting" as "1" in the
 * "loginInfo" preferences and then calls postAppName, "-1" opens the activity's blocked dialog,
 * and any other result toasts the server's "message". A network failure shows a fixed toast and
 * changes nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class SaveSettingHandler extends AsyncHttpResponseHandler {
    final UserSettingActivity activity;

    SaveSettingHandler(UserSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * 成功
     */
    @Override
    public void onSuccess(String contents) {
        super.onSuccess(contents);
        System.out.println("url_saveSetting:" + contents);
        try {
            JSONObject jObject = new JSONObject(contents);
            String resultCode = jObject.getString("result");
            if (resultCode.equals("1")) {
                SharedPreferences prefer = activity.getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefer.edit();
                editor.putString("UserSetting", "1");
                // commit() writes synchronously, so the flag is stored before the app name is
                // posted.
                editor.commit();

                // Reached only on success, so the app name is posted only after the server has
                // accepted the settings.
                activity.postAppName();
            } else if(resultCode.equals("-1")){
                activity.showBlockedDialog();
            } else {
                Toast.makeText(activity.getApplicationContext(), jObject.getString("message"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A body that is not JSON or lacks "result" is only logged; no preference change or
            // dialog follows.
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
