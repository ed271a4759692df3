package com.ixtetor.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HTTP stack run over OkHttp 3: each Volley request becomes an OkHttp call with the
 * request's own timeout, method, headers and body.
 */
public class OkHttpStack extends BaseHttpStack {
    private final OkHttpClient mClient;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setMethodAndBody(builder, request);

        Response response = client.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<Header>();
        Headers okHeaders = response.headers();
        for (int i = 0; i < okHeaders.size(); i++) {
            headers.add(new Header(okHeaders.name(i), okHeaders.value(i)));
        }
        ResponseBody body = response.body();
        if (body == null) {
            return new HttpResponse(response.code(), headers);
        }
        return new HttpResponse(response.code(), headers, (int) body.contentLength(), body.byteStream());
    }

    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), postBody));
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete(bodyOf(request));
                break;
            case Request.Method.POST:
                builder.post(bodyOf(request));
                break;
            case Request.Method.PUT:
                builder.put(bodyOf(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(bodyOf(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /** The request's body, or an empty one, since OkHttp needs a body for these methods. */
    private static RequestBody bodyOf(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
    }
}
