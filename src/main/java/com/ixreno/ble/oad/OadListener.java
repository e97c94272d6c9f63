package com.ixreno.ble.oad;

/**
 * Progress and result of a firmware update, reported by an OadProxy.
 */
public interface OadListener {
    /**
     * Callers wait for this before calling startProgramming on the proxy.
     */
    void onPrepared(String address);

    void onProgress(String address, int iBytes, int nBytes, long elapsed);

    void onInterrupted(String address, int iBytes, int nBytes, long elapsed);

    void onFinished(String address, int nBytes, long elapsed);

    void onBlockWrite(byte[] block);

    void onImageStatus(String address, int status);
}
