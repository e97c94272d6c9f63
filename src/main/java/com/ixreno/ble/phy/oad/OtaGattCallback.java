/*
 * Drives the upload from GATT events and shares state with PhyOadProxy through its package-visible
 * fields. Some notifications act at once. The start and block-done replies are instead saved in
 * lastResponse and acted on when the next command write completes. Each completed data write
 * updates progress and chains the next packet until nextBlock returns null. writePending keeps
 * only one write outstanding, and data writes go out only in the programming state.
 */
package com.ixreno.ble.phy.oad;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import com.ixreno.api.BleHexUtil;
import com.ixreno.ble.BleCallback;
import com.ixreno.ble.oad.OadState;
import com.ixreno.gatt.BleUuids;

import java.util.Arrays;

final class OtaGattCallback extends BleCallback
{
	final PhyOadProxy proxy;
	
	OtaGattCallback(PhyOadProxy proxy){
		this.proxy = proxy;
	}
	
	@Override
	public final void onCharacteristicChanged(String mac, BluetoothGattCharacteristic c){
		String uuid = c.getUuid().toString();
		if(OtaUuids.notifyUuid.toString().equals(uuid)){
			proxy.lastResponse = c.getValue();
			String hex = BleHexUtil.bytesToHex(c.getValue());
			// The start and block-done replies only set responseReceived; onCharacteristicWrite
			// for the command characteristic carries out the follow-up.
			if(Arrays.equals(HexFile.RSP_START_OK, c.getValue())){
				Log.i("PhyOADProxy", "OTA response: "+hex);
				proxy.responseReceived = true;
			} else if(Arrays.equals(HexFile.RSP_BLOCK_DONE, c.getValue())){
				Log.i("PhyOADProxy", "OTA response: "+hex);
				proxy.responseReceived = true;
			} else if(Arrays.equals(HexFile.RSP_RESEND, c.getValue())){
				Log.i("PhyOADProxy", "OTA response: "+hex);
				{
					// Writes the next packet from the cursor straight away; the logs expect this
					// reply after each block that is not the last of its partition.
					byte[] bytes = proxy.hexFile.nextBlock();
					if(proxy.gatt!=null && proxy.state == OadState.programming && !proxy.writePending){
						proxy.dataCharacteristic.setValue(bytes);
						proxy.writePending = proxy.gatt.writeCharacteristic(proxy.dataCharacteristic);
					} else {
						Log.i("PhyOADProxy", "mState="+proxy.state+", mWaitingWriteCallback="+proxy.writePending);
					}
				}
			} else if(Arrays.equals(HexFile.RSP_NEXT_PARTITION, c.getValue())){
				Log.i("PhyOADProxy", "OTA response: "+hex);
				// Advances to the next partition and sends its 16-byte header.
				proxy.writeCommand(proxy.hexFile.nextPartition2().buildHeader());
			} else if(Arrays.equals(HexFile.RSP_PARTITION_DONE, c.getValue())){
				Log.i("PhyOADProxy", "OTA response: "+hex+" [PHY OTA finished] Reboot ->");
				// 所有分区发送完毕，发送重启命令
				proxy.writeCommand(PhyOadProxy.resetCmd);
			} else {
				// Any unlisted reply sets the proxy back to idle, which blocks further data
				// writes.
				Log.e("PhyOADProxy", "Response error: "+hex);
				proxy.reset();
			}
		}
	}
	
