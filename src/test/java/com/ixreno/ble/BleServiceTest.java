package com.ixreno.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.os.Looper;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.service.BleProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.UUID;

/**
 * Job B2: the app binds BleService, connects to the vehicle, discovers its services, turns on
 * notifications on 0x1002 (CCCD write) and writes a command to 0x1001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BleServiceTest.TestApp.class)
public class BleServiceTest {
    private static final String ADDRESS = "44:A6:E5:00:00:01";

    /**
     * MyApp as the manifest names it; Robolectric hands MyApp's bindService the binder set here.
     */
    public static class TestApp extends MyApp {
        @Override
        public void onCreate() {
            BleService service = Robolectric.setupService(BleService.class);
            shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, BleService.class), service.onBind(null));
            super.onCreate();
        }
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    @Test
    public void connectsDiscoversEnablesNotifyAndWritesCommand() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        BleProxy proxy = MyApp.getBleService();
        assertTrue(proxy.connect2(ADDRESS));

        BluetoothGattService service = new BluetoothGattService(uuid("1000"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(uuid("1001"),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid("1002"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(command);
        service.addCharacteristic(notify);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        ShadowBluetoothGatt gatt = shadowOf(shadowOf(device).getBluetoothGatts().get(0));
        gatt.addDiscoverableService(service);
        gatt.allowCharacteristicNotification(notify);

        gatt.notifyConnection(ADDRESS);
        assertEquals(2, proxy.getConnectionState());
        // DiscoveryStepTask writes the CCCD half a second after the services are discovered.
        for (int i = 0; i < 60 && !Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, gatt.getLatestWrittenBytes()); i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, gatt.getLatestWrittenBytes());

        byte[] arm = {(byte) 0xC3, 0x00, 0x01};
        assertTrue(proxy.sendMessage2(arm, true));
        assertArrayEquals(arm, gatt.getLatestWrittenBytes());
    }
}
