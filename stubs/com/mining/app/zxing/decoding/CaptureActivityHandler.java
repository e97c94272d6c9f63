// Stand-in for the zxing capture demo's com.mining.app.zxing.decoding.CaptureActivityHandler
// (not on Maven). It decodes the stand-in camera frame with zxing core on a worker thread and hands
// the real Result to MipcaActivityCapture.handleDecode; a frame without a code is tried again.
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mellavel.myapplication2.buletooth.activity.MipcaActivityCapture;
import com.mining.app.zxing.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Decodes one Bitmap from CameraManager.get().readFrame() with zxing core on a new worker thread;
 * on the main looper the first Result goes with its frame to MipcaActivityCapture.handleDecode,
 * and a miss starts a fresh thread 500 ms later. The zxing demo instead decodes live camera
 * preview frames on its decode thread.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int DECODE_SUCCEEDED = 1;
    private static final int DECODE_FAILED = 2;
    private static final long RETRY_DELAY_MS = 500L;

    private final MipcaActivityCapture activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private volatile boolean running = true;
    private Thread decodeThread;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        activity.drawViewfinder();
        requestDecode();
    }

    private void requestDecode() {
        decodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = CameraManager.get() == null ? null : CameraManager.get().readFrame();
                Result result = decode(frame);
                if (!running) {
                    return;
                }
                if (result != null) {
                    obtainMessage(DECODE_SUCCEEDED, new Object[]{result, frame}).sendToTarget();
                } else {
                    sendEmptyMessageDelayed(DECODE_FAILED, RETRY_DELAY_MS);
                }
            }
        });
        decodeThread.start();
    }

    private Result decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                running = false;
                Object[] decoded = (Object[]) message.obj;
                activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
                break;
            case DECODE_FAILED:
                requestDecode();
                break;
        }
    }

    /**
     * Unlike the demo's, this neither stops the camera preview nor waits past 500 ms.
     */
    public void quitSynchronously() {
        running = false;
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        if (decodeThread != null) {
            try {
                decodeThread.join(500L);
            } catch (InterruptedException e) {
                // continue quitting
            }
        }
    }
}
