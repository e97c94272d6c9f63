package com.mellavel.myapplication2.buletooth.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Status (C3) and settings (D1) frames land where the home and settings screens read them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiveMessageTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PreferenceHelper.init(context);
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void statusFrame() {
        // C4, speed 0x0123, flags 0x05, voltage 52, current 0x0F, temperature 30,
        // elapsed 90500 ms, sequence 7
        ReceiveMessage msg = new ReceiveMessage(bytes(0xC4, 0x01, 0x23, 0x05, 52, 0x0F, 30,
                0x00, 0x01, 0x61, 0x84, 0x00, 0x07), context, "44:A6:E5:00:00:01", null);

        assertTrue(msg.parseFrame());
        assertEquals(0x0123, msg.getSpeed());
        assertEquals(0x05, msg.getMode());
        assertEquals(52, msg.getVoltage());
        assertEquals(30, msg.getTemperature());
        assertEquals(90500L, msg.getElapsedTime());
        assertEquals(7, msg.getSequence());
        assertTrue(msg.isFull());
        assertEquals("1.9", PreferenceHelper.getInstance().getString("bleversion", ""));
    }

    @Test
    public void settingsFrame() {
        // 43, 48 V, wheel 0 (-> 16), calibration 25 (-> 30), charges 3/1/2, max speed 38,
        // start current 80, mode bits 101, battery 20 Ah, range calibration 7
        ReceiveMessage msg = new ReceiveMessage(bytes(0x43, 48, 0, 25, 3, 1, 2, 38, 80, 5, 20, 7),
                context, "44:A6:E5:00:00:01", null);

        assertTrue(msg.parseTireData());
        assertEquals("48V", AppUtils.getStringPref(context, "carVoltage"));
        assertEquals("16寸", AppUtils.getStringPref(context, "tire"));
        assertEquals(30, AppUtils.getIntPref(context, "calibrationseekBar"));
        assertEquals(3, AppUtils.getIntPref(context, "chargeTimes"));
        assertEquals(38, AppUtils.getIntPref(context, "maxSpeed"));
        assertEquals(80, AppUtils.getIntPref(context, "maxStartElectricity"));
        assertEquals("1", AppUtils.getStringPref(context, "noChargeBoost"));
        assertEquals("0", AppUtils.getStringPref(context, "noChargeGoing"));
        assertEquals("1", AppUtils.getStringPref(context, "rideMode"));
        assertEquals(20, PreferenceHelper.getInstance().getInt("batteryCapacity", 0));
        // the 2.7 firmware's speed reads the stored 48 V, 16 inch and calibration 30 back
        assertEquals(106, VoltageCalculator.calibratedReading(context, 1000));
        // a frame without a max speed (0) keeps the stored one
        assertTrue(new ReceiveMessage(bytes(0x43, 48, 0, 25, 3, 1, 2, 0, 80, 5, 20, 7),
                context, "44:A6:E5:00:00:01", null).parseTireData());
        assertEquals(38, AppUtils.getIntPref(context, "maxSpeed"));
    }

    @Test
    public void speedBeforeAnySettingsFrame() {
        // no "carVoltage" yet: 60 V, 16 inch, calibration 10
        assertEquals(28, VoltageCalculator.calibratedReading(context, 1000));
    }
}
