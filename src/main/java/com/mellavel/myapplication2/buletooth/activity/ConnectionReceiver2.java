/*
 * Relays Bluetooth adapter state changes and the app's custom connection broadcasts to the hosting
 * activity. The action string picks one of three paths: adapter state goes to onStatusChanged2, a
 * connection-state int goes to onErrorOccurred, and a raw byte payload goes to handleRawBytes. Any
 * other action is ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class ConnectionReceiver2 extends BroadcastReceiver {
    final BaseActivity activity;

    ConnectionReceiver2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // The state is read live from the shared adapter, not from the intent's extras.
                int state = MyApp.getBluetoothAdapter().getState();
                activity.onStatusChanged2(state);
                break;
            case "com.tuner168.mellavel.connect.STATE":
                // A missing "state" extra yields 0, which is passed on like any other value.
                int newState = intent.getIntExtra("state", 0);
                Log.e(activity.TAG, "哈哈哈" + newState);
                activity.onErrorOccurred(newState);
                break;

            case "com.tuner168.mellavel.connect.DATA":
                // This is null when the intent has no "data" extra, and it is handed to
                // handleRawBytes unchecked.
                byte[] message = intent.getByteArrayExtra("data");
                activity.handleRawBytes(message);
                Log.e(activity.TAG, "走了这里");
                break;
            default:
                break;
        }
    }
}
