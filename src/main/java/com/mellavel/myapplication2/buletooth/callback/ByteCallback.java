package com.mellavel.myapplication2.buletooth.callback;

/**
 * A raw frame from the vehicle.
 */
public interface ByteCallback {
    /**
     * Receives the frames longer than the text status codes.
     */
    void onBytes(byte[] frame);
}
