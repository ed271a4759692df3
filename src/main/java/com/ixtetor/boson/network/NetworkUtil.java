/*
 * Holds one shared Retrofit setup and the ApiService proxy built from it. The constructor
 * assembles an OkHttpClient, then a Retrofit instance on App.SERVER_URL with Gson conversion and
 * RxJava Observables, then the proxy. getInstance either reuses the shared instance or replaces
 * it. mRetrofit is static, so each new instance overwrites the one that getAPIService falls back
 * on.
 */
package com.ixtetor.boson.network;

import com.ixtetor.App;
import com.ixtetor.boson.network.api.ApiService;
import com.ixtetor.boson.network.interceptor.CommonInterceptor;
import com.ixtetor.boson.network.interceptor.HttpLoggingInterceptor;
import com.ixtetor.boson.network.interceptor.MyInterceptorLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetworkUtil {
    private static volatile NetworkUtil mInstance;
    private static final int DEFAULT_TIMEOUT = 5;
    private static Retrofit mRetrofit;
    private OkHttpClient defaultOkHttpClient;

    private ApiService mApiService;

    private NetworkUtil() {
        //手动创建一个OkHttpClient并设置超时时间
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new MyInterceptorLogger("app"));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Application interceptors run in the order they are added, so the logger sees the request
        // after CommonInterceptor has handled it. Only the connect timeout is set; read and write
        // keep OkHttp's defaults.
        defaultOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new CommonInterceptor())
                .addInterceptor(interceptor)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        mRetrofit = new Retrofit.Builder()
                .client(defaultOkHttpClient)
                .baseUrl(App.SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        mApiService = mRetrofit.create(ApiService.class);
    }

    public static NetworkUtil getInstance(boolean isMutable) {
        if (isMutable) {
            // Passing true always builds a fresh client and replaces the shared instance without
            // locking.
            mInstance = new NetworkUtil();
        } else {
            if (mInstance == null) {
                synchronized (NetworkUtil.class) {
                    // Checked again under the lock so that racing threads build only one instance;
                    // the volatile field makes the instance visible to other threads only once it
                    // is fully built.
                    if (mInstance == null) {
                        mInstance = new NetworkUtil();
                    }
                }
            }
        }
        return mInstance;
    }

    public ApiService getAPIService() {
        if (mApiService == null) {
            mApiService = mRetrofit.create(ApiService.class);
        }
        return mApiService;
    }

    private <T> Subscription toSubscribe(Observable<T> o, Subscriber<T> s) {
        // The request runs on an IO thread, and results reach the Subscriber on the Android main
        // thread.
        return o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
