/*
 * Runs the over-the-air update for one device. prepare parses the file and calls beginOta. If the
 * data characteristic is absent, beginOta sends a mode-switch command; the device is then scanned
 * for and reconnected at its OTA address, and service discovery calls beginOta again. Once
 * notifications are enabled the state becomes prepared. startProgramming then sends the start
 * command, and OtaGattCallback carries the transfer through these shared fields.
 */
package com.ixreno.ble.phy.oad;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.ixreno.api.BleHexUtil;
import com.ixreno.ble.BleCallback;
import com.ixreno.ble.BleService;
import com.ixreno.ble.oad.OadListener;
import com.ixreno.ble.oad.OadProxy;
import com.ixreno.ble.oad.OadState;
import com.ixreno.ble.oad.OadType;
import com.ixreno.ble.scan.BleScanner;
import com.ixreno.ble.scan.ScanListener;

/**
 * PHY6202 OAD：将hex文件解析为flash分区，逐个分区、逐块写入设备
 */
public class PhyOadProxy extends OadProxy {
	/**
	 * Written after the final done reply to make the device restart.
	 */
	static final byte resetCmd[] = {1<<2};

	HexFile hexFile;
	BluetoothGatt gatt;
	String targetAddress;
	private BluetoothGattCharacteristic notifyCharacteristic, cmdCharacteristic;
	BluetoothGattCharacteristic dataCharacteristic;
	long startTime;
	int bytesWritten = 0;
	/**
	 * True while a write submitted by this class or its callback has not completed; writeCommand
	 * and the data senders skip writing while it is set.
	 */
	boolean writePending = false;
	
	public PhyOadProxy(BleService central, OadListener listener) {
		super(central, listener);
		oadType = OadType.phy6202_oad;
		bleService.addCallback(gattCallback);
	}
	
	/**
	 * Drops the command without notice when there is no connection or a write is still pending.
	 * writePending takes writeCharacteristic's result, so a refused submission leaves it false.
	 */
	void writeCommand(byte cmd[]) {
		if (gatt!=null && !writePending) {
			cmdCharacteristic.setValue(cmd);
			writePending = gatt.writeCharacteristic(cmdCharacteristic);
			Log.i("PhyOADProxy", "writeCmd() -> "+BleHexUtil.bytesToHex(cmd)+", ok="+writePending);
		}
	}
	
	boolean responseReceived;
	byte lastResponse[];
	final boolean beginOta(String address)
	{
		boolean bln=true;
		
		gatt = bleService.getBluetoothGatt(address);
		if(gatt!=null){			
			
			BluetoothGattService service = gatt.getService(OtaUuids.serviceUuid);			
			if(service!=null){
				notifyCharacteristic = service.getCharacteristic(OtaUuids.notifyUuid);
				cmdCharacteristic = service.getCharacteristic(OtaUuids.cmdUuid);
				dataCharacteristic = service.getCharacteristic(OtaUuids.dataUuid);
				
				if(dataCharacteristic!=null){
					this.targetAddress = address;
					cmdCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
					// Data packets are written without response, so pacing depends on
					// onCharacteristicWrite callbacks and device notifications.
					dataCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
					// 监听通知以接收OAD结果
					bleService.setCharacteristicNotification(gatt, notifyCharacteristic, true);
					return bln;
				}
				
				// 切换成ota模式
				if(gatt!=null && cmdCharacteristic!=null){
					byte mac[] = BleHexUtil.hexToBytes(gatt.getDevice().getAddress().replaceAll(":", ""));
					//mac地址最后一个字节加1即可得到OTA模式下的地址
					mac[5] = (byte) ((mac[5]&0xff)+1);
					
					// Only the last byte is incremented, and 0xFF wraps to 0x00 with no carry;
					// AA:BB:CC:DD:EE:0F becomes AA:BB:CC:DD:EE:10.
					targetAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X", mac[0],mac[1],mac[2],mac[3],mac[4],mac[5]);
										
					byte[] context = new byte[2];
					context[0] = (byte)0x01;
					context[1] = (byte)0x02;
					cmdCharacteristic.setValue(context);
					boolean rtn = gatt.writeCharacteristic(cmdCharacteristic);
					
					Log.i("PhyOADProxy","切换至OTA模式 -> "+rtn);
					
					if(rtn){
						// 切换命令已发出，扫描OTA模式下的设备
						BleScanner.startScan(scanCallback);
					}
				}
				
			} else {
				Log.e("PhyOADProxy", "OAD not supported: "+gatt.getDevice().getAddress());
			}
		} else {
			Log.e("PhyOADProxy", "设备未连接，无法升级："+address);
		}
		// Also returns false on the mode-switch path; it returns true only when the data
		// characteristic is already present.
		return false;
	}
	
	public void reset() { state = OadState.idle; }

	@Override
	public void startProgramming(int flag) {
		
		if(state!=OadState.prepared){
			throw new IllegalStateException("start programming in illegal state: "+state
					+", you should start programming in prepared state by call prepare()");
		}
		
		state = OadState.programming;
		// startTime and bytesWritten feed the duration and the percentage computed in
		// onCharacteristicWrite.
		startTime = System.currentTimeMillis();
		bytesWritten = 0;
		// 发送OTA开始命令（含分区数）
		writeCommand(new byte[] { (1<<0), (byte)hexFile.getPartitionCount(), (0<<0) });
	}

	@Override
	public void prepare(String target, String filePath, boolean isAssesFile)
	{
		hexFile = HexFile.create(bleService, filePath, isAssesFile);
		if(hexFile!=null){
			beginOta(target);
		}
	}

	@Override
	public void release() 
	{
		bleService.removeCallback(gattCallback);
	}

	/**
	 * Field initialisers run before the constructor body, so addCallback registers this instance
	 * rather than null.
	 */
	private final BleCallback gattCallback = new OtaGattCallback(this);
	
	private ScanListener scanCallback = new OtaScanCallback(this);
}
