package com.mellavel.myapplication2.buletooth.entity;

import android.content.Context;

import java.io.File;

/**
 * The two downloaded OAD images (A and B), kept in the app's files folder under the names of the
 * shipped assets.
 */
public class FirmwareInfo {
    public String fileAPath;
    public String fileBPath;

    public static FirmwareInfo load(Context context) {
        // Only the paths are built here; the files may not exist yet.
        FirmwareInfo info = new FirmwareInfo();
        // Files live in the app-private folder, and the names must match the shipped assets.
        info.fileAPath = new File(context.getFilesDir(), "KeRen_09.28.21.04_V1.9_A.bin").getAbsolutePath();
        info.fileBPath = new File(context.getFilesDir(), "KeRen_09.28.21.04_V1.9_B.bin").getAbsolutePath();
        return info;
    }
}
