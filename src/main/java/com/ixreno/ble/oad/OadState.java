/*
 * Stages of one firmware update, held in OadProxy.state, starting at idle.
 */
package com.ixreno.ble.oad;

public enum OadState {
    idle,
    waitingImgInfo,
    prepared,
    programming,
    finished
}
