package com.ixtetor;

import android.os.Looper;

import com.ixtetor.boson.network.NetworkUtil;
import com.ixtetor.dao.DBHelper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import standin.server.JsonFileServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: the server stand-in on a free port of 127.0.0.1, serving the answers a test gives,
 * with App.SERVER_URL pointed at it.
 */
public class ServerData extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    private JsonFileServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = new JsonFileServer(0, folder.getRoot());
        App.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/jnwtv-client/";
        // Retrofit keeps the address it was built with: rebuilt as the server switch does.
        NetworkUtil.getInstance(true);
        // Each test has a database of its own, but the app keeps one DBHelper for its process.
        DBHelper.instance = null;
        App.reloadUserInfo();
        // Retrofit keeps the address it was built with: rebuild it, as the app's server switch does.
        com.ixtetor.boson.network.NetworkUtil.getInstance(true);
        // ButterKnife lets one click through per turn of the main loop; a test that ended before
        // that turn came would leave clicks shut for the next one.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    /** The server answers PATH (as the app names it after SERVER_URL) with this JSON. */
    public ServerData serve(String path, String json) throws IOException {
        return serve(path, json.getBytes("UTF-8"));
    }

    /** The server answers PATH with these bytes (an image, a sound). */
    public ServerData serve(String path, byte[] data) throws IOException {
        File file = new File(folder.getRoot(), "jnwtv-client/" + path + ".json");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return this;
    }

    /** The body of the last request for PATH (as the app names it after SERVER_URL), or null. */
    public String posted(String path) {
        return server.posted("/jnwtv-client/" + path);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Idles at least once, so a condition met early takes the same path as one met late.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
