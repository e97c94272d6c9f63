/*
 * Shared static helpers for the Bluetooth code: process-wide mutable flags and timing values,
 * getters and setters over one private SharedPreferences file, and local broadcasts. The
 * broadcasts carry a state code, a raw byte array, or a GATT characteristic's value and UUID. All
 * writes use commit(), so they finish before the call returns. Broadcasts go through
 * LocalBroadcastManager, so only receivers registered in this app process get them. logBytes
 * prints byte arrays as a hex dump for debugging.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixreno.api.EncodeUtil;

public class AppUtils {

    /**
     * These flags are plain static fields with no synchronization, so every class that touches
     * AppUtils reads and writes the same values from any thread.
     */
    public static boolean isDebug = false;
    public static boolean isLogEnabled = false;
    public static boolean isAutoConnect = true;
    public static boolean isScanning = false;
    public static boolean isConnected = false;
    public static boolean isWriting = false;
    public static boolean isNotifying = false;
    public static boolean isVibrate = true;
    public static boolean isSending = false;
    public static boolean isReceiving = false;
    public static boolean isPaired = false;
    public static boolean isRegistered = false;
    public static boolean isSoundOn = true;
    public static boolean isNotify = true;
    public static boolean isShowTip = true;
    public static boolean isFirstRun = true;
    public static boolean isUpdating = false;
    public static boolean isAlarmOn= true;

    /**
     * Mutable int settings, shared across the process in the same way as the flags above.
     */
    public static int delayMs = 200;
    public static int timeoutMs = 2000;
    public static int retryCount = 0;

    /**
     * Returns defaultStr only when the key has never been stored; a stored empty string is
     * returned as is.
     */
    public static String getStringPref(Context context, String prefName, String defaultStr) {
        // Every helper reads and writes the same private "mellavel" preferences file.
        SharedPreferences preferences = context.getSharedPreferences("mellavel", Context.MODE_PRIVATE);
        String p = preferences.getString(prefName, defaultStr);
        if ("address".equals(prefName)){
        }
        return p;
    }

    /**
     * A missing key reads as -1, so callers cannot tell a stored -1 from an absent value.
     */
    public static int getIntPref(Context context, String prefName) {
        SharedPreferences preferences = context.getSharedPreferences("mellavel", Context.MODE_PRIVATE);
        return preferences.getInt(prefName, -1);
    }

    /**
     * Same lookup as the overload above, but the caller chooses the value returned for a missing
     * key.
     */
    public static int getIntPref(Context context, String prefName, int defaultInt) {
        SharedPreferences preferences = context.getSharedPreferences("mellavel", Context.MODE_PRIVATE);
        return preferences.getInt(prefName, defaultInt);
    }

    /**
     * commit() writes to disk synchronously and blocks the calling thread until the write
     * finishes.
     */
    public static void putIntPref(Context context, String prefName, int intPref){
        SharedPreferences preferences = context.getSharedPreferences("mellavel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(prefName, intPref);
        editor.commit();
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    public static String getStringPref(Context context, String prefName) {
        SharedPreferences preferences = context.getSharedPreferences("mellavel", Context.MODE_PRIVATE);
        String p = preferences.getString(prefName, "");
        if ("address".equals(prefName)){
        }
        return p;
    }

    /**
     * Saves synchronously; when the key is "address", the saved value is also logged at error
     * level.
     */
    public static void putStringPref(Context context, String prefName, String stringPref) {
        SharedPreferences preferences = context.getSharedPreferences("mellavel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(prefName, stringPref);
        editor.commit();

        if ("address".equals(prefName)) {
            Log.e(".utils.Parameter", "savaToSharedStr() - mac: " + stringPref);
        }
    }

    /**
     * A null or empty action sends nothing. Receivers read the int from the "state" extra.
     */
    public static void broadcastState(String action, int state, Context context) {
        if (!TextUtils.isEmpty(action)) {
            final Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("state", state);
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * The characteristic's bytes go through EncodeUtil.decodeMessage before they are attached.
     * broadcastCharacteristicWithAddress, by contrast, sends the value undecoded.
     */
    public static void broadcastCharacteristic(final String action, final BluetoothGattCharacteristic characteristic, Context context) {
        final Intent intent = new Intent();
        intent.setAction(action);

        // The value currently stored on the characteristic object, as last read or notified.
        byte[] data = characteristic.getValue();

        EncodeUtil encodeUtil = new EncodeUtil();
        byte[] rawData = encodeUtil.decodeMessage(data);
        intent.putExtra("com.tuner168.mellavel.connect.EXTRA_DATA", rawData);
        intent.putExtra("com.tuner168.mellavel.connect.EXTRA_UUID", characteristic.getUuid().toString());

        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends the undecoded value together with the device address, so a receiver handling several
     * connections can tell which device sent it.
     */
    public static void broadcastCharacteristicWithAddress(final String address, final String action, final BluetoothGattCharacteristic characteristic, Context context) {
        final Intent intent = new Intent();
        intent.setAction(action);

        byte[] rawData = characteristic.getValue();

        intent.putExtra("com.tuner168.mellavel.connect.EXTRA_ADDRESS", address);
        intent.putExtra("com.tuner168.mellavel.connect.EXTRA_DATA", rawData);
        intent.putExtra("com.tuner168.mellavel.connect.EXTRA_UUID", characteristic.getUuid().toString());

        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @SuppressWarnings("unused")
    public static void logBytes(String TAG, String log, byte[] data) {
        // With null data, only the message is logged, at debug level; otherwise it goes out at
        // info level with the hex dump appended.
        if (data == null)
            Log.d(TAG, "" + log);
        else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data.length; i++) {
                // Masking with 0xFF maps the signed byte to 0..255, so (byte)0xFF prints as "ff",
                // not "ffffffff"; for example {0x0A, 0xFF} becomes "0a ff ".
                String tString = Integer.toHexString((data[i] & 0xFF));
                // pad single hex digits with a leading zero
                if ((data[i] & 0xFF) <= 0xF) {
                    sb.append("0");
                }
                sb.append(tString).append(" ");
            }
            Log.i(TAG, log + sb.toString());
        }
    }

    /**
     * Unlike broadcastState, the action is not checked here; receivers read the bytes from the
     * "data" extra.
     */
    public static void broadcastData(final String action, byte[] value, Context context) {
        final Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("data", value);
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
