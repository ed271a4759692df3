package com.ixtetor.boson.network.interceptor;

import com.ixtetor.boson.network.interceptor.logutils.InterceptorLogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * OkHttp interceptor that logs each request and its response to a Logger, as far as the level
 * asks: the first lines, the headers, or the bodies too. JSON bodies go to the logger as JSON.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** No logs. */
        NONE,
        /** Request and response lines. */
        BASIC,
        /** Request and response lines and their headers. */
        HEADERS,
        /** Request and response lines, headers and bodies. */
        BODY
    }

    public interface Logger {
        void log(String message, @InterceptorLogUtil.LogType int type);

        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;
        RequestBody requestBody = request.body();

        logger.log("--> " + request.method() + ' ' + request.url(), InterceptorLogUtil.I);
        if (logHeaders) {
            logHeaders(request.headers());
        }
        if (logBody && requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            logBody(buffer.readString(charsetOf(requestBody.contentType())), requestBody.contentType());
        }
        logger.log("--> END " + request.method(), InterceptorLogUtil.I);

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e, InterceptorLogUtil.E);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        logger.log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms)", InterceptorLogUtil.I);
        if (logHeaders) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body; the caller still reads all of it.
            logBody(source.buffer().clone().readString(charsetOf(responseBody.contentType())),
                    responseBody.contentType());
        }
        logger.log("<-- END HTTP", InterceptorLogUtil.I);
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i), InterceptorLogUtil.D);
        }
    }

    private void logBody(String body, MediaType contentType) {
        if (contentType != null && "json".equals(contentType.subtype())) {
            logger.log(body, InterceptorLogUtil.JSON);
        } else {
            logger.log(body);
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        return contentType == null ? UTF8 : contentType.charset(UTF8);
    }
}
