/*
 * Reads a whole file into memory and returns it as one line of Base64, with any open or read error
 * reported as an empty string.
 */
package com.valrerel.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * The image file's bytes as Base64 text, or "" when it can't be read.
     */
    public static String encodeImage(String path) {
        File file = new File(path);
        // The buffer is sized from the file length, which is 0 for a missing file; opening that
        // file then throws and the method returns "".
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int off = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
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
