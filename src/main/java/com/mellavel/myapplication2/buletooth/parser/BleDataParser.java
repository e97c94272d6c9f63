package com.mellavel.myapplication2.buletooth.parser;

/**
 * Reads unsigned big-endian values from a vehicle frame at an offset and moves the cursor past
 * them.
 */
public class BleDataParser {

    /**
     * One unsigned byte.
     */
    public static short readShort(byte[] data, int offset, ByteCursor cursor) {
        // The cursor moves before the read, so it has advanced even when the array is too short.
        cursor.position = offset + 1;
        // Masking makes byte 0xFF read as 255 instead of -1.
        return (short) (data[offset] & 0xFF);
    }

    /**
     * Two bytes, unsigned.
     */
    public static int readValue(byte[] data, int offset, ByteCursor cursor) {
        cursor.position = offset + 2;
        // Bytes 0x01 0x2C give 300.
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    /**
     * Four bytes, unsigned.
     */
    public static long readUnsignedInt(byte[] data, int offset, ByteCursor cursor) {
        cursor.position = offset + 4;
        // The top byte is widened to long before the shift, so FF FF FF FF gives 4294967295 rather
        // than -1.
        return ((long) (data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }
}
