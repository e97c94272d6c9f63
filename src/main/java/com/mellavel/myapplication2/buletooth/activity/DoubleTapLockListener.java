/*
 * Click callback that ignores single clicks; on a double click it logs the event and has the
 * activity send BluetoothCommands.buildToggleCommand6(true) through sendInBackground, the enabled
 * form of that command.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;
import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.ClickCallback;

class DoubleTapLockListener implements ClickCallback {
    final HomePageActivity activity;

    DoubleTapLockListener(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void onSingleClick() {
    }

    @Override
    public void onDoubleClick(View view) {
        Log.i("HomePageActivity", "双击！！开坐垫锁");
        activity.sendInBackground(BluetoothCommands.buildToggleCommand6(true));
    }
}
