/*
 * Handles image-identify notifications from the connected device by storing the reported length,
 * image version and first CRC in the proxy's header. While the proxy is waiting for image info,
 * each such notification also triggers the image-info request.
 */
package com.ixreno.ble.oad;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.ixreno.api.BleHexUtil;
import com.ixreno.ble.BleCallback;
import com.ixreno.gatt.BleUuids;

final class Cc2541IdentifyCallback extends BleCallback
{
  final Cc2541OadProxy proxy;
  
  Cc2541IdentifyCallback(Cc2541OadProxy proxy)
  {
    this.proxy = proxy;
  }

  @Override
  public final void onCharacteristicChanged(String deviceAddress, BluetoothGattCharacteristic BluetoothGattCharacteristic)
  {
    String uuid = BluetoothGattCharacteristic.getUuid().toString();
    // Ignores other characteristics, notifications that arrive before a GATT object exists, and
    // notifications from a different device address.
    if ((BleUuids.imageIdentifyUuid.toString().equals(uuid)) && (this.proxy.gatt != null) 
    		&& (this.proxy.gatt.getDevice().getAddress().equals(deviceAddress)))
    {
      byte[] value = BluetoothGattCharacteristic.getValue();
      Log.i("CC2541OADProxy", "CC2541 OAD Image Identify Rx: " + deviceAddress + "[" + BleHexUtil.bytesToHex(value) + "]");

      // Length is built from bytes 1 and 0 and the CRC from bytes 3 and 2, so the value must hold
      // at least four bytes.
      this.proxy.header.length   = BleHexUtil.combineBytes(value[1], value[0]);
      // The lowest bit selects image 'B', otherwise image 'A'
      this.proxy.header.version  = (this.proxy.header.length & 0x1) == 1 ? 'B' : 'A';
      this.proxy.header.crc0     = BleHexUtil.combineBytes(value[3], value[2]);
      if (this.proxy.state == OadState.waitingImgInfo) {
        this.proxy.requestImageInfo(this.proxy.headerChar, this.proxy.gatt);
      }
    }
  }
}
