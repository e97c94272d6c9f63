package com.mellavel.myapplication2.buletooth.callback;

/**
 * The app's internal message bus: bytes for the vehicle, a MAC address to connect to, or a text
 * signal such as "operation", "disconnected", "stopAlarm".
 */
public interface ByteReceiver {
    /**
     * Binary commands and text signals share this entry point, so receivers must tell them apart.
     */
    void onReceive(byte[] data);
}
