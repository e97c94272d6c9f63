/*
 * Receiver registered through LocalBroadcastManager by OadDialog that routes two actions. For
 * connection-state broadcasts, state 0 posts message 2 and state 1 posts message 1 to the handler.
 * State 12 starts the GATT write timer directly, and other states are ignored. For characteristic
 * changes, it passes the UUID string and value bytes to onDataReceived.
 */
package com.mellavel.myapplication2.buletooth.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 蓝牙状态监听
 */
class OadStateReceiver extends BroadcastReceiver {
    final OadDialog dialog;

    OadStateReceiver(OadDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("com.tuner168.mellavel.connect.STATE")) {
            // A missing state extra defaults to 0 and is handled as state 0.
            int state = intent.getIntExtra("state", 0);
            switch (state) {
                case 0:
                    Log.e("OadDialog", "\ufffd\u8c78\ufffd\u0476\u03ff\ufffd");
                    dialog.handler.sendEmptyMessage(2);
                    break;
                case 1:
                    Log.i("OadDialog", "\ufffd\u8c78\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                    dialog.handler.sendEmptyMessage(1);
                    break;
                case 12:
                    dialog.startTimer();
                    break;
            }
        } else if(action.equals("com.tuner168.mellavel.ACTION_CHARACTERISTIC_CHANGED")){
            Bundle bun = intent.getExtras();
            String uuid = bun.getString("com.tuner168.mellavel.connect.EXTRA_UUID");
            byte[] value = bun.getByteArray("com.tuner168.mellavel.connect.EXTRA_DATA");
            // LocalBroadcastManager delivers on the main thread, so onDataReceived runs there.
            dialog.onDataReceived(uuid, value);
        }
    }
}
