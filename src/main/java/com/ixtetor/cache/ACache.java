package com.ixtetor.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache: each key is one file under the app's cache folder "ACache", holding the
 * string, bytes or PNG bitmap put under it. Entries stay until removed or until the cache
 * folder is cleared.
 */
public class ACache {
    private static final Map<String, ACache> sInstances = new HashMap<String, ACache>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        synchronized (sInstances) {
            ACache cache = sInstances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                sInstances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File newFile(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /** The file that holds key, or null when nothing is cached under it. */
    public File file(String key) {
        File f = newFile(key);
        return f.exists() ? f : null;
    }

    public void put(String key, byte[] value) {
        cacheDir.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(newFile(key));
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public void put(String key, String value) {
        try {
            put(key, value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Bitmap value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        value.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        put(key, bytes.toByteArray());
    }

    public byte[] getAsBinary(String key) {
        File f = file(key);
        if (f == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public String getAsString(String key) {
        byte[] bytes = getAsBinary(key);
        try {
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The cached JSON array, or null when nothing or no valid array is cached. */
    public JSONArray getAsJSONArray(String key) {
        String json = getAsString(key);
        try {
            return json == null ? null : new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap getAsBitmap(String key) {
        byte[] bytes = getAsBinary(key);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public boolean remove(String key) {
        return newFile(key).delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
