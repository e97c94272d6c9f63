/*
 * Builds the byte packets sent to the Bluetooth device. There are fixed command constants, plus
 * builders that write a header and one or two values into a fresh array. Most commands are three
 * bytes: 0xc3, a command code, then a value. The mix packet is five bytes, and buildCommand4 uses
 * a 0x43 header. The MAC-check packets are seven bytes: one header byte followed by six bytes from
 * macToBytes. Their address string comes from getMacFromDeviceId, which falls back to the adapter
 * address read through reflection. The constants are public, non-final shared arrays, while every
 * builder returns a new array.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.bytes.ByteArrayWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

public class BluetoothCommands {
    //模式
    public static byte[] SELECT_MODE_1 = new byte[]{(byte) 0xc3, 0x01, 0x00};

    public static byte[] SELECT_MODE_2 = new byte[]{(byte) 0xc3, 0x00, 0x01};

    public static byte[] SELECT_MODE_3 = new byte[]{(byte) 0xc3, 0x00, 0x02};

    public static byte[] SELECT_MODE_4 = new byte[]{(byte) 0xc3, 0x00, 0x03};

    public static byte[] SELECT_MODE_5 = new byte[]{(byte) 0xc3, 0x00, 0x04};

    public static byte[] ZERO_BYTE = new byte[]{0x00};

    //定时
    public static byte[] SET_TIMER_5 = new byte[]{(byte) 0xc3, (byte) 0x88, 0x05};

    public static byte[] QUERY_STATUS = new byte[]{(byte) 0xc3, (byte) 0x10, 0x01};

    public static byte[] PREFIX_13_1 = new byte[]{(byte) 0xf3, (byte) 0x01};

    public static byte[] QUERY_STATUS_2 = new byte[]{(byte) 0xc3, (byte) 0x10, (byte) 0x02};

    /**
     * Returns a new array with the same bytes as QUERY_STATUS, so a caller may change it without
     * altering the shared constant.
     */
    public static byte[] getStatusCommand() {
        return new byte[]{(byte) 0xc3, (byte) 0x10, 0x01};
    }

    //选择频道
    public static byte[] buildChannelCommand(int channel) {
        byte[] data = new byte[3];

        ByteArrayWriter.writeBytes(data, 0, new byte[]{(byte) 0xc3, 0x02});
        // The channel number becomes the third byte, after the two-byte header 0xc3 0x02.
        ByteArrayWriter.writeByte(data, 2, channel);

        return data;
    }

    /**
     * Each writeByte result is fed back as the next offset, so the bytes come out as 0x43, s, f,
     * t. That is not the declared order f, s, t. For example, buildCommand4(1, 2, 3) lays out
     * 0x43, 2, 1, 3.
     */
    public static byte[] buildCommand4(int f, int s, int t) {
        byte[] data = new byte[4];
        int offset = 0;
        offset = ByteArrayWriter.writeByte(data, offset, 0x43);
        offset = ByteArrayWriter.writeByte(data, offset, s);
        offset = ByteArrayWriter.writeByte(data, offset, f);
        ByteArrayWriter.writeByte(data, offset, t);
        return data;
    }

    //Mix
    public static byte[] buildMixCommand(int f, int s, String flie) {
        //入对应关系
        int mapping = 0;

        // Maps the three-character binary text "000" to "111" onto 0 to 7, so "101" gives 5. Any
        // other text, such as "2" or "0101", leaves mapping at 0, the same as "000". A null flie
        // throws NullPointerException at the first equals.
        if (flie.equals("000")) {
            mapping = 0;
        } else if (flie.equals("001")) {
            mapping = 1;
        } else if (flie.equals("010")) {
            mapping = 2;
        } else if (flie.equals("011")) {
            mapping = 3;
        } else if (flie.equals("100")) {
            mapping = 4;
        } else if (flie.equals("101")) {
            mapping = 5;
        } else if (flie.equals("110")) {
            mapping = 6;
        } else if (flie.equals("111")) {
            mapping = 7;
        }

        System.out.println("mix  " + flie);
        // The layout is 0xc3, 0x0e, f, s, mapping, and each int keeps only its low 8 bits. For
        // example, f=1, s=2, flie="101" gives c3 0e 01 02 05.
        byte[] data = new byte[5];
        data[0] = (byte) 0xc3;
        data[1] = (byte) 0x0e;
        data[2] = (byte) f;
        data[3] = (byte) s;
        data[4] = (byte) mapping;

        return data;
    }

    //根据设备id生产有效蓝牙mac地址
    public static byte[] buildMacCheckPacket(Context context) {
        // The packet is the header 0x33 plus the first six of the eight bytes from macToBytes.
        // Those are the first address byte, the inserted zero and the next four address bytes. The
        // last address byte and the trailing zero are not copied.
        byte[] data = new byte[7];

        byte[] head = {(byte) 0x33};//验证MAC地址
        System.arraycopy(head, 0, data, 0, head.length);

        MyApp.getBluetoothAdapter().getAddress();
        String mac = getMacFromDeviceId(context);

        byte[] macBytes = BluetoothCommands.macToBytes(mac);

        System.arraycopy(macBytes, 0, data, head.length, 6);

        System.out.println("发送验证mac地址     " + mac + " " + Arrays.toString(data));

        return data;
    }

    //将mac地址转为字节数组
    public static byte[] macToBytes(String mac) {
        // Strips colons and parses twelve hex characters in pairs into eight bytes, with 0x00
        // inserted at index 1 and index 7. For example, "A1:B2:C3:D4:E5:F6" becomes A1 00 B2 C3 D4
        // E5 F6 00. Null input returns null. Fewer than twelve characters throws
        // StringIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
        byte[] macBytes = null;

        if (mac != null) {
            mac = mac.replace(":", "");

            macBytes = new byte[8];

            macBytes[0] = (byte) Integer.parseInt(mac.substring(0, 2), 16);
            macBytes[1] = (byte) 0x00;
            macBytes[2] = (byte) Integer.parseInt(mac.substring(2, 4), 16);
            macBytes[3] = (byte) Integer.parseInt(mac.substring(4, 6), 16);
            macBytes[4] = (byte) Integer.parseInt(mac.substring(6, 8), 16);
            macBytes[5] = (byte) Integer.parseInt(mac.substring(8, 10), 16);
            macBytes[6] = (byte) Integer.parseInt(mac.substring(10, 12), 16);
            macBytes[7] = (byte) 0x00;
        }

        return macBytes;
    }

    /**
     * 开关指令
     */
    public static byte[] buildSwitchCommand(boolean isOn) {
        // The value byte is inverted against the flag: on writes 0 and off writes 1, after the
        // header 0xc3 0x0b.
        byte[] data = new byte[3];
        int offset = 0;
        byte[] head = {(byte) 0xc3, (byte) 0x0b};

        ByteArrayWriter.writeBytes(data, offset, head);

        if (isOn) {
            ByteArrayWriter.writeByte(data, (offset + head.length), 0);
        } else {
            ByteArrayWriter.writeByte(data, (offset + head.length), 1);
        }
        return data;
    }

    /**
     * 获取蓝牙地址
     */
    public static String getBluetoothAddress() {
        // Reads the default adapter's private mService field and calls getAddress on that object.
        // Any exception, including the one thrown when the device has no adapter, yields
        // "02:00:00:00:00:00", as does a result that is not a String. If mService is null, the
        // method returns null.
        String address = null;
        try {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            Field mServiceField = ba.getClass().getDeclaredField("mService");
            mServiceField.setAccessible(true);

            Object btManagerService = mServiceField.get(ba);

            if (btManagerService != null) {
                Object result = btManagerService.getClass().getMethod("getAddress").invoke(btManagerService);
                if (result != null && result instanceof String) {
                    address = (String) result;
                } else {
                    address = "02:00:00:00:00:00";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            address = "02:00:00:00:00:00";
        }
        return address;

    }

    //根据设备id生产有效蓝牙mac地址
    public static byte[] buildMacCheckPacket2(Context context) {
        // Same as buildMacCheckPacket, except the header byte is 0x23 instead of 0x33.
        byte[] data = new byte[7];

        byte[] head = {(byte) 0x23};//验证MAC地址
        System.arraycopy(head, 0, data, 0, head.length);

        MyApp.getBluetoothAdapter().getAddress();
        String mac = getMacFromDeviceId(context);

        byte[] macBytes = BluetoothCommands.macToBytes(mac);

        System.arraycopy(macBytes, 0, data, head.length, 6);

        System.out.println("发送验证mac地址     " + mac + " " + Arrays.toString(data));

        return data;
    }

    /**
     * The third byte is 0x00 when on and 0x01 when off.
     */
    public static byte[] buildToggleCommand6(boolean isOn) {
        if (isOn) {
            return new byte[]{(byte) 0xc3, (byte) 0x06, 0x00};
        } else {
            return new byte[]{(byte) 0xc3, (byte) 0x06, 0x01};
        }
    }

    /**
     * Keeps the last twelve characters of a 14- or 15-character device ID. For example,
     * "123456789012345" becomes "456789012345", which macToBytes then reads as six hex pairs. A
     * null ID falls back to getBluetoothAddress, and any other length gives the fixed
     * "02:00:00:00:00:00".
     */
    public static String getMacFromDeviceId(Context context) {
        String mac = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId();

        if (deviceid == null) {
            mac = BluetoothCommands.getBluetoothAddress();
        } else {
            if (deviceid.length() == 14) {
                mac = deviceid.substring(2, 14);
            } else if (deviceid.length() == 15) {
                mac = deviceid.substring(3, 15);
            } else {
                mac = "02:00:00:00:00:00";
            }
        }
        return mac;
    }

    /**
     * Unlike the 0/1 toggles, on sends 0x02 and off sends 0x01.
     */
    public static byte[] buildCommand7(boolean isOn) {
        if (isOn) {
            return new byte[]{(byte) 0xc3, (byte) 0x07, 0x02};
        } else {
            return new byte[]{(byte) 0xc3, (byte) 0x07, 0x01};
        }
    }

    /**
     * The opposite of buildCommand7: on sends 0x01 and off sends 0x02.
     */
    public static byte[] buildCommand15(boolean isOn) {
        if (isOn) {
            return new byte[]{(byte) 0xc3, (byte) 0x0f, 0x01};
        } else {
            return new byte[]{(byte) 0xc3, (byte) 0x0f, 0x02};
        }
    }

}
