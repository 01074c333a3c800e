package com.melnovex.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Creates the app's folders on external storage.
 */
public class InitCacheFileUtils {

    static public final String TAG = "InitCacheFileUtils";

    private InitCacheFileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Makes &lt;external storage&gt;/dirName/imgDirName if missing. Does nothing when external
     * storage is not mounted.
     */
    public static void initImgDir(String dirName, String imgDirName) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.w(TAG, "external storage not mounted");
            return;
        }
        File imgDir = new File(new File(Environment.getExternalStorageDirectory(), dirName), imgDirName);
        if (!imgDir.exists() && !imgDir.mkdirs()) {
            Log.w(TAG, "cannot create " + imgDir.getAbsolutePath());
        }
    }
}
