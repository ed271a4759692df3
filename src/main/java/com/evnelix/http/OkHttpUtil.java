/*
 * Wraps OkHttp for blocking requests. Two helpers build GET or POST requests, and three executors
 * run a request on the calling thread and return the body as bytes, return it as a string, or
 * write it to a file with progress callbacks. Each executor gets a fresh client from
 * getHttpClient, so no client is shared between calls. Failures are reported by return value or
 * callback code rather than thrown.
 */
package com.evnelix.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {

    private static final String VERSION = "1.0.00";

    private OkHttpUtil() {
    }

    public static final String getVersion() {
        return VERSION;
    }

    /**
     * Builds a new client on each call, with 20-second connect, read and write timeouts.
     */
    private static OkHttpClient getHttpClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
        return client;
    }

    public static Request obtainGetRequest(String url) {
        return new Request.Builder().url(url).build();
    }

    public static Request obtainPostRequest(String url, String json) {
        // The string is sent as the body with this content type, whatever the string contains.
        final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/text; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        return request;
    }

    public static byte[] toByteArray(Request request) {
        byte[] data = null;
        try {
            Response response = getHttpClient().newCall(request).execute();
            // Returns null for a non-2xx status or an IOException, so callers must check for null.
            if (response.isSuccessful()) {
                data = response.body().bytes();
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String toString(Request request) {
        // Starts empty, so a failure and a successful empty body both return "".
        String result = "";
        try {
            Response response = getHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                result = response.body().string();
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    private static final int DOWNLOAD_BUF_SIZE = 2048;

    /**
     * onFinish is always called exactly once; code is -1 for null arguments or a failure before
     * any response or during the copy, otherwise it holds the HTTP status.
     */
    public static void toFile(File file, Request request, HttpCallBack httpCallback) {
        int code = -1;
        if (file == null || request == null) {
            if (httpCallback != null) {
                httpCallback.onFinish(code);
            }
            return;
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            Response response = getHttpClient().newCall(request).execute();
            // Recorded before the success check, so a non-2xx response reports its status without
            // creating or touching the file.
            code = response.code();
            if (response.isSuccessful()) {
                in = response.body().byteStream();

                byte[] buf = new byte[DOWNLOAD_BUF_SIZE];
                int len;
                int progress = 0;
                // createNewFile leaves an existing file in place, and the FileOutputStream then
                // truncates it.
                file.createNewFile();
                out = new FileOutputStream(file);
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    out.flush();
                    progress += len;
                    if (httpCallback != null) {
                        // contentLength is -1 when the server sends no length, and then no
                        // progress is reported. The 100L keeps the multiply in long, so 1024 of
                        // 4096 bytes gives 25 and a 30 MB file cannot overflow int.
                        if (response.body().contentLength() > 0) {
                            httpCallback.onProgress((int) (progress * 100L / response.body().contentLength()));
                        }
                    }
                }
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
            code = -1;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (httpCallback != null) {
            httpCallback.onFinish(code);
        }
    }

    /**
     * Callback for toFile; onProgress values are percentages of the declared content length.
     */
    public interface HttpCallBack {

        void onProgress(int progress);

        void onFinish(int code);
    }
}
