package com.mellavel.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.entity.DeviceStatus;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.VoltageCalculator;
import com.valrerel.common.util.ToastHelper;

/**
 * UI thread side of the home screen: the worker threads, timers and callbacks post here.
 */
class HomeUiHandler extends Handler {
    final HomePageActivity activity;

    HomeUiHandler(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            // A status frame: speed needle, battery, remaining range.
            case 1:
                DeviceStatus status = (DeviceStatus) msg.obj;
                activity.speedCount = status.getSpeed();
                activity.updateMileage(status.getSpeed());
                // The 9-byte frame (version 2.7) carries the ADC reading, the 13-byte one volts.
                if (PreferenceHelper.getInstance().getString("bleversion", "").equals("2.7")) {
                    activity.voltage = VoltageCalculator.rawToVoltage(status.getBattery());
                } else {
                    activity.voltage = status.getBattery();
                }
                HomePageActivity.vehicleState = status.getLevel();
                activity.updateBatteryLevel(activity.calcVoltagePercent(activity.voltage, activity.ratedVoltage));
                activity.updateMileageView();
                PreferenceHelper.getInstance().putInt("Electricity", activity.electricValue);
                PreferenceHelper.getInstance().putInt("getMileage", activity.mileage);
                break;
            // Link up.
            case 1111:
                activity.bleIcon.setImageResource(R.mipmap.home_bluetooth_on);
                activity.statusIcon.setImageResource(R.mipmap.home_car_connected);
                activity.statusText.setText("已连接");
                activity.statusText.setTextColor(activity.getResources().getColor(R.color.home_connected_text));
                activity.disconnectText.setVisibility(View.GONE);
                activity.mileageText.setTextColor(-16711936);
                activity.mileageUnit.setTextColor(-16711936);
                activity.pairButton.setText("取消配对");
                break;
            // Link down.
            case 2222:
                activity.bleIcon.setImageResource(R.mipmap.bluetooth_off_home);
                activity.statusIcon.setImageResource(R.mipmap.car_disconnected_home);
                activity.statusText.setText("未连接");
                activity.statusText.setTextColor(-7829368);
                activity.disconnectText.setVisibility(View.VISIBLE);
                break;
            // Link down: the needle goes back to zero.
            case 3:
                activity.speedCount = 0;
                activity.updateMileage(0);
                break;
            // Connected (or screen opened): check the guard/boost state against the server.
            case 12121:
                activity.requestVehicleStatus();
                break;
            // One-key start, first press: the start command after 1 s ...
            case 112:
                if (!activity.isUnlocking) {
                    activity.sendInBackground(BluetoothCommands.SELECT_MODE_5);
                }
                break;
            // ... and the started state after 3 s, unless the second press came in between.
            case 9:
                activity.isStarted = !activity.isUnlocking;
                break;
            // Shake: the shake flag is armed again.
            case 10:
                activity.isSensorEnabled = true;
                activity.cancelRefreshTimer();
                break;
            // Shake: disarm.
            case 12:
                new LockBikeThread(activity).start();
                break;
            // Device event tip: shown and reported as a fault.
            case 14:
                if (activity.faultContent != null && !activity.faultContent.equals("")) {
                    ToastHelper.show(activity, activity.faultContent);
                    activity.reportFault();
                }
                break;
            case 4:
                activity.isArming = false;
                break;
            case 5:
                activity.isArming = true;
                break;
            // Proximity reaction: vibrate.
            case 4560:
                if (activity.vibrator != null) {
                    activity.vibrator.vibrate(500L);
                }
                break;
            // The guard instruction was accepted: read the state back from the server.
            case 88:
                activity.requestVehicleStatus();
                break;
            case 23333:
                ToastHelper.show(activity, "已静音");
                break;
            // Ping tick: the link icon blinks and the link strength is read.
            case 2:
                activity.bleIcon.setVisibility(View.INVISIBLE);
                if (AppUtils.isDebug && MyApp.getBleService() != null) {
                    MyApp.getBleService().readRssi();
                }
                break;
            case 8:
                activity.bleIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
