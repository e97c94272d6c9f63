/*
 * Passes each adapter on/off broadcast to the home screen's onStatusChanged2. Intents with any
 * other action are ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * System broadcast of the adapter state (registered in onCreate) handed to the home screen.
 */
class BluetoothStateReceiver extends BroadcastReceiver {
    final HomePageActivity activity;

    BluetoothStateReceiver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A broadcast without the state extra is read as BluetoothAdapter.ERROR, and that
            // value is passed on unchanged.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            activity.onStatusChanged2(state);
        }
    }
}
