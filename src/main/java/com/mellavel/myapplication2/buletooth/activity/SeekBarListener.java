/*
 * Shared change listener for SettingActivity's four seek bars, dispatching on the bar id. While
 * dragging, onProgressChanged only updates each bar's value label. When a drag ends,
 * onStopTrackingTouch saves the value to preferences, and for the calibration and reaction bars it
 * also sends a command over the Bluetooth channel. Ending a calibration drag clears the pendingUp
 * and pendingDown flags that ButtonTouchListener reads.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;
import android.widget.SeekBar;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingActivity activity;

    SeekBarListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.lock_seek_bar:
                AppUtils.putIntPref(this.activity, "seekBar_lock", seekBar.getProgress());
                return;
            case R.id.unlock_seek_bar:
                AppUtils.putIntPref(this.activity, "seekBar_unlock", seekBar.getProgress());
                return;
            case R.id.calibration_seek_bar:
                // Tire size comes from the first two characters of the saved tire string, so the
                // default gives 16. A stored value needs at least two leading digits, otherwise
                // substring or parseInt throws.
                String grade = AppUtils.getStringPref(this.activity, "tire");
                if (grade == null || "".equals(grade)) {
                    grade = "16\u5bf8";
                }
                grade = grade.substring(0, 2);
                int tire = Integer.parseInt(grade);
                // Voltage is read the same way from carVoltage, so the default 60V gives 60.
                String v = AppUtils.getStringPref(this.activity, "carVoltage");
                if (v == null || "".equals(v)) {
                    v = "60V";
                }
                int flag = Integer.parseInt(v.substring(0, 2));
                int progress = seekBar.getProgress();
                // Steps 21 and 22 are saved and sent as 30 and 40, which matches the values shown
                // while dragging. Other steps pass through unchanged.
                switch (progress) {
                    case 21:
                        progress = 30;
                        break;
                    case 22:
                        progress = 40;
                        break;
                    default:
                        break;
                }
                AppUtils.putIntPref(this.activity, "calibrationseekBar", progress);
                Log.e("SettingActivity", "calibration\uff1a" + progress);
                if (this.activity.bluetoothChannel != null) {
                    byte[] cmd = BluetoothCommands.buildCommand4(tire, flag, progress);
                    this.activity.bluetoothChannel.onReceive(cmd);
                    System.out.println("\u624b\u673a\u6821\u51c6  " + tire + " " + flag + " " + progress);
                }
                // Clearing both flags lets ButtonTouchListener arm the bar again on the next
                // touch.
                this.activity.pendingUp = false;
                this.activity.pendingDown = false;
                return;
            case R.id.reaction_seek_bar:
                // When the reaction switch is stored as off, the bar snaps back to 0 and nothing
                // is saved or sent. A missing preference does not count as off.
                if ("false".equals(AppUtils.getStringPref(this.activity, "reaction"))) {
                    this.activity.showToast((int) R.string.unstart);
                    this.activity.reactionSeekBar.setProgress(0);
                    return;
                }
                AppUtils.putIntPref(this.activity, "seekBar", seekBar.getProgress());
                // The send runs on its own thread because it may sleep for delayMs and then
                // timeoutMs.
                new SeekBarSendThread(this, seekBar).start();
                return;
            default:
                return;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
        switch (seekBar.getId()) {
            case R.id.lock_seek_bar:
                this.activity.lockValueView.setText(progress + "");
                return;
            case R.id.unlock_seek_bar:
                this.activity.unlockValueView.setText(progress + "");
                return;
            case R.id.calibration_seek_bar:
                // the two highest steps and -1 stand for larger or smaller values
                switch (progress) {
                    case 21:
                        progress = 30;
                        break;
                    case 22:
                        progress = 40;
                        break;
                    case -1:
                        progress = 10;
                        break;
                }
                Log.e("SettingActivity", "seekBar2---progress:  " + progress);
                // The label shows tenths: step 15 reads 1.5, and step 21, mapped to 30, reads 3.0.
                this.activity.calibrationValueView.setText((((double) progress) / 10.0d) + "");
                return;
            case R.id.reaction_seek_bar:
                this.activity.reactionValueView.setText(progress + "");
                return;
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }
}
