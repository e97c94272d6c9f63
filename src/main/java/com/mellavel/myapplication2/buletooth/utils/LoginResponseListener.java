/*
 * Handles the reply to LocationUploader's relogin request. When the JSON status is 0, it cancels
 * requests under the token and builds a DeviceProfile from data.mobile, data.sign_key and
 * data.user_id plus the password it was given. It then saves that profile through UserStore using
 * the owner's activity. Other statuses are ignored.
 */
package com.mellavel.myapplication2.buletooth.utils;

import com.android.volley.Response;
import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener
        implements Response.Listener
{
    final LocationUploader owner;
    final NetworkRequestHelper request;
    final Object token;
    final String password;

    LoginResponseListener( LocationUploader owner, NetworkRequestHelper request, Object token, String password)
    {
        this.owner = owner;
        this.request = request;
        this.token = token;
        this.password = password;

    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        handleLoginResponse(response);
    }

    public void handleLoginResponse(String response)
    {
        try
        {
            JSONObject resJsonObject = new JSONObject(response);
            int status = resJsonObject.getInt("status");
            if (status == 0) {
                // 登录成功
                request.cancelRequests(token);

                JSONObject jsonObject = resJsonObject.getJSONObject("data");
                DeviceProfile user = new DeviceProfile();
                user.setBrand(jsonObject.getString("mobile"));
                user.setSerial(jsonObject.getString("sign_key"));
                user.setPriority(jsonObject.getInt("user_id"));
                // The reply has no password field, so the one that was sent is stored.
                user.setModel(password);

                // saveUser keeps an already stored string wherever this profile's getter returns
                // null.
                UserStore.saveUser(owner.activity, user);
            }
        }
        catch (JSONException e)
        {
            // A missing key or a malformed body ends here, and nothing is saved.
            e.printStackTrace();
        }
    }
}
