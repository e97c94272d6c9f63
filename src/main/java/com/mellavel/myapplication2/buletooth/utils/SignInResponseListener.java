/*
 * Handles the reply to the sign-in request made by UserStore.login. On JSON status 0 it copies the
 * data object's fields into a new DeviceProfile, saves it with UserStore.saveUser through the
 * requester's activity, and reports success with the password. On any other status it passes a
 * non-empty message to the callback. Parse failures only print a stack trace, so the callback then
 * receives nothing.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.text.TextUtils;

import com.android.volley.Response;
import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;

import org.json.JSONException;
import org.json.JSONObject;

final class SignInResponseListener
        implements Response.Listener
{
    final String password;
    final NetworkRequestHelper request;
    final LoginCallback callback;

    SignInResponseListener( String password, NetworkRequestHelper requester, LoginCallback callback)
    {
        this.password = password;
        this.request = requester;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        handleSignInResponse(response);
    }

    public void handleSignInResponse(String response)
    {
        try
        {
            JSONObject responseJSONObject = new JSONObject(response);
            int status = responseJSONObject.getInt("status");
            if (status == 0) { //成功
                // Every field is read with getString or getInt, so a single missing key throws
                // JSONException and nothing is saved or reported.
                JSONObject jsonObject = responseJSONObject.getJSONObject("data");
                DeviceProfile user = new DeviceProfile();
                user.setBrand(jsonObject.getString("mobile"));
                user.setSerial(jsonObject.getString("sign_key"));
                user.setPriority(jsonObject.getInt("user_id"));
                user.setModel(password);
                // Reply keys map onto differently named setters, and saveUser stores them under
                // its own keys, for example ble_mac via setCountry to blemac, buy_date via
                // setHardware to buydate, and imei_password via setTimezone to gps_password.
                user.setCountry(jsonObject.getString("ble_mac"));
                user.setFirmware(jsonObject.getString("framenum"));
                user.setRegion(jsonObject.getString("dealer"));
                user.setHardware(jsonObject.getString("buy_date"));
                user.setLocation(jsonObject.getString("buy_area"));
                user.setOwner(jsonObject.getString("buy_address"));
                user.setCity(jsonObject.getString("tel_no"));

                user.setMac(jsonObject.getString("style"));
                user.setImei(jsonObject.getString("color"));
                user.setIpAddress(jsonObject.getString("specs"));
                user.setZipCode(jsonObject.getString("imei"));
                user.setTimezone(jsonObject.getString("imei_password"));

                UserStore.saveUser(request.getActivity(), user);

                // Runs after saveUser, whose commit is synchronous, so a handler that calls
                // UserStore.getUser2 sees the new profile.
                callback.onSuccess(password);
            } else {
                String message = responseJSONObject.getString("message");

                // An empty message produces no callback at all.
                if (!TextUtils.isEmpty(message)) {
                    callback.onMessage(message);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
