/*
 * Handles broadcasts for the news screen by their action. Data-available broadcasts tagged with
 * the matching UUID are either a charge-alert restore frame or voltage data passed to
 * processVoltageData. Charge-refresh broadcasts have their byte payload read twice through
 * BleDataParser. The two action checks are separate ifs, so each broadcast is tested against both,
 * although one action string can match only one of them.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;
import com.mellavel.myapplication2.buletooth.parser.BleDataParser;
import com.mellavel.myapplication2.buletooth.parser.ByteCursor;

class NewsBroadcastReceiver extends BroadcastReceiver {
    final NewsActivity activity;

    NewsBroadcastReceiver(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // getAction must not be null here, because equals is called on its result.
        if (action.equals(BroadcastActions.ACTION_DATA_AVAILABLE)) {
            String uuid = intent.getExtras().getString("com.tuner168.mellavel.connect.EXTRA_UUID");
            // Only frames tagged with this UUID are handled; the UUID extra must be present, since
            // equals is called on it.
            if (uuid.equals("00001004-0000-1000-8000-00805f9b34fb")) {
                byte[] bytes = intent.getExtras()
                        .getByteArray("com.tuner168.mellavel.connect.EXTRA_DATA");
                // Any length other than three, and any three-byte frame that is not the restore
                // pattern, goes to processVoltageData, so the two else branches do the same thing.
                if (bytes.length == 3) {
                    // Three-byte frame C3 14 15 restores the charge alert instead of carrying voltage data
                    if (bytes[0] == (byte) (0xc3) && bytes[1] == (byte) (0x14)
                            && bytes[2] == (byte) (0x15)) {
                        Log.e("NewsActivity", "走了这里广播");
                        activity.restoreChargeAlert();
                        // The return also skips the charge-refresh check below, which could not
                        // match this action anyway.
                        return;
                    } else {
                        activity.processVoltageData(bytes);
                    }
                } else {
                    activity.processVoltageData(bytes);
                }
            }
        }
        if (action.equals("NewsActivity.DATA_CHARGEREFRESH")) {
            byte[] value = intent.getExtras().getByteArray("data");
            // Cursor starting at byte 2. Both reads share it, so the second read continues from
            // where the first stopped.
            ByteCursor cursor = new ByteCursor(2);
            BleDataParser.readValue(value, cursor.getPosition(), cursor);
            BleDataParser.readValue(value, cursor.getPosition(), cursor);
        }
    }
}
