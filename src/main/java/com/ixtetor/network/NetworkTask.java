/*
 * Wraps a Volley StringRequest behind a builder. Builder gathers URL, method, timeout, retry
 * count, form params, a raw body and a listener; build turns them into a NetworkTask whose request
 * is fixed at construction. execute hands the request to VolleyUtils' shared queue, which needs
 * VolleyUtils.init or getInstance to have run first. Responses are logged as JSON and passed to
 * onSuccess; network errors and exceptions thrown while handling a response both reach onFailure.
 */
package com.ixtetor.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixtetor.App;
import com.ixtetor.bean.Header;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.network.interceptor.logutils.JsonLog;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class NetworkTask implements INetworkTask {
    private static final String TAG = NetworkTask.class.getSimpleName();
    private StringRequest mStringRequest;
    private int mTimeout;
    private int mRetry;
    private String mBody;


    private NetworkTask() {

    }

    /**
     * params is the builder's own map, not a copy, so getParams later writes into the same map the
     * builder holds.
     */
    private NetworkTask(int method, int timeout, int retry, String direct,
                        final HashMap<String, String> params, final String body, final INetworkListener listener) {
        mTimeout = timeout;
        mRetry = retry;
        mBody = body;

        mStringRequest = new StringRequest(method,
                direct, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Wrapping the success path means an exception thrown by the logger or by
                // listener.onSuccess itself is reported to the same listener's onFailure.
                try {
                    JsonLog.printJson("app", response, "");
                    listener.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(e);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailure(error);
            }
        }) {

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // 每次请求都附带客户端信息头
                Header requestHeadStrHeader = new Header();
                requestHeadStrHeader.clientType = "A";
                // The header is rebuilt whenever Volley asks for params, so timeStamp is the time
                // the body is produced, not when the task was built.
                requestHeadStrHeader.timeStamp = (System.currentTimeMillis() + "");
                requestHeadStrHeader.account = App.getUserInfo().getAccount();
                requestHeadStrHeader.clientBrand = AppContext.phoneBrand;
                requestHeadStrHeader.clientModel = AppContext.phonType;
                requestHeadStrHeader.clientSystemNo = AppContext.phonVersion;
                requestHeadStrHeader.clientDeviceNo = Util.appUniqueID(App.context);
                requestHeadStrHeader.clientVersion = PackageUtils.getAppVersionName(App.context);
                requestHeadStrHeader.serverVersion = PackageUtils.getAppVersionName(App.context);
                requestHeadStrHeader.clientChannel = ChannelUtil.getAppChannel();
                requestHeadStrHeader.clientCode = ChannelUtil.getAppClientCode();
                requestHeadStrHeader.packageName = ChannelUtil.getAppPackageName();
                // The header travels as one JSON string under the requestHeadStr key; a caller
                // param with that name is overwritten.
                params.put("requestHeadStr",
                        JsonUtil.Object2Json(requestHeadStrHeader));
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // With no body set, super.getBody form-encodes getParams, header included; a
                // non-empty body is sent as is, so in that case neither params nor requestHeadStr
                // go out through this method.
                if (mBody.length() == 0) {
                    return super.getBody();
                }
                try {
                    // getParamsEncoding is Volley's params charset, UTF-8 unless overridden; an
                    // unsupported charset falls back to the form-encoded params.
                    return mBody.getBytes(getParamsEncoding());
                } catch (UnsupportedEncodingException e) {
                    return super.getBody();
                }
            }

        };
    }

    public static class Builder implements INetworkTaskBuilder {

        /**
         * Zero retries under Volley's DefaultRetryPolicy means one attempt; the default timeout is
         * 10 seconds and the default method is POST.
         */
        private final static int DEFAULT_MAX_RETRIES = 0;
        private final static int DEFAULT_METHOD = Request.Method.POST;
        private final static int DEFAULT_SOCKET_TIMEOUT_MS = 10 * 1000;
        private String direct = null;
        private int timeout = Builder.DEFAULT_SOCKET_TIMEOUT_MS;
        private int retry = Builder.DEFAULT_MAX_RETRIES;
        private int method = Builder.DEFAULT_METHOD;
        private HashMap<String, String> params = new HashMap<String, String>();
        private String body = "";
        private INetworkListener listener;

        /**
         * createListener runs first so the request's callbacks never see a null listener.
         */
        public NetworkTask build() {
            createListener();
            NetworkTask task = new NetworkTask(method, timeout, retry, direct,
                    params, body, listener);
            return task;
        }

        @Override
        public Builder direct(String url) {
            this.direct = url;
            return this;
        }

        @Override
        public Builder addParam(String name, String value) {
            // Null values are dropped instead of stored; a repeated name replaces the earlier
            // value.
            if (value != null)
                this.params.put(name, value);
            return this;
        }

        @Override
        public Builder addBody(String name, String value) {
            // The name is ignored: there is one body and each non-null call replaces it, so the
            // last value wins, while null keeps the previous body.
            if (value != null)
                this.body = value;
            return this;
        }

        @Override
        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        @Override
        public Builder retry(int retry) {
            this.retry = retry;
            return this;
        }

        @Override
        public Builder method(int method) {
            this.method = method;
            return this;
        }

        @Override
        public Builder listen(INetworkListener listener) {
            this.listener = listener;
            return this;
        }

        private void createListener() {
            if (this.listener == null)
                this.listener = new INetworkListener() {

                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                };
        }

    }

    @Override
    public void execute() {
        // The task's timeout and retry replace the queue defaults; with a backoff multiplier of 1,
        // a 10000 ms timeout becomes 20000 ms on the first retry.
        VolleyUtils.add(mStringRequest, mTimeout, mRetry);
    }

}
