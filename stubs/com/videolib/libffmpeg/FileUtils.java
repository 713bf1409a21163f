// Stand-in for the FFmpeg library's file helpers: the app's work folder and file names.
package com.videolib.libffmpeg;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static final File workDir = new File(Environment.getExternalStorageDirectory(), "PhotoSlide");

    static {
        workDir.mkdirs();
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
