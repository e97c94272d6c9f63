/*
 * Checks the exact bytes of the ride-limit frame (header C3 0E, speed, current, mode bits) and of
 * the auto-arm switch frame (C3 0B and one flag byte).
 */
package com.mellavel.myapplication2.buletooth.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The frames written to the vehicle for ride limits (D3) and auto-arm (D4).
 */
public class BluetoothCommandsTest {

    /**
     * Takes ints so hex values above 127, such as 0xC3, can be written without a cast at each
     * call.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void limitsCarrySpeedCurrentAndModeBits() {
        // noChargeBoost=1, noChargeGoing=0, rideMode=1 -> 0b101
        assertArrayEquals(bytes(0xC3, 0x0E, 38, 90, 5), BluetoothCommands.buildMixCommand(38, 90, "101"));
        assertArrayEquals(bytes(0xC3, 0x0E, 100, 100, 0), BluetoothCommands.buildMixCommand(100, 100, "000"));
    }

    @Test
    public void autoArmSwitch() {
        // Turning auto-arm on sends 0x00 and turning it off sends 0x01.
        assertArrayEquals(bytes(0xC3, 0x0B, 0x00), BluetoothCommands.buildSwitchCommand(true));
        assertArrayEquals(bytes(0xC3, 0x0B, 0x01), BluetoothCommands.buildSwitchCommand(false));
    }
}
