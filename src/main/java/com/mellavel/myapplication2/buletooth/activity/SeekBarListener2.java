/*
 * Handles the two setting seek bars of UserSettingActivity. While the reaction bar moves, its
 * progress is mirrored in a text view; on release, the change is either rejected when sensing is
 * off or saved and sent over Bluetooth by SeekBarSendThread2. On release, the calibration bar
 * combines the stored tire size and vehicle voltage with the chosen limit into one command, then
 * clears the connected flags that VehicleTouchListener uses to gate further touches.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.SeekBar;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    final UserSettingActivity activity;

    SeekBarListener2(UserSettingActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.reaction_seekBarId:
                activity.inductionValueView.setText((progress) + "");
                break;
        }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.reaction_seekBarId:
                String isReaction = AppUtils
                        .getStringPref(activity, "reaction");
                // A stored "false" means sensing is off, so the bar snaps back to 0 and nothing is
                // saved or sent.
                if ("false".equals(isReaction)) {
                    activity.showToast(R.string.vehicle_no_sense);
                    activity.inductionSeekBar.setProgress(0);
                } else {
                    AppUtils.putIntPref(activity,
                            "seekBar", seekBar.getProgress());

                    // Sending runs on its own thread because it may sleep for delayMs and
                    // timeoutMs.
                    Thread thread14 = new SeekBarSendThread2(this, seekBar);
                    thread14.start();
                }
                break;
            case R.id.reaction_settingId:
                String tire = AppUtils.getStringPref(activity, "tire");
                if (null == tire || "".equals(tire)) {
                    tire = "16\ufffd\ufffd";
                }
                // Only the first two characters are kept and parsed, so a stored value must begin
                // with two digits; the default yields 16.
                tire = tire.substring(0, 2);
                int tireValue = Integer
                        .parseInt(tire);
                String voltage1 = AppUtils.getStringPref(
                        activity, "carVoltage");
                if (null == voltage1 || "".equals(voltage1)) {
                    voltage1 = "60V";
                }
                // For example, "48V" becomes 48 and the default "60V" becomes 60.
                voltage1 = voltage1.substring(0, 2);
                int voltageValue = Integer.parseInt(voltage1);
                int voltageLimitValue = seekBar.getProgress();
                // Progress 21 maps to a limit of 30 and 22 maps to 40; any other progress value is
                // used as is, so 15 stays 15.
                if (voltageLimitValue == 21) {
                    voltageLimitValue = 30;
                }
                if (voltageLimitValue == 22) {
                    voltageLimitValue = 40;
                }
                //设置电机保护电压
                AppUtils.putIntPref(activity,
                        "calibrationseekBar", voltageLimitValue);

                if (activity.bluetoothChannel != null) {
                    byte[] command = BluetoothCommands
                            .buildCommand4(tireValue,
                                    voltageValue, voltageLimitValue);
                    activity.bluetoothChannel.onReceive(command);
                }

                // Clearing both flags lets the next touch on this bar in debug mode pass the check
                // in VehicleTouchListener, which re-enables the bar.
                activity.connected = false;
                activity.wasConnected = false;
                break;
        }
    }
}
