package com.ixreno.ble.oad;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.ixreno.api.BleHexUtil;
import com.ixreno.ble.BleCallback;
import com.ixreno.ble.BleService;
import com.ixreno.gatt.BleUuids;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * TI CC254x OAD: asks the target for the image it runs (identify characteristic FFC1), then
 * writes the new image's header to FFC1 and its 16-byte blocks to FFC2, one block per interval.
 */
public class Cc2541OadProxy extends OadProxy {

    /**
     * What the target reported on FFC1; version stays 0 until a report arrives.
     */
    static final class TargetHeader {
        /**
         * Filled by the identify callback from the FFC1 report. version 0 means no report yet.
         */
        short length;
        char version;
        short crc0;
    }

    final TargetHeader header = new TargetHeader();
    BluetoothGatt gatt;
    BluetoothGattCharacteristic headerChar;
    private BluetoothGattCharacteristic blockChar;
    private byte[] image;
    private int blockIndex;
    private int blockCount;
    private long startTime;
    private Timer timer;
    private final BleCallback identifyCallback = new Cc2541IdentifyCallback(this);

    public Cc2541OadProxy(BleService bleService, OadListener listener) {
        super(bleService, listener);
        oadType = OadType.cc2541_oad;
        bleService.addCallback(identifyCallback);
    }

    @Override
    public void prepare(String address, String filePath, boolean isAssetFile) {
        image = readImage(bleService, filePath, isAssetFile);
        gatt = bleService.getBluetoothGatt(address);
        BluetoothGattService service = gatt == null ? null : gatt.getService(BleUuids.oadServiceUuid);
        // On failure the state is left as it was and the listener is not told.
        if (image == null || image.length < 16 || service == null) {
            Log.e("CC2541OADProxy", "prepare() - image=" + (image == null ? null : image.length) + ", gatt=" + gatt + ", OAD service=" + service);
            return;
        }
        headerChar = service.getCharacteristic(BleUuids.imageIdentifyUuid);
        blockChar = service.getCharacteristic(BleUuids.imageBlockUuid);
        // Writes go without response, so true from writeCharacteristic only means queued.
        headerChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        blockChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // Clearing version makes requestImageInfo ask again for this prepare rather than reuse an
        // old report.
        header.version = 0;
        state = OadState.waitingImgInfo;
        requestImageInfo(headerChar, gatt);
    }

    /**
     * Asks the target for its image info (writes 00 to FFC1) until the identify callback has
     * filled the header; then the proxy is prepared.
     */
    final void requestImageInfo(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt) {
        if (header.version == 0) {
            characteristic.setValue(new byte[]{0x00});
            Log.i("CC2541OADProxy", "requestImageInfo() - " + gatt.writeCharacteristic(characteristic));
        } else {
            state = OadState.prepared;
            if (listener != null) {
                listener.onPrepared(gatt.getDevice().getAddress());
            }
        }
    }

    /**
     * Writes the image header (version, length in 4-byte words, uid, reserved: bytes 4-15 of the
     * file) to FFC1, then one block every interval ms.
     */
    @Override
    public void startProgramming(int interval) {
        if (state != OadState.prepared) {
            throw new IllegalStateException("start programming in illegal state: " + state);
        }
        state = OadState.programming;
        blockIndex = 0;
        // Bytes 6-7 hold the length in 4-byte words, little-endian, and /4 turns words into
        // 16-byte blocks. For example, 0x1000 words gives 1024 blocks. The file's own block count
        // caps it, so every copy below stays in range.
        blockCount = Math.min((BleHexUtil.combineBytes(image[7], image[6]) & 0xFFFF) / 4, image.length / 16);
        startTime = System.currentTimeMillis();
        // Bytes 4-15 are 12 bytes; the first four file bytes are not sent.
        headerChar.setValue(Arrays.copyOfRange(image, 4, 16));
        Log.i("CC2541OADProxy", "startProgramming() - header " + gatt.writeCharacteristic(headerChar) + ", blocks=" + blockCount);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, not the main looper.
                sendNextBlock();
            }
        }, interval, interval);
    }

    /**
     * Sends block blockIndex as [index lo, index hi, 16 bytes]; a write the stack refuses is
     * tried again on the next tick.
     */
    final void sendNextBlock() {
        String address = gatt.getDevice().getAddress();
        long elapsed = System.currentTimeMillis() - startTime;
        if (state != OadState.programming) {
            stopTimer();
        } else if (bleService.getConnectionState(address) != 2) {
            stopTimer();
            state = OadState.idle;
            if (listener != null) {
                listener.onInterrupted(address, blockIndex * 16, blockCount * 16, elapsed);
            }
        } else if (blockIndex >= blockCount) {
            stopTimer();
            state = OadState.finished;
            if (listener != null) {
                listener.onFinished(address, blockCount * 16, elapsed);
            }
        } else {
            byte[] block = new byte[18];
            // The index goes little-endian in two bytes. blockCount is at most 0xFFFF / 4, so it
            // fits.
            block[0] = (byte) blockIndex;
            block[1] = (byte) (blockIndex >> 8);
            System.arraycopy(image, blockIndex * 16, block, 2, 16);
            blockChar.setValue(block);
            // A refused write leaves blockIndex as it is, so the same block is sent on the next
            // tick.
            if (gatt.writeCharacteristic(blockChar)) {
                blockIndex++;
                if (listener != null) {
                    listener.onBlockWrite(block);
                    listener.onProgress(address, blockIndex * 16, blockCount * 16, elapsed);
                }
            }
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void release() {
        stopTimer();
        // After release, FFC1 reports no longer reach this proxy.
        bleService.removeCallback(identifyCallback);
    }
}
