package com.ixtetor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP POST for the chapter uploads: the params go in the query string and the JSON
 * text is the body. Call it off the main thread.
 */
public class HttpHelper {
    private static final int TIMEOUT_MS = 10000;

    /** The reply's body, read in charset; an HTTP error status throws IOException. */
    public static String doPost(String url, Map<String, String> params, String json, String charset) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), charset))
                    .append('=').append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
        }
        String target = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=" + charset);
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes(charset));
            out.close();
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString(charset);
        } finally {
            connection.disconnect();
        }
    }
}
