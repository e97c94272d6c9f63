/*
 * Mutable progress counters for an image transfer, shared by the proxy and its timer tasks; each
 * starts at zero.
 */
package com.ixreno.ble.oad;

final class Cc2541ProgressInfo
{
  final Cc26xxOadProxy proxy;
  int address;
  short crc;
  short blockCount;
  int elapsedMillis;

  Cc2541ProgressInfo(Cc26xxOadProxy proxy)
  {
    this.proxy = proxy;
    this.address = 0;
    this.crc = 0;
    this.blockCount = 0;
    this.elapsedMillis = 0;
  }
}
