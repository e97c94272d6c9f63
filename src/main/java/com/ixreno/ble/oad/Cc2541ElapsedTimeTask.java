/*
 * Timer task that adds one second to the shared progress clock on each run and, if a listener is
 * registered, reports progress, the block count times 16 and the elapsed time.
 */
package com.ixreno.ble.oad;

import java.util.TimerTask;

final class Cc2541ElapsedTimeTask extends TimerTask
{
  final Cc26xxOadProxy proxy;
  
  Cc2541ElapsedTimeTask(Cc26xxOadProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public final void run()
  {
    this.proxy.progress.elapsedMillis += 1000;

    if (this.proxy.listener != null)
    {
      OadListener listener = this.proxy.listener;
      String deviceAddress = this.proxy.gatt.getDevice().getAddress();

      // Progress is the address less 4096; for example, address 5120 reports 1024.
      int progress = this.proxy.progress.address - 4096;
      int blockCount = this.proxy.progress.blockCount;
      int elapsedTime = this.proxy.progress.elapsedMillis;
      listener.onProgress(deviceAddress, progress, blockCount * 16, elapsedTime);
    }
  }
}
