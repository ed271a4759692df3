/*
 * Keeps one static Volley RequestQueue built on an OkHttpStack and gives each request a retry
 * policy as it is added. init, getInstance or newInstance must run before either add, which use
 * the queue field directly.
 */
package com.ixtetor.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 使用单例模式来生产volley使用的_instance对象，用于对其进行复用
 */
public class VolleyUtils {
    private static final int DEFAULT_MAX_RETRIES = 1;
    private static final int MY_SOCKET_TIMEOUT_MS = 10000;
    private static final int DEFAULT_BACKOFF_MULT = 1;
    private static RequestQueue _instance;// 单例

    /**
     * Only the first call builds the queue; later calls, with any context or stack, leave the
     * existing queue unchanged.
     */
    public static void newInstance(Context context, OkHttpStack okHttpStack) {
        if (_instance == null) {
            synchronized (VolleyUtils.class) {
                if (_instance == null) {
                    _instance = Volley.newRequestQueue(context, okHttpStack);
                }
            }
        }
    }

    public static RequestQueue getInstance(Context context) {
        newInstance(context, new OkHttpStack());
        return _instance;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        newInstance(context, new OkHttpStack());
    }

    public static void add(Request request) {
        // A 10000 ms timeout, one retry and multiplier 1 give up to two attempts, the second
        // allowed 20000 ms.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        _instance.add(request);
    }

    /**
     * maxTryTimes is passed as Volley's retry count, so 0 means a single attempt.
     */
    public static void add(Request request, int timeout, int maxTryTimes) {
        DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, maxTryTimes, DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        _instance.add(request);
    }

    public static void cancel(Request<String> request) {
        request.cancel();

    }

}
