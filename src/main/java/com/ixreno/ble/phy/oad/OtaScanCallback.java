/*
 * Watches scan results for the device at the OTA-mode address set by beginOta, then stops scanning
 * and connects to it; the other scan events do nothing.
 */
package com.ixreno.ble.phy.oad;

import android.util.Log;

import com.ixreno.ble.scan.BleDevice;
import com.ixreno.ble.scan.BleScanner;
import com.ixreno.ble.scan.ScanListener;

final class OtaScanCallback implements ScanListener
{
	final PhyOadProxy proxy;
	
	OtaScanCallback(PhyOadProxy proxy){
		this.proxy = proxy;
	}
	
	@Override
	public final void onScanStart() {
	}

	@Override
	public final void onScanError(int flag){
	}

	@Override
	public final void onDeviceFound(BleDevice dev){
		
		if(dev.getDevice().getAddress().equals(proxy.targetAddress)){
			Log.i("PhyOADProxy", "发现OTA模式下的设备");
			BleScanner.stopScan();
			proxy.bleService.connect(proxy.targetAddress, true);
		}
	}

	@Override
	public final void onScanStop(){
	}

}
