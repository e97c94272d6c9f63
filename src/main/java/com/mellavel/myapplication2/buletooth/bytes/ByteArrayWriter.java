package com.mellavel.myapplication2.buletooth.bytes;

/**
 * Writes into a command frame and returns the offset after what it wrote.
 */
public class ByteArrayWriter {

    public static int writeByte(byte[] dst, int offset, int value) {
        // Only the low 8 bits are kept: 0x1FF writes 0xFF.
        dst[offset] = (byte) value;
        return offset + 1;
    }

    public static int writeBytes(byte[] dst, int offset, byte[] src) {
        // Throws if dst lacks room for all of src; nothing is checked beforehand.
        System.arraycopy(src, 0, dst, offset, src.length);
        return offset + src.length;
    }
}
