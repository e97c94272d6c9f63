/*
 * Keeps one BluetoothGatt per device address, tracks each link's state and auto-connect flag, and
 * forwards every GATT event to the registered BleCallback list. A client binds, calls initialize()
 * to fetch the adapter, then connect(). The shared gattCallback updates the state map on connect
 * or drop, starts service discovery, reconnects held links whose auto-connect is on, and can
 * decode notified values first. A direct connect arms a timeout on the main-thread handler, keyed
 * by the interned address, so that disconnect, close and a successful connection can cancel it.
 * close() is the only place a gatt leaves the map.
 */
package com.ixreno.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.ixreno.api.EncodeUtil;
import com.ixreno.gatt.BleUuids;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the GATT connections, one per device address, and reports their events to the
 * registered callbacks.
 */
public class BleService extends Service {
    private static final String TAG = "BleService";

    private final IBinder binder = new LocalBinder();
    /**
     * Copy-on-write, so a callback can be added or removed from inside an event loop over this
     * list without a ConcurrentModificationException.
     */
    private final List<BleCallback> callbacks = new CopyOnWriteArrayList<BleCallback>();
    /**
     * Held gatts by address; maxConnectedNumber limits their count, whether each link is connected
     * or not.
     */
    private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<String, BluetoothGatt>();
    /**
     * Holds only CONNECTING, CONNECTED or DISCONNECTED; an address with no entry reads as
     * disconnected.
     */
    private final Map<String, Integer> states = new ConcurrentHashMap<String, Integer>();
    /**
     * Read when a link drops, to decide whether to call gatt.connect() again; disconnect() removes
     * the entry so a requested drop is not reconnected.
     */
    private final Map<String, Boolean> autoConnects = new ConcurrentHashMap<String, Boolean>();
    /**
     * Timeout runnables run on the main thread, each posted with the interned address as its
     * token.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private boolean decode;
    /**
     * The default of 1 means a second address is refused until the first one is closed.
     */
    private int maxConnectedNumber = 1;
    /**
     * Milliseconds; with 10000, a direct connect not reported connected within 10 s is closed.
     */
    private int connectTimeout = 10000;

    public class LocalBinder extends Binder {
        /**
         * Registers the callback and hands out the service.
         */
        public BleService getService(BleCallback callback) {
            // Registering before returning the service means the caller receives events from its
            // first connect on.
            addCallback(callback);
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            Log.e(TAG, "initialize() - no BluetoothAdapter");
        }
        return adapter != null;
    }

    /**
     * With decode on, notified values pass EncodeUtil.decodeMessage before the callbacks see them.
     */
    public void setDecode(boolean decode) {
        this.decode = decode;
    }

    public void setMaxConnectedNumber(int max) {
        this.maxConnectedNumber = max;
    }

    /**
     * Time a direct (not auto) connect may take before it is dropped and onConnectTimeout is sent.
     */
    public void setConnectTimeout(int millis) {
        this.connectTimeout = millis;
    }

