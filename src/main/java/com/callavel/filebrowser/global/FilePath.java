package com.callavel.filebrowser.global;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the camera and the video recorder, both other apps, save what the plug-in asks of them.
 */
public class FilePath {
    public static String ROOT_DIR;

    /**
     * Sets ROOT_DIR to the camera folder on the shared external storage, which other apps can
     * write to, and creates it when missing.
     */
    public static void initRootDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        dir.mkdirs();
        ROOT_DIR = dir.getAbsolutePath();
    }
}
