/*
 * Timer task that adds 100 ms to the shared progress clock on each run and, if a listener is
 * registered, reports progress, the block count times 16 and the elapsed time.
 */
package com.ixreno.ble.oad;

import java.util.TimerTask;

final class Cc26xxElapsedTimeTask extends TimerTask
{
  final Cc26xxOad proxy;
  
  Cc26xxElapsedTimeTask(Cc26xxOad proxy) {
    this.proxy = proxy;
  }

  @Override
  public final void run()
  {
    this.proxy.progress.elapsedMillis += 100;
    if (this.proxy.listener != null)
    {
      OadListener listener = this.proxy.listener;
      String deviceAddress = this.proxy.gatt.getDevice().getAddress();

      // The address is reported as is, with no offset.
      int progress = this.proxy.progress.address + 0;
      int blockCount = this.proxy.progress.blockCount;
      int elapsedTime = this.proxy.progress.elapsedMillis;
      listener.onProgress(deviceAddress, progress, blockCount * 16, elapsedTime);
    }
  }
}
