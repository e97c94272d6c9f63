/*
 * Timer task that steps through a fixed sequence, driven by its step counter. The first run turns
 * off notification on one characteristic. The second enables notification on the image-identify
 * characteristic of the OAD service. The third and fourth write 0x00 and then 0x01 to that
 * characteristic. From the fifth run on it cancels itself, and any exception also cancels it. The
 * gatt and characteristic fields carry what step 1 found into steps 2 and 3.
 */
package com.mellavel.myapplication2.buletooth.dialog;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.ixreno.gatt.BleUuids;

import java.util.TimerTask;

/**
 * 延时设置
 */
class GattWriteTask extends TimerTask {
    final OadDialog dialog;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic characteristic;
    /**
     * Counts runs and is incremented after every run, including one that threw.
     */
    int step = 0;

    public GattWriteTask(OadDialog dialog){
        this.dialog = dialog;
    }

    private void enableNotify() {
        gatt = dialog.bleService.getGatt();
        // If gatt or the service is null, characteristic stays null, step 2 throws, and the catch
        // cancels the timer.
        if(gatt!=null){
            BluetoothGattService service = gatt.getService(BleUuids.oadServiceUuid);
            if(service!=null) {
                characteristic = service.getCharacteristic(BleUuids.imageIdentifyUuid);
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                dialog.bleService.getBleService().setCharacteristicNotification(gatt, characteristic, true);
                Log.i("OadDialog", "OAD\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\u0279\ufffd");
            }
        }
    }

    @Override
    public void run() {
        try {
            switch (step){
                case 0:
                    dialog.bleService.notifyCharacteristic("00001002-0000-1000-8000-00805f9b34fb", false);
                    break;
                case 1:
                    enableNotify();
                    break;
                case 2:
                    // Cleared just before the first write so that OadDialog.onDataReceived treats
                    // the next image-identify notification as a new start.
                    dialog.started = false;
                    characteristic.setValue(new byte[]{0x00});
                    Log.e("OadDialog", "write 0: "+gatt.writeCharacteristic(characteristic));
                    break;
                case 3:
                    characteristic.setValue(new byte[]{0x01});
                    Log.e("OadDialog", "write 1: "+gatt.writeCharacteristic(characteristic));
                    break;
                default:
                    Log.w("OadDialog", "$GetTargetImgInfoTask.cancel(): i="+step+" "+cancel());
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            // Stops further runs, so a failed step is never retried.
            cancel();
        }
        step ++;
    }
}
