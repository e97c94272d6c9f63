/*
 * Parses the register reply. Status 0 builds a DeviceProfile from the returned user id, the phone,
 * the password and three fields copied from the profile given at construction, saves it, sets the
 * activity result, and one second later posts message 1 so the handler logs in. A non-zero status
 * posts a non-empty server message as -1, and unreadable JSON posts 0 after one second.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;
import com.mellavel.myapplication2.buletooth.utils.UserStore;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener<String> {
    final RegisterActivity activity;
    final String phone;
    final String password;
    final DeviceProfile userInfo;
    
    RegisterResponseListener(
      RegisterActivity activity, String phone, String password, DeviceProfile userinfo) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        userInfo = userinfo;
    }
    
    @Override
    public void onResponse(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            // getInt throws JSONException if "status" is missing or not numeric, which takes the
            // delayed message 0 path.
            int status = obj.getInt("status");
            if (status == 0) {
                JSONObject data = obj.getJSONObject("data");
                DeviceProfile user = new DeviceProfile();
                // The new profile stores the server's user_id through setPriority, the phone
                // through setBrand and the password through setModel; language, theme and serial
                // are copied from userInfo.
                user.setPriority(data.getInt("user_id"));
                user.setBrand(phone);
                user.setModel(password);
                user.setLanguage(userInfo.getLanguage());
                user.setTheme(userInfo.getTheme());
                user.setSerial(userInfo.getSerial());
                UserStore.saveUser(activity.appContext, user);
                // -1 is Activity.RESULT_OK, which is returned to the caller when this activity
                // finishes.
                activity.setResult(-1);
                // Log in with the new credentials after a short delay
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("password", password);
                msg.setData(bundle);
                // The bundle carries the credentials because the login is started later by the
                // handler, not here.
                activity.handler.sendMessageDelayed(msg, 1000L);
            } else {
                String message = obj.getString("message");
                // An empty message posts nothing to the handler; a missing "message" key throws
                // and falls into the catch.
                if (!TextUtils.isEmpty(message)) activity.handler.obtainMessage(-1, message).sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
