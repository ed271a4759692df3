package com.ixtetor.network;

import com.ixtetor.App;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * Where the qiniu SDK's uploads go. Qiniu's own upload, zone and log hosts are outside this
 * machine, so an upload goes to the app's server setting instead (App.SERVER_URL + "qiniu",
 * by default the server stand-in on 127.0.0.1), and the SDK's upload statistics are neither kept
 * nor sent.
 */
public class QiniuSettings {

    public static Configuration config() {
        Config.isRecord = false;
        Config.isUpload = false;
        String host = App.SERVER_URL.replaceFirst("^https?://", "") + "qiniu";
        return new Configuration.Builder().zone(new FixedZone(new String[]{host})).build();
    }
}
