/*
 * Turns a code from the image status characteristic into text by using it as an index into
 * MESSAGES, whose 17 entries cover codes 0 to 16.
 */
package com.ixreno.ble.oad;

/**
 * Status codes of the TI OAD image status characteristic.
 */
public final class OadStatus {
    public static final int SUCCESS = 0;

    private static final String[] MESSAGES = {
            "OAD succeeded", "CRC check failed", "flash error", "buffer overflow", "already started",
            "not started", "download not complete", "no resources", "image too big",
            "incompatible image", "invalid file", "incompatible file", "authentication failed",
            "extension not supported", "download complete", "CCCD not enabled", "image id timeout"
    };

    private OadStatus() {
    }

    /**
     * Any code outside 0 to 16, negative ones included, is not looked up and gives "unknown
     * status" with the number, so 3 gives buffer overflow and 17 gives unknown status 17.
     */
    public static String getDescription(int status) {
        return status >= 0 && status < MESSAGES.length ? MESSAGES[status] : "unknown status " + status;
    }
}
