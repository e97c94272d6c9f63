/*
 * Routes GATT events for a CC26xx image update to the shared Cc26xxOad object. A connection resets
 * the MTU, and a successful MTU change records the new size. Block notifications are handled under
 * the proxy lock, and a nonzero status aborts the transfer.
 */
package com.ixreno.ble.oad;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import com.ixreno.api.BleHexUtil;
import com.ixreno.ble.BleCallback;
import com.ixreno.gatt.BleUuids;

final class Cc26xxGattCallback extends BleCallback
{
  final Cc26xxOad proxy;
  
  Cc26xxGattCallback(Cc26xxOad proxy)
  {
    this.proxy = proxy;
  }
  
  @Override
  public final void onMtuChanged(String deviceAddress, int mtu, int status)
  {
    // Only status 0 (success) updates the size, so a failed negotiation keeps the previous MTU.
    if (status == 0) {
      proxy.mtu = mtu;
      Log.i("CC26xxR2OADProxy", "onMtuChanged() - mtu=" + mtu);
    }
  }
  
  @Override
  public final void onCharacteristicChanged(String deviceAddress, BluetoothGattCharacteristic characteristic)
  {
    String uuid = characteristic.getUuid().toString();

    if (BleUuids.imageIdentifyUuid.toString().equals(uuid)) {
      Log.e("CC26xxR2OADProxy", "CC26xx OAD Image Identify Rx: " + deviceAddress + " [" + BleHexUtil.bytesToHex(characteristic.getValue()) + "]");
    } 
    else if (BleUuids.imageBlockUuid.toString().equals(uuid)) {
      Log.e("CC26xxR2OADProxy", "TI_OAD_Image_Block mState=" + proxy.state);
      // Holding the lock keeps block handling from interleaving with the notify-enable task, which
      // changes the proxy state under the same lock.
      synchronized (proxy.lock) {
        Cc26xxOad.onBlockNotify(proxy, deviceAddress, characteristic);
      }
    }
    else if (BleUuids.imageStatusUuid.toString().equals(uuid)) {
      // Masking with 0xFF reads the first byte as unsigned, giving 0 to 255.
      int status = 0xFF & characteristic.getValue()[0];
      if (status != 0) {
        Log.e("CC26xxR2OADProxy", "CC26xx OAD Image Status: " + deviceAddress + "[" + OadStatus.getDescription(status) + "]");
        proxy.abort();
      } else {
        Log.i("CC26xxR2OADProxy", "CC26xx OAD Image Status: " + deviceAddress + "[OAD succeeded]");
      }
      // The listener is told in both cases, after the abort when the status is a failure.
      proxy.listener.onImageStatus(deviceAddress, status);
    }
  }

  @Override
  public final void onDescriptorRead(String deviceAddress, BluetoothGattDescriptor descriptor, int status) {
	  Log.e("CC26xxR2OADProxy", "### onDescriptorRead() - " +
		  descriptor.getUuid() + ", status=" + status + " [" + BleHexUtil.bytesToHex(descriptor.getValue()) + "]");
  }
  
  @Override
  public final void onConnected(String deviceAddress) {
	  // A new connection starts at 23, the default ATT MTU, until onMtuChanged reports another
	  // size.
	  proxy.mtu = 23;
  }
}
