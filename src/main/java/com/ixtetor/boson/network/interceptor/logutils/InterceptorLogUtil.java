package com.ixtetor.boson.network.interceptor.logutils;

import android.support.annotation.IntDef;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Prints the HTTP log lines at the level the interceptor gives them; a JSON body is indented.
 */
public class InterceptorLogUtil {
    public static final int V = 0x1;
    public static final int D = 0x2;
    public static final int I = 0x3;
    public static final int W = 0x4;
    public static final int E = 0x5;
    public static final int JSON = 0x6;

    @IntDef({V, D, I, W, E, JSON})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogType {
    }

    /** With withThread the line starts with the name of the thread that logs it. */
    public static void printLog(boolean withThread, @LogType int type, String tag, String msg) {
        String line = withThread ? "[" + Thread.currentThread().getName() + "] " + msg : msg;
        switch (type) {
            case V:
                Log.v(tag, line);
                break;
            case D:
                Log.d(tag, line);
                break;
            case W:
                Log.w(tag, line);
                break;
            case E:
                Log.e(tag, line);
                break;
            case JSON:
                JsonLog.printJson(tag, msg, withThread ? "[" + Thread.currentThread().getName() + "]" : "");
                break;
            default:
                Log.i(tag, line);
                break;
        }
    }
}
