package com.ixreno.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Byte and hex helpers of the BLE library.
 */
public final class BleHexUtil {

    private BleHexUtil() {
    }

    /**
     * "%02X" per byte, joined by spaces; null gives an empty string.
     */
    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(String.format("%02X", data[i]));
            }
        }
        return sb.toString();
    }

    /**
     * Joins a high and a low byte into an unsigned 16-bit value held in a short.
     */
    public static short combineBytes(byte hi, byte lo) {
        // Masking with 0xFF stops a negative byte from sign-extending over the high byte. For
        // example, hi 0x12 and lo 0xFF give 0x12FF. Results above 0x7FFF are negative as a short,
        // so callers mask with 0xFFFF.
        return (short) (((hi & 0xFF) << 8) | (lo & 0xFF));
    }

    /**
     * Hex text (two digits per byte, no separators) to bytes.
     */
    public static byte[] hexToBytes(String hex) {
        // An odd length drops the last digit. A non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Hex text to bytes in reversed (little-endian) order, e.g. "11223344" gives 44 33 22 11.
     */
    public static byte[] hexAddressToBytes(String hex) {
        byte[] bytes = hexToBytes(hex);
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    /**
     * Splits data into pieces of size bytes; the last piece holds the rest.
     */
    public static List<byte[]> splitBytes(byte[] data, int size) {
        List<byte[]> list = new ArrayList<byte[]>();
        // size must be above zero, or pos never advances. Empty data gives an empty list.
        for (int pos = 0; pos < data.length; pos += size) {
            int len = Math.min(size, data.length - pos);
            byte[] piece = new byte[len];
            System.arraycopy(data, pos, piece, 0, len);
            list.add(piece);
        }
        return list;
    }
}
