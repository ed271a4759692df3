package com.bramelio.plugin.conf;

/**
 * The plug-in's settings. The query server comes from the app's meta-data (BramelioPlugin.init);
 * without it there is no server and every query times out.
 */
public final class AppConfig {
    private static String serverUrl;

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }
}