    public void addCallback(BleCallback callback) {
        // The contains check keeps a callback from being registered twice and so getting each
        // event twice; null is ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(BleCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Starts a connection; false without an adapter, with a bad address, or when the number of
     * held connections is at its maximum.
     */
    public boolean connect(final String address, boolean autoConnect) {
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.e(TAG, "connect() - adapter=" + adapter + ", address=" + address);
            return false;
        }
        // Stored before any gatt exists, so a later drop uses the latest choice, even on a reused
        // gatt.
        autoConnects.put(address, autoConnect);
        BluetoothGatt gatt = gatts.get(address);
        if (gatt == null) {
            // Only new addresses count against the limit: with the default 1 and a gatt held for
            // A, connect(B) returns false while connect(A) goes on.
            if (gatts.size() >= maxConnectedNumber) {
                Log.e(TAG, "connect() - max connected number reached: " + maxConnectedNumber);
                return false;
            }
            // The connection is made asynchronously; its outcome arrives on gattCallback.
            gatt = adapter.getRemoteDevice(address).connectGatt(this, autoConnect, gattCallback);
            if (gatt == null) {
                return false;
            }
            gatts.put(address, gatt);
        } else if (!gatt.connect()) {
            // A held gatt is reused through connect() instead of opening a second one; if the
            // stack refuses, only the auto-connect flag has changed.
            return false;
        }
        // An already connected link keeps CONNECTED, so a repeated connect call does not mark it
        // connecting.
        if (getConnectionState(address) != BluetoothProfile.STATE_CONNECTED) {
            states.put(address, BluetoothProfile.STATE_CONNECTING);
        }
        // Auto connects may wait without limit, so only direct connects arm the timeout.
        if (!autoConnect) {
            // postAtTime takes an absolute uptime: at uptime 50000 ms with the default timeout,
            // the check runs at 60000 ms.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // Re-checked when it runs, so a link marked connected by then is left alone.
                    if (getConnectionState(address) != BluetoothProfile.STATE_CONNECTED) {
                        Log.w(TAG, "onConnectTimeout() - " + address);
                        // Closed before notifying, so the callbacks find the device already
                        // forgotten and may connect again.
                        close(address);
                        for (BleCallback callback : callbacks) {
                            callback.onConnectTimeout(address);
                        }
                    }
                }
            }, address.intern(), SystemClock.uptimeMillis() + connectTimeout); // a token is matched by identity
        }
        return true;
    }

    public BluetoothGatt getBluetoothGatt(String address) {
        // ConcurrentHashMap rejects null keys, so a null address is answered here without a
        // lookup.
        return address == null ? null : gatts.get(address);
    }

    /**
     * One of BluetoothProfile.STATE_*: 2 means connected.
     */
    public int getConnectionState(String address) {
        Integer state = address == null ? null : states.get(address);
        return state == null ? BluetoothProfile.STATE_DISCONNECTED : state;
    }

    /**
     * With auto-connect on, a dropped link is connected again while its gatt is held.
     */
    public void setAutoConnect(String address, boolean autoConnect) {
        // Changes only the flag, with no connect call; it takes effect at the next drop of a held
        // gatt.
        autoConnects.put(address, autoConnect);
    }

    public void disconnect(String address) {
        // Cancels a pending connect timeout first, matched by the same interned token; address
        // must not be null.
        handler.removeCallbacksAndMessages(address.intern());
        BluetoothGatt gatt = gatts.get(address);
        if (gatt != null && getConnectionState(address) != BluetoothProfile.STATE_CONNECTED) {
            // a link still being made reports no end: it is closed here, or it holds its place for good
            close(address);
        } else if (gatt != null) {
            // Removing the flag first keeps the coming DISCONNECTED event from reconnecting this
            // link.
            autoConnects.remove(address);
            // The link ends asynchronously: the state turns DISCONNECTED in the callback, and the
            // gatt stays held until close().
            gatt.disconnect();
        }
    }

    /**
     * Closes the gatt and forgets the device.
     */
    public void close(String address) {
        handler.removeCallbacksAndMessages(address.intern());
        // Removed from the map before closing, so a disconnect event arriving later no longer
        // matches a held gatt and is not reconnected.
        BluetoothGatt gatt = gatts.remove(address);
        states.remove(address);
        if (gatt != null) {
            gatt.close();
        }
    }

    /**
     * Turns notifications (or indications, for a characteristic that only indicates) on or off,
     * locally and in the device's client configuration descriptor (0x2902).
     */
    public boolean setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        // The local flag is set first; without it the stack does not deliver the characteristic's
        // notifications even if the device sends them.
        if (gatt == null || characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        // Without the client configuration descriptor the device cannot be told to send, so false
        // is returned although the local flag is already set.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.clientConfigUuid);
        if (descriptor == null) {
            return false;
        }
        if (!enable) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        }
        // The result tells only whether the write was started; its outcome arrives later as
        // onDescriptorWrite.
        return gatt.writeDescriptor(descriptor);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            Log.i(TAG, "onConnectionStateChange() - " + address + " status=" + status + ", newState=" + newState);
            // Any non-success status, whatever newState is, closes and forgets the device, so no
            // auto reconnect follows it.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                close(address);
                for (BleCallback callback : callbacks) {
                    callback.onConnectionError(address, status, newState);
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The connect timeout is cancelled before the link is marked connected.
                handler.removeCallbacksAndMessages(address.intern());
                states.put(address, BluetoothProfile.STATE_CONNECTED);
                for (BleCallback callback : callbacks) {
                    callback.onConnected(address);
                }
                // Discovery starts right after onConnected, so services can be used only after
                // onServicesDiscovered arrives.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                states.put(address, BluetoothProfile.STATE_DISCONNECTED);
                for (BleCallback callback : callbacks) {
                    callback.onDisconnected(address);
                }
                // Reconnects only while this same gatt is still held and auto-connect is on; a
                // closed or replaced gatt stays down.
                if (gatts.get(address) == gatt && Boolean.TRUE.equals(autoConnects.get(address))) {
                    gatt.connect();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String address = gatt.getDevice().getAddress();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                for (BleCallback callback : callbacks) {
                    callback.onServicesDiscovered(address);
                }
            } else {
                // A failed discovery reaches no callback; it is only logged.
                Log.e(TAG, "onServicesDiscovered() - " + address + " status=" + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The decoded bytes replace the characteristic's value in place, so every callback
            // sees them instead of the raw value.
            if (decode && characteristic.getValue() != null) {
                characteristic.setValue(new EncodeUtil().decodeMessage(characteristic.getValue()));
            }
            for (BleCallback callback : callbacks) {
                callback.onCharacteristicChanged(gatt.getDevice().getAddress(), characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            for (BleCallback callback : callbacks) {
                callback.onCharacteristicRead(gatt.getDevice().getAddress(), characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            for (BleCallback callback : callbacks) {
                callback.onCharacteristicWrite(gatt.getDevice().getAddress(), characteristic, status);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            for (BleCallback callback : callbacks) {
                callback.onDescriptorRead(gatt.getDevice().getAddress(), descriptor, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            for (BleCallback callback : callbacks) {
                callback.onDescriptorWrite(gatt.getDevice().getAddress(), descriptor, status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            for (BleCallback callback : callbacks) {
                callback.onReadRemoteRssi(gatt.getDevice().getAddress(), rssi, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            for (BleCallback callback : callbacks) {
                callback.onMtuChanged(gatt.getDevice().getAddress(), mtu, status);
            }
        }
    };
}
