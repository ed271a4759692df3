package com.ixtetor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Base of the Weibo open API calls: sends a request with the app key and the signed-in user's
 * token on a worker thread and hands the reply to the listener on the main thread.
 */
public abstract class AbsOpenAPI {
    protected final Context mContext;
    protected final String mAppKey;
    protected final Oauth2AccessToken mAccessToken;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mContext = context;
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    /** params names the app; the app key and token are sent in the query string. */
    protected void requestAsync(final String url, WeiboParameters params, final String httpMethod,
                                final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String reply = request(url, httpMethod);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(reply);
                        }
                    });
                } catch (final IOException e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onWeiboException(new WeiboException(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private String request(String url, String httpMethod) throws IOException {
        String target = url + (url.contains("?") ? "&" : "?") + "source=" + URLEncoder.encode(mAppKey, "UTF-8")
                + "&access_token=" + URLEncoder.encode(mAccessToken.getToken(), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setRequestMethod(httpMethod);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
