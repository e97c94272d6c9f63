/*
 * Keeps one BleService connection to one device as a process-wide singleton and runs connects,
 * notification setup, characteristic reads and writes against GATT service 1000, plus one read in
 * service 1100. initBleService2 must be called with the service's binder before anything else,
 * since connects, notification setup and the foreground call return false or do nothing while
 * bleService is null. The gatt and address fields are filled by BleProxyCallback on connection and
 * cleared by it on errors and disconnects. PeriodicSendTask, DiscoveryStepTask and ReconnectTask
 * read and change the same package-visible fields. Once notifications are on, a 200 ms Timer keeps
 * writing an encoded message through sendMessage2 while the debug, sending and enable flags allow
 * it.
 */
package com.mellavel.myapplication2.buletooth.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.ixreno.api.EncodeUtil;
import com.ixreno.ble.BleCallback;
import com.ixreno.ble.BleService;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

import java.util.Timer;
import java.util.UUID;

public class BleProxy {
    /**
     * Created on the first getInstance call and never replaced, so the Context given first is the
     * one kept for broadcasts and prefs.
     */
    private static BleProxy instance;
    EncodeUtil encoder;
    /**
     * Set from bleService in onConnected and nulled by clearGatt; every read, notify and send
     * checks it first and returns false while it is null.
     */
    BluetoothGatt gatt;
    public BleService bleService;
    /**
     * Written only by onConnected; disconnect2, getConnectionState and ReconnectTask need it
     * non-null, and no method here sets it back to null.
     */
    String address;
    Context context;
    /**
     * Checked by PeriodicSendTask before each write; starts true, so the periodic write runs until
     * setSendEnabled(false).
     */
    boolean sendEnabled;
    /**
     * Non-null while the periodic send timer runs; PeriodicSendTask cancels and nulls it once
     * bleService is null, which lets startSendTimer create a fresh one.
     */
    Timer sendTimer;

    /**
     * Handed to the service in initBleService2; it receives every BleService event and writes back
     * into this proxy's fields.
     */
    private final BleCallback callback = new BleProxyCallback(this);

    private BleProxy(Context context) {
        encoder = new EncodeUtil();
        sendEnabled = true;
        this.context = context;
    }

    public static BleProxy getInstance(Context context) {

        // Later calls ignore their context argument and return the first instance.
        if (instance == null) {
            instance = new BleProxy(context);
        }
        return instance;
    }

    /**
     * Asks the service to close its resources for this address; does nothing before
     * initBleService2.
     */
    final void releaseDevice(String address) {
        if (bleService != null) {
            bleService.close(address);
        }
    }

    /**
     * Drops only the reference; it neither disconnects nor closes anything, so the service may
     * still hold the connection.
     */
    final void clearGatt() {
        if (gatt != null) {
            gatt = null;
        }
    }

    /**
     * Queues an asynchronous read of characteristic 1003 in service 1000; true means only that the
     * read was started, and the value arrives later through onCharacteristicRead. Returns false
     * when gatt, the service or the characteristic is missing.
     */
    final boolean readFirmwareVersion() {
        boolean readFwVersion = false;
        if (gatt == null) {
            Log.e("LeProxy", "readFwVersion() - mGatt == null");
        } else {
            UUID uuid_service = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
            BluetoothGattService service = gatt.getService(uuid_service);
            if (service == null) {
                Log.e("LeProxy", "readFwVersion() - No service: 00001000-0000-1000-8000-00805f9b34fb");
            } else {
                UUID uuid_read = UUID.fromString("00001003-0000-1000-8000-00805f9b34fb");
                BluetoothGattCharacteristic read = service.getCharacteristic(uuid_read);
                if (read == null) {
                    Log.e("LeProxy", "readFwVersion() - No characteristic: 00001000-0000-1000-8000-00805f9b34fb");
                } else {
                    readFwVersion = gatt.readCharacteristic(read);
                }
            }
        }
        return readFwVersion;
    }

    public BleService getBleService() {
        return bleService;
    }

