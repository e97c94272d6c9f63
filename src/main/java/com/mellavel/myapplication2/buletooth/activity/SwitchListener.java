/*
 * Shared checked-change listener for SettingActivity's switches, dispatching on the view id. Each
 * case stores the new state, some as "true"/"false" string preferences and some in the user record
 * saved through UserStore. Several cases also act at once, either by registering the shake
 * listener or by starting a thread that sends an alarm, reaction or stop command over Bluetooth.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.CompoundButton;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.UserStore;

class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.layout_key_unlock:
                AppUtils.putStringPref(this.activity, "power", isChecked + "");
                // The static syncing flag, the isBat preference and the user's theme field are
                // kept in step; the theme holds "true" or an empty string.
                SettingActivity.syncing = isChecked;
                PreferenceHelper.getInstance().putBoolean("isBat", SettingActivity.syncing);
                MyApp.getUserInfo().setTheme(SettingActivity.syncing ? "true" : "");
                UserStore.saveUser(this.activity, MyApp.getUserInfo());
                return;
            case R.id.layout_car_move:
                SettingActivity.shakeEnabled = isChecked;
                // Turning shake detection on registers the shake listener; turning it off
                // unregisters it.
                if (isChecked) {
                    this.activity.registerShakeListener();
                } else {
                    this.activity.unregisterShakeListener();
                }
                // The user record's language field carries the shake setting as "true" or an empty
                // string.
                MyApp.getUserInfo().setLanguage(SettingActivity.shakeEnabled ? "true" : "");
                UserStore.saveUser(this.activity, MyApp.getUserInfo());
                return;
            case R.id.layout_mobile_alarm:
                AppUtils.putStringPref(this.activity, "mobileAlarm", isChecked + "");
                new AlarmSendThread(this, isChecked).start();
                return;
            case R.id.layout_voice_tips:
                AppUtils.putStringPref(this.activity, "speakTips", isChecked + "");
                return;
            case R.id.layout_reaction:
                AppUtils.putStringPref(this.activity, "reaction", isChecked + "");
                // Turning reaction on restores the saved bar value and sends it. Turning it off
                // sets the bar to 0 and sends the stop command.
                if (isChecked) {
                    int progress = AppUtils.getIntPref(this.activity, "seekBar");
                    this.activity.reactionSeekBar.setProgress(progress);
                    new ReactionSendThread(this).start();
                    return;
                }
                this.activity.reactionSeekBar.setProgress(0);
                new StopSendThread(this).start();
                return;
            default:
                return;
        }
    }
}
