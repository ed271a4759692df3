package com.ixtetor;

import java.io.File;

/**
 * The app as Robolectric starts it (Robolectric takes Test + the Application's name): a device
 * always gives the app a native library folder, this host leaves it unset, and Fresco's SoLoader
 * reads it when App initialises Fresco.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = new File(getApplicationInfo().dataDir, "lib").getPath();
        super.onCreate();
    }
}
