/*
 * Timer task that passes each run to the proxy's static timeout handler, which decides what a
 * timeout does.
 */
package com.ixreno.ble.oad;

import java.util.TimerTask;

final class Cc2541TimeoutTask extends TimerTask
{
  final Cc26xxOadProxy proxy;
  
  Cc2541TimeoutTask(Cc26xxOadProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public final void run() {
    Cc26xxOadProxy.onTimeout(this.proxy);
  }
}
