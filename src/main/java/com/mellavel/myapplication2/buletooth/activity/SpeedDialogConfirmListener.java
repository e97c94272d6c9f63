/*
 * Confirms a choice in the speed or current dialog. rowType 1 means the maximum-speed row, and any
 * other value means the maximum-current row; retryCount2 holds the chosen option. Each branch
 * stores the new value in preferences and updates the row's label. It then sends, through
 * sendRepeatedly, a mixed command built from the new value, the stored other value and three flag
 * strings, and resets retryCount2 to 0 before the dialog closes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class SpeedDialogConfirmListener implements View.OnClickListener {
    final UserSettingActivity activity;
    final int rowType;
    final AlertDialog dialog;

    SpeedDialogConfirmListener(UserSettingActivity activity, int rowType, AlertDialog dialog) {
        this.activity = activity;
        this.rowType = rowType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // These are the stored values with their defaults. Of maxSpeed and maxStartElectricity,
        // the one not being changed is sent unchanged alongside the new one.
        int maxSpeed = AppUtils.getIntPref(activity, "maxSpeed",100);
        int maxStartElectricity = AppUtils.getIntPref(activity, "maxStartElectricity",100);
        // The three flags are joined as strings, so the defaults give "111" as the command's third
        // argument.
        String noChargeBoost = AppUtils.getStringPref(activity, "noChargeBoost","1");
        String noChargeGoing = AppUtils.getStringPref(activity, "noChargeGoing","1");
        String rideMode = AppUtils.getStringPref(activity, "rideMode","1");
        // Options map 1 to 100, 2 to 80, 3 to 60 and any other value to 38. For example,
        // retryCount2 2 with a stored current of 90 and flags "1", "0", "1" sends
        // buildMixCommand(80, 90, "101").
        if (rowType == 1) {  //最高车速
            if(activity.retryCount2 == 1){
                System.out.println(" 若取数器未改变  "+activity.retryCount2);
                AppUtils.putIntPref(activity,"maxSpeed",100);
                activity.maxSpeedView.setText("超车");
                activity.sendRepeatedly(BluetoothCommands.buildMixCommand(100,maxStartElectricity, noChargeBoost + noChargeGoing+rideMode));
                // Because of this reset to 0, a later confirm with no new selection falls through
                // to the final branch.
                activity.retryCount2 = 0;
            }else if(activity.retryCount2 == 2){
                System.out.println(" 若取数器未改变  "+activity.retryCount2);
                AppUtils.putIntPref(activity,"maxSpeed",80);
                activity.maxSpeedView.setText("经济");
                activity.sendRepeatedly(BluetoothCommands.buildMixCommand(80,maxStartElectricity, noChargeBoost + noChargeGoing+rideMode));
                activity.retryCount2 = 0;
            }else if(activity.retryCount2 == 3){
                System.out.println(" 若取数器未改变  "+activity.retryCount2);
                AppUtils.putIntPref(activity,"maxSpeed",60);
                activity.maxSpeedView.setText("长跑");
                activity.sendRepeatedly(BluetoothCommands.buildMixCommand(60,maxStartElectricity, noChargeBoost + noChargeGoing+rideMode));
                activity.retryCount2 = 0;
            }else{
                System.out.println(" 若取数器未改变  "+activity.retryCount2);
                AppUtils.putIntPref(activity,"maxSpeed",38);
                activity.maxSpeedView.setText("国标");
                activity.sendRepeatedly(BluetoothCommands.buildMixCommand(38,maxStartElectricity, noChargeBoost + noChargeGoing+rideMode));
                activity.retryCount2 = 0;
            }
        } else {   //最高电流
            // Options map 1 to 100, 2 to 90 and any other value, including 0, to 80.
            if (activity.retryCount2 == 1) {
                System.out.println(" 若取数器未改变  "+activity.retryCount2);
                AppUtils.putIntPref(activity,"maxStartElectricity",100);
                activity.maxCurrentView.setText("山区");
                activity.sendRepeatedly(BluetoothCommands.buildMixCommand(maxSpeed,100, noChargeBoost + noChargeGoing+rideMode));
                activity.retryCount2 = 0;
            } else if (activity.retryCount2 == 2) {
                System.out.println(" 若取数器未改变  "+activity.retryCount2);
                AppUtils.putIntPref(activity,"maxStartElectricity",90);
                activity.maxCurrentView.setText("丘陵");
                activity.sendRepeatedly(BluetoothCommands.buildMixCommand(maxSpeed,90, noChargeBoost + noChargeGoing+rideMode));
                activity.retryCount2 = 0;
            } else {
                System.out.println(" 若取数器未改变  "+activity.retryCount2);
                AppUtils.putIntPref(activity,"maxStartElectricity",80);
                activity.maxCurrentView.setText("平原");
                activity.sendRepeatedly(BluetoothCommands.buildMixCommand(maxSpeed,80, noChargeBoost + noChargeGoing+rideMode));
                activity.retryCount2 = 0;
            }
        }

        // The dialog closes only after the command has been sent, on both rows.
        dialog.dismiss();
    }
}
