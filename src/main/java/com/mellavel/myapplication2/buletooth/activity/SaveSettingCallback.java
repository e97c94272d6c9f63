/*
 * Handles the reply to a save-settings request from SetModeActivity. Result "1" resets many local
 * preferences to defaults, blanks two fields of the shared user profile and saves it, writes
 * UserSetting "1" and the activity's whereActivity to "loginInfo", then calls uploadAppName.
 * Result "-1" shows the activity's blacklist dialog, any other result toasts the server message,
 * and a network failure toasts a fixed text.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.UserStore;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class SaveSettingCallback extends AsyncHttpResponseHandler {
    final SetModeActivity activity;
    
    SaveSettingCallback(SetModeActivity setmodeactivity) {
        activity = setmodeactivity;
    }
    
    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("url_saveSetting:" + s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("result");
            if (s1.equals("1")) {
                // Restore the default local settings
                AppUtils.putStringPref(activity, "reaction", "true");
                AppUtils.putIntPref(activity,"seekBar", 2);
                // Language and theme are blanked on the shared MyApp profile object itself, then
                // persisted with UserStore.saveUser.
                MyApp.getUserInfo().setLanguage("");
                MyApp.getUserInfo().setTheme("");
                UserStore.saveUser(activity, MyApp.getUserInfo());
                PreferenceHelper.getInstance().putBoolean("isBat", false);
                AppUtils.putIntPref(activity, "calibrationseekBar", -1);
                AppUtils.putStringPref(activity, "mobileAlarm", "false");
                AppUtils.putStringPref(activity, "speakTips", "true");
                AppUtils.putStringPref(activity, "autoOff", "0");
                AppUtils.putStringPref(activity, "rideMode", "1");
                AppUtils.putStringPref(activity, "noChargeBoost", "1");
                AppUtils.putStringPref(activity, "noChargeGoing", "1");
                // The two limits are reset to 100 and the three mode flags to "1", the same
                // defaults ConfirmSettingClickListener falls back to when reading them.
                AppUtils.putIntPref(activity, "maxSpeed", 100);
                AppUtils.putIntPref(activity, "maxStartElectricity", 100);
                SharedPreferences sharedpreferences = activity.getSharedPreferences("loginInfo", 0);
                android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("UserSetting", "1");
                editor.putString("whereActivity", activity.whereActivity);
                // commit writes synchronously, so UserSetting and whereActivity are stored before
                // uploadAppName runs.
                editor.commit();
                // uploadAppName is reached only on result "1", after all defaults have been
                // written.
                activity.uploadAppName();
            } else if (s1.equals("-1")) {
                activity.showBlacklistDialog();
            } else {
                Toast.makeText(activity.getApplicationContext(), jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            // A reply that isn't JSON or lacks "result" is only printed, and no toast or dialog
            // appears.
            jsonexception.printStackTrace();
        }
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(), "\u64CD\u4F5C\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }
}
