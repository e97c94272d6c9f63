package com.ixreno.ble.oad;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.ixreno.ble.BleCallback;
import com.ixreno.ble.BleService;
import com.ixreno.gatt.BleUuids;

import java.util.Timer;
import java.util.TimerTask;

/**
 * TI CC26xx OAD (second revision): NotifyEnableTask turns on the block (FFC2) and status (FFC4)
 * notifications and writes the 16-byte image header to FFC1; the target then asks for each
 * 16-byte block by notifying its index on FFC2, and reports the result on FFC4.
 */
public class Cc26xxOad extends OadProxy {
    /**
     * A target that asks for no block for this long has stopped the transfer.
     */
    private static final int BLOCK_TIMEOUT = 5000;

    /**
     * onTimeout aborts under this lock.
     */
    final Object lock = new Object();
    final ImageHeader header = new ImageHeader(this);
    Cc26xxProgressInfo progress;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic headerChar;
    BluetoothGattCharacteristic blockChar;
    BluetoothGattCharacteristic statusChar;
    /**
     * 23 is the default ATT MTU.
     */
    int mtu = 23;
    private byte[] image;
    private int requestedBlock;
    private Timer notifyTimer;
    private Timer timer;
    private TimerTask timeoutTask;
    private final BleCallback gattCallback = new Cc26xxGattCallback(this);

    public Cc26xxOad(BleService bleService, OadListener listener) {
        super(bleService, listener);
        oadType = OadType.cc26xx_r2_oad;
        bleService.addCallback(gattCallback);
    }

    /**
     * Reads the image and its header (crc0, crc1, version, length in 4-byte words, uid, address,
     * image type), then starts NotifyEnableTask.
     */
    @Override
    public void prepare(String address, String filePath, boolean isAssetFile) {
        image = readImage(bleService, filePath, isAssetFile);
        gatt = bleService.getBluetoothGatt(address);
        BluetoothGattService service = gatt == null ? null : gatt.getService(BleUuids.oadServiceUuid);
        if (image == null || image.length < 16 || service == null) {
            Log.e("CC26xxR2OADProxy", "prepare() - image=" + (image == null ? null : image.length) + ", gatt=" + gatt + ", OAD service=" + service);
            return;
        }
        headerChar = service.getCharacteristic(BleUuids.imageIdentifyUuid);
        blockChar = service.getCharacteristic(BleUuids.imageBlockUuid);
        statusChar = service.getCharacteristic(BleUuids.imageStatusUuid);
        blockChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // NotifyEnableTask sends these 16 bytes unchanged.
        System.arraycopy(image, 0, header.headerBytes, 0, 16);
        // Every field is little-endian. For example, bytes 6-7 of 00 10 make length 0x1000.
        header.crc0 = (short) ((image[1] & 0xFF) << 8 | (image[0] & 0xFF));
        header.crc1 = (short) ((image[3] & 0xFF) << 8 | (image[2] & 0xFF));
        header.version = (short) ((image[5] & 0xFF) << 8 | (image[4] & 0xFF));
        // length is an int, so values above 0x7FFF stay positive.
        header.length = (image[7] & 0xFF) << 8 | (image[6] & 0xFF);
        System.arraycopy(image, 8, header.uid, 0, 4);
        header.addr = (short) ((image[13] & 0xFF) << 8 | (image[12] & 0xFF));
        header.imgType = image[14];
        Log.i("CC26xxR2OADProxy", header.toString());
        progress = new Cc26xxProgressInfo(this);
        // Length in words / 4 gives 16-byte blocks; for example, 0x1000 gives 1024, capped by the
        // blocks in the file. The largest result, 16383, fits a short.
        progress.blockCount = (short) Math.min(header.length / 4, image.length / 16);
        // Block requests are ignored in idle, until NotifyEnableTask moves the state on.
        state = OadState.idle;
        notifyTimer = new Timer();
        // The task runs every 100 ms from now until finish().
        notifyTimer.schedule(new NotifyEnableTask(this, address), 0, 100);
    }

    /**
     * Ends the notify set-up timer once NotifyEnableTask is done.
     */
    final void finish() {
        if (notifyTimer != null) {
            notifyTimer.cancel();
            notifyTimer = null;
        }
    }

    @Override
    public void startProgramming(int interval) {
        if (state != OadState.prepared) {
            throw new IllegalStateException("start programming in illegal state: " + state);
        }
        state = OadState.programming;
        timer = new Timer();
        timer.schedule(new Cc26xxElapsedTimeTask(this), 100, 100);
        // The first block sent is the one the target named in its first request, which need not be
        // 0.
        sendBlock(requestedBlock);
    }

    /**
     * The target asks for a block (LE index in the first two bytes): the first request, after
     * the header, makes the proxy prepared; while programming the block is sent.
     */
    static void onBlockNotify(Cc26xxOad oad, String address, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        // value must hold at least two bytes.
        int index = (value[1] & 0xFF) << 8 | (value[0] & 0xFF);
        // Only the first request, while waiting, is recorded. Requests in any other state are
        // dropped.
        if (oad.state == OadState.waitingImgInfo) {
            oad.requestedBlock = index;
            oad.state = OadState.prepared;
            if (oad.listener != null) {
                oad.listener.onPrepared(address);
            }
        } else if (oad.state == OadState.programming) {
            oad.sendBlock(index);
        }
    }

    private void sendBlock(int index) {
        // An out-of-range request leaves the running timeout in place.
        if (index >= progress.blockCount) {
            Log.e("CC26xxR2OADProxy", "sendBlock() - no block " + index);
            return;
        }
        byte[] block = new byte[18];
        block[0] = (byte) index;
        block[1] = (byte) (index >> 8);
        System.arraycopy(image, index * 16, block, 2, 16);
        blockChar.setValue(block);
        // The write result is ignored. The target asks again for a block it did not get.
        gatt.writeCharacteristic(blockChar);
        // progress.address is the count of bytes sent up to and including this block.
        progress.address = (index + 1) * 16;
        // Each block sent restarts the 5 s wait for the next request.
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        // Finishing follows the write of the last block at once, without waiting for a status on
        // FFC4.
        if (index + 1 == progress.blockCount) {
            stop(OadState.finished);
            if (listener != null) {
                listener.onFinished(gatt.getDevice().getAddress(), progress.blockCount * 16, progress.elapsedMillis);
            }
        } else if (timer != null) {
            timeoutTask = new Cc26xxTimeoutTask(this);
            timer.schedule(timeoutTask, BLOCK_TIMEOUT);
        }
    }

    /**
     * No block request came in time.
     */
    static void onTimeout(Cc26xxOad oad) {
        Log.e("CC26xxR2OADProxy", "onTimeout() - no block request");
        synchronized (oad.lock) {
            oad.abort();
        }
    }

    /**
     * Stops the transfer and tells the listener it was interrupted.
     */
    final void abort() {
        // Read before stop, which overwrites state.
        boolean wasProgramming = state == OadState.programming;
        stop(OadState.idle);
        if (wasProgramming && listener != null) {
            listener.onInterrupted(gatt.getDevice().getAddress(), progress.address, progress.blockCount * 16, progress.elapsedMillis);
        }
    }

    private void stop(OadState newState) {
        state = newState;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void release() {
        finish();
        // Stopping with the current state cancels the timer but keeps the state.
        stop(state);
        bleService.removeCallback(gattCallback);
    }
}
