/*
 * Handles a successful Volley response that arrives as a JSON string. When its status is 0, it
 * starts the breakdown upload with the values captured at construction. It then builds a
 * DeviceProfile from the response's data object plus the captured model, language and theme, and
 * saves it through UserStore. Requests under the tag are cancelled afterwards, whether parsing
 * succeeds or throws JSONException.
 */
package com.mellavel.myapplication2.buletooth.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.mellavel.myapplication2.buletooth.database.BrokenHistoryUploadDao;
import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;
import com.mellavel.myapplication2.buletooth.utils.NetworkRequestHelper;
import com.mellavel.myapplication2.buletooth.utils.UserStore;

class LoginSuccessListener implements com.android.volley.Response.Listener {
    final BaseActivity activity;
    final String code;
    final String detail;
    final String remark;
    final BrokenHistoryUploadDao uploadDao;
    final String model;
    final String language;
    final String theme;
    final NetworkRequestHelper helper;
    final Object tag;

    LoginSuccessListener(BaseActivity activity, String code, String detail, String remark, BrokenHistoryUploadDao uploadDao, String model, String language, String theme, NetworkRequestHelper helper, Object tag) {
        this.activity = activity;
        this.code = code;
        this.detail = detail;
        this.remark = remark;
        this.uploadDao = uploadDao;
        this.model = model;
        this.language = language;
        this.theme = theme;
        this.helper = helper;
        this.tag = tag;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a String; any other type throws ClassCastException here, before the
        // tag is cancelled.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        try {
            JSONObject jResult = new JSONObject(response);
            int status = jResult.getInt("status");
            // A non-zero status skips both the upload and the profile save, so only the cancel
            // below runs.
            if (status == 0) {
                // The upload starts before data is parsed. A missing or malformed data object
                // therefore still leaves the upload started, while the profile is not saved.
                activity.uploadBreakdown(code, detail, remark, uploadDao);

                JSONObject data = jResult.getJSONObject("data");

                final DeviceProfile user = new DeviceProfile();
                user.setBrand(data.getString("mobile"));
                user.setSerial(data.getString("sign_key"));
                // user_id must be an integer in the JSON; it is stored as the profile's priority.
                user.setPriority(data.getInt("user_id"));
                user.setModel(model);
                user.setLanguage(language);
                user.setTheme(theme);
                UserStore.saveUser(activity.appContext, user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        helper.cancelRequests(tag);
    }
}
