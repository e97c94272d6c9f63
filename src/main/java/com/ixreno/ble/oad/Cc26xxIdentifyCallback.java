/*
 * Watches notifications on the image-identify characteristic and only logs the received bytes as
 * hex, tagged with the device address. Other characteristics are ignored, and no proxy state
 * changes.
 */
package com.ixreno.ble.oad;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.ixreno.api.BleHexUtil;
import com.ixreno.ble.BleCallback;
import com.ixreno.gatt.BleUuids;

final class Cc26xxIdentifyCallback extends BleCallback
{
  final Cc26xxOadProxy proxy;
  
  Cc26xxIdentifyCallback(Cc26xxOadProxy proxy)
  {
    this.proxy = proxy;
  }

  @Override
  public final void onCharacteristicChanged(String deviceAddress, BluetoothGattCharacteristic characteristic)
  {
    if (BleUuids.imageIdentifyUuid.toString().equals(characteristic.getUuid().toString())) {
        Log.e("CC26xxOADProxy", "CC26xx OAD Image Identify Rx: " + deviceAddress + "[" + BleHexUtil.bytesToHex(characteristic.getValue()) + "]");
    }
  }
}
