package com.ixtetor.jnwtv.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on external storage, named relative to its root (e.g. "jnw/image").
 */
public class FileUtils {

    public static String getDir(String name) {
        return Environment.getExternalStorageDirectory() + "/" + name;
    }

    /** Makes the folder if needed; false when it can't be had. */
    public static boolean installDir(String name) {
        File dir = new File(getDir(name));
        return dir.isDirectory() || dir.mkdirs();
    }

    /** A new path in "jnw/camera" for the camera to write its photo to. */
    public static String generateCameraImageFilename() {
        installDir("jnw/camera");
        return getDir("jnw/camera") + "/IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /** Deletes what the folder holds, folders inside included; the folder itself stays. */
    public static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                }
                f.delete();
            }
        }
    }
}
