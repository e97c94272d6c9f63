// Stand-in for the zxing capture demo's com.mining.app.zxing.camera.CameraManager (not on Maven).
// The camera is a device: this stand-in takes its frame from the image file named by the system
// property "scanner.image" instead of a camera preview.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public final class CameraManager {
    /** System property naming the image file that plays the camera frame. */
    public static final String IMAGE_PROPERTY = "scanner.image";

    private static CameraManager cameraManager;

    private final Context context;
    private File frameFile;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens the "camera": fails like a missing camera when no readable image file is named. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // The holder is ignored here. The zxing demo's openDriver opens the camera and puts its
        // preview on the holder.
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no camera frame: system property " + IMAGE_PROPERTY + " names no file");
        }
        frameFile = new File(path);
    }

    public void closeDriver() {
        frameFile = null;
    }

    /** The current frame, or null when the driver is closed or the image cannot be read. */
    public Bitmap readFrame() {
        File file = frameFile;
        if (file == null) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
