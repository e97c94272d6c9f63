/*
 * Runs a timed image update over the OAD service: prepare() loads the image, finds the identify
 * and block characteristics and reports prepared; startProgramming() writes the first 16 image
 * bytes as the header and starts a timer. onTimeout handles one tick of that timer, sending the
 * next 18-byte block while the link stays connected, and a second task runs every second.
 * progress.address starts at 4096 and holds the next block's position, so (address - 4096) / 16
 * gives the block index. stop() cancels the timer on finish, drop or release.
 */
package com.ixreno.ble.oad;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.ixreno.ble.BleCallback;
import com.ixreno.ble.BleService;
import com.ixreno.gatt.BleUuids;

import java.util.Arrays;
import java.util.Timer;

/**
 * TI CC26xx OAD (first revision): writes the image header to FFC1, then the image in 16-byte
 * blocks to FFC2, one block per interval; the image is flashed from address 4096 on.
 */
public class Cc26xxOadProxy extends OadProxy {
    BluetoothGatt gatt;
    Cc2541ProgressInfo progress;
    private BluetoothGattCharacteristic headerChar;
    private BluetoothGattCharacteristic blockChar;
    private byte[] image;
    private Timer timer;
    private final BleCallback identifyCallback = new Cc26xxIdentifyCallback(this);

    public Cc26xxOadProxy(BleService bleService, OadListener listener) {
        super(bleService, listener);
        oadType = OadType.cc26xx_oad;
        // Registered at construction, so the identify callback gets events before prepare();
        // release() removes it.
        bleService.addCallback(identifyCallback);
    }

    @Override
    public void prepare(String address, String filePath, boolean isAssetFile) {
        image = readImage(bleService, filePath, isAssetFile);
        gatt = bleService.getBluetoothGatt(address);
        BluetoothGattService service = gatt == null ? null : gatt.getService(BleUuids.oadServiceUuid);
        if (image == null || image.length < 16 || service == null) {
            Log.e("CC26xxOADProxy", "prepare() - image=" + (image == null ? null : image.length) + ", gatt=" + gatt + ", OAD service=" + service);
            // Returns without setting state or calling the listener, so the proxy does not become
            // prepared from this call.
            return;
        }
        headerChar = service.getCharacteristic(BleUuids.imageIdentifyUuid);
        blockChar = service.getCharacteristic(BleUuids.imageBlockUuid);
        // No-response writes let one block go out per tick without waiting for a write
        // confirmation.
        blockChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        progress = new Cc2541ProgressInfo(this);
        progress.address = 4096;
        // Integer division drops a trailing partial block: a 1000-byte image gives 62 blocks, and
        // 992 bytes are sent.
        progress.blockCount = (short) (image.length / 16);
        state = OadState.prepared;
        if (listener != null) {
            listener.onPrepared(address);
        }
    }

    @Override
    public void startProgramming(int interval) {
        if (state != OadState.prepared) {
            throw new IllegalStateException("start programming in illegal state: " + state);
        }
        state = OadState.programming;
        headerChar.setValue(Arrays.copyOfRange(image, 0, 16));
        Log.i("CC26xxOADProxy", "startProgramming() - header " + gatt.writeCharacteristic(headerChar));
        timer = new Timer();
        // Block ticks start one interval after the header write; the one-second task starts after
        // its first second.
        timer.schedule(new Cc2541TimeoutTask(this), interval, interval);
        timer.schedule(new Cc2541ElapsedTimeTask(this), 1000, 1000);
    }

    /**
     * One tick of the send timer: the next block, or the end once all blocks are out.
     */
    static void onTimeout(Cc26xxOadProxy proxy) {
        // For example, address 4144 is 4096 + 48, so block 3 is next.
        int index = (proxy.progress.address - 4096) / 16;
        String address = proxy.gatt.getDevice().getAddress();
        // 2 is BluetoothProfile.STATE_CONNECTED; on a dropped link the timer stops and the bytes
        // sent so far are reported.
        if (proxy.bleService.getConnectionState(address) != 2) {
            proxy.stop(OadState.idle);
            if (proxy.listener != null) {
                proxy.listener.onInterrupted(address, index * 16, proxy.progress.blockCount * 16, proxy.progress.elapsedMillis);
            }
        } else if (index >= proxy.progress.blockCount) {
            proxy.stop(OadState.finished);
            if (proxy.listener != null) {
                proxy.listener.onFinished(address, proxy.progress.blockCount * 16, proxy.progress.elapsedMillis);
            }
        } else {
            byte[] block = new byte[18];
            // Block layout: the index, low byte first, then 16 image bytes.
            block[0] = (byte) index;
            block[1] = (byte) (index >> 8);
            System.arraycopy(proxy.image, index * 16, block, 2, 16);
            proxy.blockChar.setValue(block);
            if (proxy.gatt.writeCharacteristic(proxy.blockChar)) {
                // Advances only on an accepted write, so a refused write sends the same block
                // again on the next tick.
                proxy.progress.address += 16;
            }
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
        // stop(state) cancels the timer while leaving the state as it is.
        stop(state);
        bleService.removeCallback(identifyCallback);
    }
}
