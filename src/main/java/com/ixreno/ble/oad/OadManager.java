/*
 * Maps an OadType to a new OadProxy bound to the given service and listener. cc2541, cc26xx and
 * cc26xx_r2 each get their own class, and every other type, phy6202_oad included, gets a
 * PhyOadProxy.
 */
package com.ixreno.ble.oad;

import com.ixreno.ble.BleService;
import com.ixreno.ble.phy.oad.PhyOadProxy;

/**
 * Makes the OadProxy for a chip type.
 */
public final class OadManager {

    private OadManager() {
    }

    public static OadProxy getOadProxy(BleService bleService, OadListener listener, OadType type) {
        switch (type) {
            case cc2541_oad:
                return new Cc2541OadProxy(bleService, listener);
            case cc26xx_oad:
                return new Cc26xxOadProxy(bleService, listener);
            case cc26xx_r2_oad:
                return new Cc26xxOad(bleService, listener);
            default:
                return new PhyOadProxy(bleService, listener);
        }
    }
}
