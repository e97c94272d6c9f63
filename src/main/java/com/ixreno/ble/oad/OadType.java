/*
 * Chip families that OadManager picks an update class for.
 */
package com.ixreno.ble.oad;

public enum OadType {
    cc2541_oad,
    cc26xx_oad,
    cc26xx_r2_oad,
    phy6202_oad
}
