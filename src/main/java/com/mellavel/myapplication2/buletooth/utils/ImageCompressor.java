package com.mellavel.myapplication2.buletooth.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo for upload: decodes it scaled down to at most 1280 px on its longer side and
 * writes it as JPEG at the given quality. The output path may be the input path.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;

    /**
     * Returns the path of the compressed file, or the source path when the image can't be read or
     * written.
     */
    public static String compress(String srcPath, String dstPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // An unreadable file gives non-positive bounds, and the source path is returned as it is.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return srcPath;
        }
        int sample = 1;
        // Doubles until the longer side fits. Example: 4000x3000 gives 4, since 4000 and 2000
        // exceed 1280 but 1000 does not, so the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        FileOutputStream out = null;
        // Writing goes to a temporary file that is renamed into place, so dstPath is never left
        // half-written and may equal srcPath.
        File tmp = new File(dstPath + ".tmp");
        try {
            out = new FileOutputStream(tmp);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // The stream is closed before the rename; the second close in finally then has no
            // further effect.
            out.close();
            if (written && tmp.renameTo(new File(dstPath))) {
                return dstPath;
            }
            // On any failure the temporary file is removed and the source path is returned.
            tmp.delete();
            return srcPath;
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
            return srcPath;
        } finally {
            // The bitmap is recycled on every path once the file is written or abandoned.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