    /**
     * init ble service from the given binder
     */
    public void initBleService2(final IBinder binder) {
        // The binder must be the LocalBinder type; any other binder throws ClassCastException here.
        bleService = ((BleService.LocalBinder) binder).getService(callback);
        // The service is configured only after it has been created with the callback, so every
        // later connect uses these settings.
        bleService.initialize();
        bleService.setDecode(false);
        // Allows a single connected device and gives up on a connect after 5000 ms, which then
        // reaches onConnectTimeout.
        bleService.setMaxConnectedNumber(1);
        bleService.setConnectTimeout(5000);
        Log.e("LeProxy", "initBleService() - mBleService=" + bleService);
    }

    public void setSendEnabled(boolean is) {
        sendEnabled = is;

    }

    /**
     * Starts the 200 ms send timer unless it runs already.
     */
    final void startSendTimer() {
        // The null check keeps enableNotification and DiscoveryStepTask step 2 from starting a
        // second timer for the same connection.
        if (sendTimer == null) {
            sendTimer = new Timer();
            // The task runs on the Timer's own background thread, not on the main thread.
            sendTimer.schedule(new PeriodicSendTask(this), 0, 200);
        }
    }

    /**
     * Turns on notifications for 1002 (locally and on the device) and starts the 200 ms send timer
     * even when the set call fails.
     */
    public boolean enableNotification(BluetoothGatt mGatt) {
        boolean is = false;
        if (mGatt == null) {
            Log.e("LeProxy", "notify gatt == null");

        } else {
            UUID uuid_service = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
            BluetoothGattService service = mGatt.getService(uuid_service);
            if (service == null) {
                Log.e("LeProxy", "notify service == null");
            } else {
                // The notify characteristic is not null-checked here, unlike in
                // notifyCharacteristic.
                UUID uuid_notify = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
                BluetoothGattCharacteristic notify = service.getCharacteristic(uuid_notify);
                is = bleService.setCharacteristicNotification(mGatt, notify, true);
                // Starts at once and repeats every 200 ms. The timer stops once bleService becomes
                // null.
                startSendTimer();
            }

        }
        return is;
    }


    /**
     * Returns false without a bound service, otherwise the service's result with auto-connect off;
     * the address field is set only later, when onConnected fires.
     */
    public boolean connect2(String mAddress) {
        boolean connect = false;
        if (bleService != null) {
            connect = bleService.connect(mAddress, false);
            Log.e("LeProxy", "connect() - " + mAddress + " " + connect);
            return connect;

        }
        return connect;
    }

    /**
     * Looks up the given UUID inside service 1000; indicate is passed as the enable flag of
     * setCharacteristicNotification, so false turns notifications off for that characteristic.
     */
    public boolean notifyCharacteristic(String inputStr, boolean indicate) {
        boolean notify = false;
        if (gatt == null) {
            Log.e("LeProxy", "notify() -  mGatt == null");
        } else {
            UUID uuid_service = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
            BluetoothGattService service = gatt.getService(uuid_service);
            if (service == null) {
                Log.e("LeProxy", "notify() - No service: 00001000-0000-1000-8000-00805f9b34fb");
            } else {
                // UUID.fromString throws IllegalArgumentException for a malformed string, and this
                // method does not catch it.
                UUID uuid_notify = UUID.fromString(inputStr);
                BluetoothGattCharacteristic notifyCharacteristic = service.getCharacteristic(uuid_notify);
                if (notifyCharacteristic == null) {
                    Log.e("LeProxy", "notify() - No characteristic: " + inputStr);
                } else {
                    notify = bleService.setCharacteristicNotification(gatt, notifyCharacteristic, indicate);
                }
            }
        }
        return notify;
    }

    /**
     * send message, optionally encoded
     *
     * @param message bytes to write
     * @param encode  whether to encode the message first
     * @return whether the write was started
     */

