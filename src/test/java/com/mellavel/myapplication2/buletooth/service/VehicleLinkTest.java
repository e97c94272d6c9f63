package com.mellavel.myapplication2.buletooth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.ixreno.ble.BleService;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.ReceiveMessage;
import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job B2 on the vehicle stand-in: the app connects, discovers, turns on notifications, answers the
 * vehicle's settings frame with its verify packet, takes the status frame as verified, and its arm
 * command reaches the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VehicleLinkTest.TestApp.class)
public class VehicleLinkTest {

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

    @Test
    public void connectsPassesTheHandshakeAndArms() throws Exception {
        final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        final boolean[] verified = {false};
        // The verify path of the vehicle list (QuitActivity's ReceiveDataThread3) on the frames
        // BleProxy broadcasts: settings frame -> verify packet over the app's byte bus; status frame -> verified.
        BroadcastReceiver verifyPath = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ReceiveMessage message = new ReceiveMessage(intent.getByteArrayExtra("data"), app, Vehicle.ADDRESS, null);
                if (message.parseTireData()) {
                    app.onReceive(BluetoothCommands.buildMacCheckPacket2(app));
                } else if (message.parseFrame()) {
                    verified[0] = true;
                }
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(verifyPath, new IntentFilter("com.tuner168.mellavel.connect.DATA"));
        Vehicle vehicle = new Vehicle();
        vehicle.putInRange();
        shadowOf(Looper.getMainLooper()).idle();

        BleProxy proxy = MyApp.getBleService();
        assertTrue(proxy.connect2(vehicle.address));
        for (int i = 0; i < 100 && !verified[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(verified[0]);
        assertTrue(vehicle.verified);
        assertEquals(2, proxy.getConnectionState());

        assertTrue(proxy.sendMessage2(BluetoothCommands.SELECT_MODE_2, true));
        List<String> log = vehicle.commandLog();
        assertEquals("23 23 00 45 67 89 01", log.get(0));
        assertEquals("C3 00 01", log.get(log.size() - 1));
        assertTrue(vehicle.armed);
        vehicle.leaveRange();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(verifyPath);
    }
}
