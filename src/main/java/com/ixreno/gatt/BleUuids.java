/*
 * Fixed UUIDs for the OAD service and its identify, block and status characteristics, plus the
 * standard 0x2902 descriptor that a client writes to turn notifications on. The class has no
 * instances.
 */
package com.ixreno.gatt;

import java.util.UUID;

/**
 * UUIDs of the TI OAD service and of the client characteristic configuration descriptor.
 */
public final class BleUuids {
    public static final UUID oadServiceUuid = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
    public static final UUID imageIdentifyUuid = UUID.fromString("f000ffc1-0451-4000-b000-000000000000");
    public static final UUID imageBlockUuid = UUID.fromString("f000ffc2-0451-4000-b000-000000000000");
    public static final UUID imageStatusUuid = UUID.fromString("f000ffc4-0451-4000-b000-000000000000");
    public static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BleUuids() {
    }
}