    public boolean sendMessage2(byte[] message, boolean encode) {
        boolean send = false;

        try {
            // Null or empty messages are rejected before any GATT lookup, so the encoder never
            // sees them.
            if (gatt == null || message == null || message.length == 0) {
                Log.e("LeProxy", "sendMessage() - mGatt == null || message == null || message.length == 0");
            } else {
                UUID uuid_service = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
                BluetoothGattService service = gatt.getService(uuid_service);
                if (service == null) {
                    Log.e("LeProxy", "sendMessage() - No service: 00001000-0000-1000-8000-00805f9b34fb");
                } else {
                    UUID uuid_write = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
                    BluetoothGattCharacteristic write = service.getCharacteristic(uuid_write);
                    if (write == null) {
                        Log.e("LeProxy", "sendMessage() - No characteristic: 00001001-0000-1000-8000-00805f9b34fb");
                    } else {
                        // With encode true the encoded bytes go out; onCharacteristicWrite later
                        // decodes 1001 values again to log them in plain form.
                        if (encode) {
                            byte[] encrypt = encoder.encodeMessage(message);
                            write.setValue(encrypt);
                        } else {
                            write.setValue(message);
                        }
                        // No-response write: the device sends no acknowledgement, so true only
                        // means the stack accepted the write.
                        write.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        send = gatt.writeCharacteristic(write);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the encoder, is printed, and the method returns
            // false because send is assigned only as the last step.
            e.printStackTrace();
        }


        return send;
    }


    public void startForeground() {
        // Does nothing until initBleService2 has set bleService.
        if (bleService != null) {
            // Uses notification id 1; from API 26 a notification needs a channel and a small icon.
            Notification.Builder builder = new Notification.Builder(bleService).setSmallIcon(android.R.drawable.stat_sys_data_bluetooth);
            if (Build.VERSION.SDK_INT >= 26) {
                ((NotificationManager) bleService.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("ble", "Bluetooth", NotificationManager.IMPORTANCE_LOW));
                builder.setChannelId("ble");
            }
            bleService.startForeground(1, builder.build());
        }
    }

    /**
     * Like connect2 but passes autoConnect through to the service; it does not touch the address
     * field either.
     */
    public boolean connectAuto(String address, boolean autoConnect) {
        boolean connect = false;

        if (bleService != null) {
            Log.e("LeProxy", "connect() - " + address + ", autoConnect=" + autoConnect);
            return bleService.connect(address, autoConnect);
        }
        return connect;
    }

    /**
     * Connects to the vehicle saved in pref "address".
     */
    public boolean connect() {
        // Goes through connect2, so it returns false while no service is bound.
        return connect2(AppUtils.getStringPref(context, "address"));
    }

    public void disconnect2() {
        // Needs a prior onConnected, since address is only set there.
        if (address != null && bleService != null) {
            Log.e("LeProxy", "disconnect() - " + address);
            // Auto-connect is switched off before disconnecting so the service does not reconnect
            // to this address by itself.
            bleService.setAutoConnect(address, false);
            bleService.disconnect(address);
            // Clearing the debug flag stops PeriodicSendTask from writing until the flag is set
            // again.
            AppUtils.isDebug = false;
            clearGatt();
        }
    }

    /**
     * get ble connect state
     *
     * @return the connection state, 0 without service or address
     */
    public int getConnectionState() {
        // 0 is returned when the service or address is missing.
        int connectionState = 0;
        if (bleService != null && address != null) {
            connectionState = bleService.getConnectionState(address);
        } else {
            Log.e("LeProxy", "mBleService=" + bleService + ", mAddress=" + address);
        }

        return connectionState;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Same lookup and read as readFirmwareVersion, but for characteristic 1101 of service 1100;
     * the result again arrives through onCharacteristicRead.
     */
    boolean readVersionInfo() {
        boolean readFwVersion = false;
        if (gatt == null) {
            Log.e("LeProxy", "readFwVersion() - mGatt == null");
        } else {
            UUID uuid_service = UUID.fromString("00001100-0000-1000-8000-00805f9b34fb");
            BluetoothGattService service = gatt.getService(uuid_service);
            if (service == null) {
                Log.e("LeProxy", "readFwVersion() - No service: 00001100-0000-1000-8000-00805f9b34fb");
            } else {
                UUID uuid_read = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                BluetoothGattCharacteristic read = service.getCharacteristic(uuid_read);
                if (read == null) {
                    Log.e("LeProxy", "readFwVersion() - No characteristic: 00001101-0000-1000-8000-00805f9b34fb");
                } else {
                    readFwVersion = gatt.readCharacteristic(read);
                }
            }
        }
        return readFwVersion;
    }

    /**
     * read rssi
     *
     * @return boolean
     */
    public boolean readRssi() {
        // The RSSI value arrives asynchronously in onReadRemoteRssi, which broadcasts it.
        if (gatt == null) {
            return false;
        }
        return gatt.readRemoteRssi();
    }


}