	/**
	 * 写入回调：数据包写完后更新进度并发送下一包；命令写完后按设备应答继续
	 */
	@Override
	public final void onCharacteristicWrite(String mac, BluetoothGattCharacteristic c, int flag){
		String uuid = c.getUuid().toString();
		
		if(OtaUuids.dataUuid.toString().equals(uuid)){
			proxy.writePending = false;

			// 写入回调，更新进度
			proxy.bytesWritten += c.getValue().length;
			// Integer percentage of total hex bytes, so 340 of 1000 gives 34. With a listener set,
			// reaching 100 marks the state finished, which stops the write chain below.
			int progress = (int) (proxy.bytesWritten*1.0/proxy.hexFile.getTotalSize()*100);
			if(null!=proxy.listener){
				long duration = System.currentTimeMillis()-proxy.startTime;
				if(progress<100){
					proxy.listener.onProgress(mac, proxy.bytesWritten, proxy.hexFile.getTotalSize(), duration);
				} else {
					proxy.state = OadState.finished;
					proxy.listener.onFinished(mac, proxy.hexFile.getTotalSize(), duration);
				}
			}

			Log.i("PhyOADProxy", "Write OTA data("+progress+"%): "+
					BleHexUtil.bytesToHex(c.getValue()));			
			
			if(flag == BluetoothGatt.GATT_SUCCESS){
				byte[] block = proxy.hexFile.nextBlock();
				// A null packet ends the chain at a block boundary; the device's next notification
				// restarts it.
				if(block!=null){
					if(proxy.gatt!=null && proxy.state == OadState.programming && !proxy.writePending){
						proxy.dataCharacteristic.setValue(block);
						proxy.writePending = proxy.gatt.writeCharacteristic(proxy.dataCharacteristic);
					} else {
						Log.i("PhyOADProxy", "mState="+proxy.state+", mWaitingWriteCallback="+proxy.writePending);
					}
				}
			} else {
				Log.e("PhyOADProxy", "OTA data write error: "+flag);
				proxy.reset();
			}
		} else if(OtaUuids.cmdUuid.toString().equals(uuid)){
			Log.i("PhyOADProxy", "Write OTA cmd: "+BleHexUtil.bytesToHex(c.getValue())
					+", status="+flag+", mWaitingWriteCallback="+proxy.writePending);
			// Cleared before handling the saved reply so that the header or packet write below is
			// not refused.
			proxy.writePending = false;
			
			// 处理设备返回的应答
			if(proxy.responseReceived){				
				// After start-OK, nextPartition2 moves from -1 to partition 0 and that partition's
				// header is sent.
				if(Arrays.equals(HexFile.RSP_START_OK, proxy.lastResponse)){
					proxy.writeCommand(proxy.hexFile.nextPartition2().buildHeader());
				} else if(Arrays.equals(HexFile.RSP_BLOCK_DONE, proxy.lastResponse)){
					byte[] block = proxy.hexFile.nextBlock();
					if(proxy.gatt!=null && proxy.state == OadState.programming && !proxy.writePending){
						proxy.dataCharacteristic.setValue(block);
						proxy.writePending = proxy.gatt.writeCharacteristic(proxy.dataCharacteristic);
					} else {
						Log.i("PhyOADProxy", "mState="+proxy.state+", mWaitingWriteCallback="+proxy.writePending);
					}
				}
				proxy.responseReceived = false;
			}

		}
	}

	/**
	 * The state reaches prepared here, once notifications on the notify characteristic are
	 * enabled, and only then can startProgramming run.
	 */
	@Override
	public final void onDescriptorWrite(String mac, BluetoothGattDescriptor descriptor, int flag){
		if(flag == BluetoothGatt.GATT_SUCCESS){
			String cUuidString = descriptor.getCharacteristic().getUuid().toString();
			String dUuidString = descriptor.getUuid().toString();
			if(cUuidString.equals(OtaUuids.notifyUuid.toString())
					&& dUuidString.equals(BleUuids.clientConfigUuid.toString())
					&& Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue())){
				
				proxy.state = OadState.prepared;
				
				if(null!=proxy.listener){
					proxy.listener.onPrepared(mac);
				}
			}
		}
	}
	
	@Override
	public final void onServicesDiscovered(String mac){
		// Only the device at targetAddress is handled; beginOta then finds the data characteristic
		// and enables notifications.
		if(mac.equals(proxy.targetAddress)){
			Log.i("PhyOADProxy", "成功切换至OTA");
			proxy.bleService.setAutoConnect(mac, false);
			proxy.beginOta(mac);
		}
	}

}
