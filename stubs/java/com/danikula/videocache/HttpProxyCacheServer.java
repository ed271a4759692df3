// Stand-in for videocache (com.danikula.videocache.HttpProxyCacheServer): no local proxy. A url
// not yet cached is played from the network as given while a copy is fetched into the app's cache
// folder; once there, the copy is played instead.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Set<String> fetching = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /** The cached copy's path when there is one, else url itself (and the copy is begun). */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        fetch(url, file);
        return url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void fetch(final String url, final File file) {
        synchronized (fetching) {
            if (!url.startsWith("http") || !fetching.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".download");
                try {
                    cacheDir.mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(part);
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        out.close();
                        in.close();
                        part.renameTo(file);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    part.delete();
                } finally {
                    synchronized (fetching) {
                        fetching.remove(url);
                    }
                }
            }
        }, "video-cache").start();
    }
}
