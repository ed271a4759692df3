package com.bramelio.plugin.manager.pack;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Reads the plug-in server's answer, a form-encoded list key=value&key=value.
 */
public final class IPPackDataManager {
    private static final IPPackDataManager INSTANCE = new IPPackDataManager();

    public static IPPackDataManager getInstance() {
        return INSTANCE;
    }

    public HashMap unpackBramelioResp(String datagram) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String pair : datagram.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
