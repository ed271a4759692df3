/*
 * Logger for `HttpLoggingInterceptor` that forwards a message only while `debug` is true; `debug`
 * starts false and nothing shown here sets it, so both overloads drop every message.
 */
package com.ixtetor.boson.network.interceptor;

import com.ixtetor.boson.network.interceptor.logutils.InterceptorLogUtil;

import okhttp3.internal.platform.Platform;

public class MyInterceptorLogger implements HttpLoggingInterceptor.Logger {

    public static String INTERCEPTOR_TAG_STR = "OkHttp";
    private boolean debug = false;

    /**
     * The tag is static, so each new instance overwrites it for all instances and the last
     * constructed tag wins.
     */
    public MyInterceptorLogger(String tag) {
        INTERCEPTOR_TAG_STR = tag;
    }

    @Override
    public void log(String message, @InterceptorLogUtil.LogType int type) {

        /**
         * DEBUG模式打开OKHTTP
         */
        if (debug) {
            InterceptorLogUtil.printLog(false, type, INTERCEPTOR_TAG_STR, message);
        }
    }

    @Override
    public void log(String message) {
        if (debug) {
            Platform.get().log(Platform.INFO, message, null);
        }
    }
}
