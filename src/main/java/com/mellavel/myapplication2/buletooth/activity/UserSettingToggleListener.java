/*
 * Reacts to the user-setting switches by button id, saving each new state and starting the work
 * tied to it. Voice and mobile-alarm states are saved as text preferences. The reaction switch
 * also moves the seek bar and starts a send or stop thread. The shake and key-unlock switches set
 * static flags and copy their state into the shared user info before saving it with UserStore.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.CompoundButton;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.UserStore;

class UserSettingToggleListener implements CompoundButton.OnCheckedChangeListener {

    final UserSettingActivity activity;

    UserSettingToggleListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.set_voice:
                // "" + isChecked stores the text "true" or "false", not a boolean.
                AppUtils.putStringPref(activity, "speakTips", "" + isChecked);
                break;
            case R.id.set_mobile_alarm_toggle_button: {
                AppUtils.putStringPref(activity, "mobileAlarm", "" + isChecked);
                // A new AlarmSendThread is started with the new state on every change, both on and
                // off.
                new AlarmSendThread(this, isChecked).start();
            }
            break;
            case R.id.reaction_btn:
                AppUtils.putStringPref(activity, "reaction", "" + isChecked);
                if (isChecked) {
                    // Turning the switch on restores the seek bar to the stored "seekBar"
                    // position. Turning it off sets the bar to 0 and starts the stop thread
                    // instead.
                    int progress = AppUtils.getIntPref(activity, "seekBar");
                    activity.inductionSeekBar.setProgress(progress);
                    new ReactionSendThread(this).start();
                } else {
                    activity.inductionSeekBar.setProgress(0);
                    new ReactionStopThread(this).start();
                }
                break;
            case R.id.set_shake:
                // The static flag is set before the listener is registered, so the shake
                // listener's own check already sees the new state.
                UserSettingActivity.shakeEnabled = isChecked;
                if (isChecked) {
                    activity.registerShakeListener();
                } else {
                    activity.unregisterShakeListener();
                }
                // 开关变化时更新用户信息并保存
                MyApp.getUserInfo().setLanguage(UserSettingActivity.shakeEnabled ? "true" : "");
                UserStore.saveUser(activity, MyApp.getUserInfo());
                break;
            case R.id.set_key_unlock:
                UserSettingActivity.ready = isChecked;
                // This state is saved twice: as the "isBat" boolean and as "true" or "" in the
                // user info's theme field.
                PreferenceHelper.getInstance().putBoolean("isBat", UserSettingActivity.ready);
                // 开关变化时更新用户信息并保存
                MyApp.getUserInfo().setTheme(UserSettingActivity.ready ? "true" : "");
                UserStore.saveUser(activity, MyApp.getUserInfo());
                break;
            default:
                break;
        }
    }
}
