/*
 * RxJava subscriber for API calls whose payload is ignored: a `Bean` with result "0" calls the
 * listener with null, and any other result, like any stream error, goes to `onFailure`. `onError`
 * maps the throwable to a code and message. Code "-1" raises an alert when a context exists; other
 * codes reach `disposeErrorCode`, which toasts only on the main thread. An optional progress
 * dialog opens in `onStart` and closes in `onError` or `onCompleted`, which also end an optional
 * pull-to-refresh.
 */
package com.ixtetor.boson.network.response;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.support.annotation.CallSuper;

import com.ixtetor.boson.Bean.Bean;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.progressdialog.HttpUiTips;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class NullResponseSubscriber extends Subscriber<Bean> {

    /**
     * Code for local failures (timeouts, no connection, runtime errors), which `onFailure` shows
     * as an alert instead of a toast.
     */
    private final String RESPONSE_FATAL_ERROR = "-1";
    private final int RESPONSE_CODE_OK = 0;
    public static final String Thread_Main="main";
    private Context mContext;
    private ApiCallback<Object> mListener;
    private PtrFrameLayout mPtrFrameLayout;
    /**
     * Fallback code and message, kept only when the throwable matches none of the branches in
     * `onError`, such as an `Error`.
     */
    private String errorCode = "-1111";
    private String errorMsg = "未知的错误！";
    private boolean mIsProgress;

    public NullResponseSubscriber(Context context, ApiCallback<Object> listener) {
        mContext = context;
        mListener = listener;
    }

    public NullResponseSubscriber(Context context, ApiCallback<Object> listener, PtrFrameLayout mPtrFrameLayout) {
        mContext = context;
        mListener = listener;
        this.mPtrFrameLayout = mPtrFrameLayout;
    }

    /**
     * Only this constructor turns the progress dialog on; the other two leave `mIsProgress` false.
     */
    public NullResponseSubscriber(Context context, ApiCallback<Object> listener, boolean isProgress) {
        mContext = context;
        mListener = listener;
        mIsProgress =isProgress;
    }
    @Override
    public void onStart() {
        super.onStart();
        if (mIsProgress)
            HttpUiTips.showDialog(mContext, null);
    }

    @Override
    public void onNext(Bean bean) {
        // A null bean is dropped silently: neither the listener nor `onFailure` is called.
        if (bean != null) {
            // The result is compared as a string, e.g. result "101" becomes `onFailure("101",
            // desc)`, which is not "-1" and so ends in a toast.
            if (!"0".equals(bean.getResult())) {
                onFailure(bean.getResult(), bean.getDesc());
            } else if (mListener != null) {
                // Success passes null, since this subscriber never reads a payload.
                mListener.onNext(null);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("onError", e.toString());
        HttpUiTips.dismissDialog(mContext);
        // HTTP status becomes the code, so it falls to disposeErrorCode and a toast rather than the
        // fatal alert.
        if (e instanceof HttpException) {             //   HTTP错误
            HttpException httpException = (HttpException) e;
            errorCode = String.valueOf(httpException.code());
            errorMsg = httpException.getMessage();
        } else if (e instanceof SocketTimeoutException) {   //   链接超时
            errorCode = RESPONSE_FATAL_ERROR;
            errorMsg = "服务器响应超时";
        } else if (e instanceof ConnectException) {                   //   连接错误
            errorCode = RESPONSE_FATAL_ERROR;
            errorMsg = "网络连接异常，请检查网络";
        } else if (e instanceof UnknownHostException) {               //   域名无法解析
            errorCode = RESPONSE_FATAL_ERROR;
            errorMsg = "无法解析主机，请检查网络连接";
        } else if (e instanceof UnknownServiceException) {
            errorCode = RESPONSE_FATAL_ERROR;
            errorMsg = "未知的服务器错误";
        } else if (e instanceof IOException) {                        //   其它错误
            errorCode = RESPONSE_FATAL_ERROR;
            errorMsg = "没有网络，请检查网络连接";
        } else if (e instanceof NetworkOnMainThreadException) {                        //   其它错误
            errorCode = RESPONSE_FATAL_ERROR;
            errorMsg = "主线程不能网络请求";
        } else if (e instanceof RuntimeException) {
            errorCode = RESPONSE_FATAL_ERROR;
            errorMsg = "运行时错误";
        }
        onFailure(errorCode, errorMsg);
        // The refresh is ended after the failure is reported, so a pull-to-refresh never stays
        // spinning after an error.
        if (mPtrFrameLayout!=null)mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onCompleted() {
        HttpUiTips.dismissDialog(mContext);
        if (mPtrFrameLayout!=null)mPtrFrameLayout.refreshComplete();
    }

    @CallSuper
    public void onFailure(String status, String msg) {
        // With code "-1" but no context, the else branch runs, yet `disposeErrorCode` also needs a
        // context, so nothing is shown.
        if (status.equals(RESPONSE_FATAL_ERROR)&&mContext!=null) {
            HttpUiTips.alertTip(mContext, msg, status);
        } else {
            disposeErrorCode(Util.unicode2String(msg),status);
        }
    }

    /**
     * 处理异常code
     *
     * @param message
     * @param code
     */
    public void disposeErrorCode(final String message,String code) {
        // Every case, default included, only breaks, so every code reaches the toast below.
        switch (code) {
            case 101 + "":
                break;
            case 112 + "":
                break;
            case 1001 + "":
                break;
            case 123 + "":
                break;
            default:
                break;
        }
        // 主线程中提示错误信息
        if (mContext!=null&& Thread.currentThread().getName().toString().equals(Thread_Main)) {
            ToastUtil.show(""+message);
        }
    }

}
