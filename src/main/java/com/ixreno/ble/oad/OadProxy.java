package com.ixreno.ble.oad;

import android.content.Context;
import android.util.Log;

import com.ixreno.ble.BleService;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One firmware update over a connection held by the BleService: prepare, then startProgramming
 * once the listener has been told onPrepared; release when done.
 */
public abstract class OadProxy {
    public final BleService bleService;
    public final OadListener listener;
    /**
     * Every proxy starts idle. getState only reads this field; the subclasses move it on.
     */
    public OadState state = OadState.idle;
    public OadType oadType;

    protected OadProxy(BleService bleService, OadListener listener) {
        this.bleService = bleService;
        this.listener = listener;
    }

    public abstract void prepare(String address, String filePath, boolean isAssetFile);

    public abstract void startProgramming(int interval);

    public abstract void release();

    public OadState getState() {
        return state;
    }

    /**
     * The whole image file, from the assets or the file system; null when it cannot be read.
     */
    static byte[] readImage(Context context, String filePath, boolean isAssetFile) {
        InputStream in = null;
        try {
            in = isAssetFile ? context.getAssets().open(filePath) : new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Stops at -1 at end of stream. InputStream returns 0 only for a zero-length buffer,
            // which this 4096-byte one never is.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.e("OADProxy", "cannot read image: " + filePath, e);
            return null;
        } finally {
            // in stays null when opening the asset or file already failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
