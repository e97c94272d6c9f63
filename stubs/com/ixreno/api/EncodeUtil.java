package com.ixreno.api;

/**
 * Stand-in for the BLE library's native cipher (JNI, libhy_api.so), whose algorithm is not in the
 * tree: encodeMessage and decodeMessage pass the bytes through unchanged. The vehicle stand-in
 * speaks the same (plain) bytes.
 */
public class EncodeUtil {

    public byte[] encodeMessage(byte[] message) {
        return message;
    }

    public byte[] decodeMessage(byte[] message) {
        return message;
    }
}
