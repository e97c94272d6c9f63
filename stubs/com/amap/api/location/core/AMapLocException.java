// Stand-in for AMap location SDK 1.x com.amap.api.location.core.AMapLocException (not served here).
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 0 means the fix is good.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
