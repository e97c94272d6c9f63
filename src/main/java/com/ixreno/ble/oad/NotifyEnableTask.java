/*
 * Timer task that prepares an image transfer over repeated runs. Steps 0 and 1 enable block and
 * status notifications if they are not already on, and step 13 writes the image header. The task
 * stops and calls finish once the proxy is prepared or programming, or once the step reaches 13.
 */
package com.ixreno.ble.oad;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import com.ixreno.api.BleHexUtil;
import com.ixreno.gatt.BleUuids;

import java.util.Arrays;
import java.util.TimerTask;

final class NotifyEnableTask extends TimerTask
{
  /**
   * Run counter that starts at 0; steps 2 to 12 only check the stop condition.
   */
  int step;
  final Cc26xxOad proxy;
  String deviceAddress;

  NotifyEnableTask(Cc26xxOad proxy, String deviceAddress)
  {
    this.proxy = proxy;
    this.deviceAddress = deviceAddress;
  }

  private static boolean isNotifyDisabled(BluetoothGattCharacteristic characteristic) {
	  BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.clientConfigUuid);
	  Log.d("CC26xxR2OADProxy", "isNotifyDisabled() - [" + BleHexUtil.bytesToHex(descriptor.getValue()) + "]");
	  // Compares the descriptor's cached value, so a null value counts as disabled and
	  // notifications get enabled.
	  return !Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
  }

  // Enables one notification per tick; at step 13 the image header is written if not yet prepared
  @Override
  public final void run() {
    switch (this.step)
    {
    case 0:
      if (isNotifyDisabled(this.proxy.blockChar)) {
        Log.d("CC26xxR2OADProxy", "mCharBlock Enable Notification: " + this.proxy.bleService.setCharacteristicNotification(this.proxy.gatt, this.proxy.blockChar, true));
      }
      break;
    case 1:
      if (isNotifyDisabled(this.proxy.statusChar)) {
        Log.d("CC26xxR2OADProxy", "mCharStatus Enable Notification: " + this.proxy.bleService.setCharacteristicNotification(this.proxy.gatt, this.proxy.statusChar, true));
      }
      break;

    default:
    	break;
    }

    synchronized (this.proxy.lock)
    {
      // Writes the header only if nothing has prepared the proxy by step 13, then moves the proxy
      // to waiting for image info.
      if ((this.proxy.state != OadState.prepared) && (this.proxy.state != OadState.programming) && (this.step == 13))
      {
        this.proxy.headerChar.setValue(this.proxy.header.headerBytes);
        this.proxy.gatt.writeCharacteristic(this.proxy.headerChar);
        this.proxy.state = OadState.waitingImgInfo;
      }

      // Checked after the write, so the step-13 run both writes the header and stops the task.
      if ((this.proxy.state == OadState.prepared) || (this.proxy.state == OadState.programming) || (this.step >= 13))
      {
        cancel();
        this.proxy.finish();
      }
    }
    this.step += 1;
  }
}
