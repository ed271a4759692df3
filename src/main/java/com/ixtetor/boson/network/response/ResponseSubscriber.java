/*
 * Generic RxJava subscriber that unwraps a `Bean<T>` and hands its data to the listener when the
 * result is "0". Any other result, and every stream error, goes through `onFailure`. `onError`
 * first turns the throwable into a code and message: "-1" means a local failure shown as an alert,
 * while other codes such as HTTP statuses become a main-thread toast. The optional progress dialog
 * from `onStart` is closed in `onError` or `onCompleted`, and any `PtrFrameLayout` or
 * `SwipeRefreshLayout` passed in is stopped at the same points.
 */
package com.ixtetor.boson.network.response;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;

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

public class ResponseSubscriber<T> extends Subscriber<Bean<T>> {

    /**
     * Marker code for timeouts, connection and runtime failures; `onFailure` routes it to an alert
     * dialog.
     */
    private final String RESPONSE_FATAL_ERROR = "-1";
    private final int RESPONSE_CODE_OK = 0;
    public static final String Thread_Main="main";
    private Context mContext;
    private ApiCallback<T> mListener;
    private PtrFrameLayout mPtrFrameLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Used only when no branch in `onError` matches the throwable; fields keep the last assigned
     * values across calls.
     */
    private String errorCode = "-1111";
    private String errorMsg = "未知的错误！";
    private boolean mIsProgress;

    public ResponseSubscriber(Context context, ApiCallback<T> listener) {
        mContext = context;
        mListener = listener;
    }

    public ResponseSubscriber(Context context, ApiCallback<T> listener, SwipeRefreshLayout swipeRefreshLayout) {
        mContext = context;
        mListener = listener;
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }
    public ResponseSubscriber(Context context, ApiCallback<T> listener, PtrFrameLayout mPtrFrameLayout) {
        mContext = context;
        mListener = listener;
        this.mPtrFrameLayout = mPtrFrameLayout;
    }
    /**
     * The progress dialog is enabled only through this constructor; each constructor sets at most
     * one of the two refresh views.
     */
    public ResponseSubscriber(Context context, ApiCallback<T> listener, boolean isProgress) {
        mContext = context;
        mListener = listener;
        mIsProgress =isProgress;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsProgress){
            HttpUiTips.showDialog(mContext, null);
        }

    }

    @Override
    public void onNext(Bean<T> tBeanModel) {
        // A null model ends here with no callback and no error.
        if (tBeanModel != null) {
            // Any result other than "0", e.g. "112", is passed with the bean's description to
            // `onFailure`.
            if (!"0".equals(tBeanModel.getResult())) {
                onFailure(tBeanModel.getResult(), tBeanModel.getDesc());
            } else if (mListener != null) {
                // Only the unwrapped data reaches the listener, so callers never see the result
                // code or description.
                mListener.onNext(tBeanModel.getData());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("onError", e.toString());
        HttpUiTips.dismissDialog(mContext);
        if (e instanceof HttpException) {             //   HTTP错误
            HttpException httpException = (HttpException) e;
            // The HTTP status is used as the code, e.g. 500 becomes "500", which is not "-1" and
            // so is shown as a toast.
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
        // Failure is reported before the refresh views are reset, and an error ends the stream
        // without `onCompleted`, so this is the only reset on that path.
        onFailure(errorCode, errorMsg);
        if (mPtrFrameLayout!=null)mPtrFrameLayout.refreshComplete();
        if (mSwipeRefreshLayout!=null)mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onCompleted() {
        // A normal end closes the dialog and stops whichever refresh view was supplied.
        HttpUiTips.dismissDialog(mContext);
        if (mPtrFrameLayout!=null)mPtrFrameLayout.refreshComplete();
        if (mSwipeRefreshLayout!=null)mSwipeRefreshLayout.setRefreshing(false);
    }

    @CallSuper
    public void onFailure(String status, String msg) {
        // An alert needs a context; with a null context even code "-1" takes the toast path, which
        // then shows nothing.
        if (status.equals(RESPONSE_FATAL_ERROR)&&mContext!=null) {
            HttpUiTips.alertTip(mContext, msg, status);
        } else {
            // The message is passed through `Util.unicode2String` before it is shown.
            disposeErrorCode(Util.unicode2String(msg),status);
        }
    }

    /**
     * 处理异常code
     *
     * @param message
     * @param code
     */
    private final void disposeErrorCode(final String message,String code) {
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
        if (mContext!=null&&Thread.currentThread().getName().toString().equals(Thread_Main)) {
            ToastUtil.show(""+message);
        }
    }

}
