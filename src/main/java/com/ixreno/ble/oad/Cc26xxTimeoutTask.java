/*
 * Timer task that forwards each run to the static timeout handler of Cc26xxOad.
 */
package com.ixreno.ble.oad;

import java.util.TimerTask;

final class Cc26xxTimeoutTask extends TimerTask
{
  final Cc26xxOad proxy;
  
  Cc26xxTimeoutTask(Cc26xxOad proxy) {
    this.proxy = proxy;
  }

  @Override
  public final void run() {
    Cc26xxOad.onTimeout(this.proxy);
  }
}
