/*
 * Mutable progress counters for a CC26xx transfer, read by the elapsed-time task; each starts at
 * zero.
 */
package com.ixreno.ble.oad;

final class Cc26xxProgressInfo
{
  final Cc26xxOad proxy;
  int address;
  short crc;
  short blockCount;
  int elapsedMillis;

  Cc26xxProgressInfo(Cc26xxOad proxy)
  {
    this.proxy = proxy;
    this.address = 0;
    this.crc = 0;
    this.blockCount = 0;
    this.elapsedMillis = 0;
  }
}
