package com.ixtetor.boson.base.mvp;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixtetor.boson.base.listener.MvpPresenter;
import com.ixtetor.boson.network.NetworkUtil;
import com.ixtetor.boson.network.api.ApiService;

import java.lang.ref.Reference;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter层基类
 */

public class BasePresenter<V> implements MvpPresenter<V> {

    protected Activity mActivity;
    public ApiService mApiService;
    protected V mView;
    protected Reference<V> mReferenceView;
    protected Subscription subscription;

    /**
     * The API service is fetched before attachView, so subclasses can rely on both once
     * construction ends.
     */
    public BasePresenter(V view) {
        this.mApiService = NetworkUtil.getInstance(false).getAPIService();
        attachView(view);
    }

    public void setActivity(@NonNull Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void attachView(V mvpView) {
        mView = mvpView;
    }

    @Override
    public void detachView() {
        // The view is cleared before unsubscribing, so a result arriving during teardown sees a
        // null view.
        mView = null;
        onUnSubscribe();
    }

    private void onUnSubscribe() {
        // Only the most recent subscription is held, so only that one is cancelled here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Work runs on the io scheduler and results arrive on the main thread; each call replaces the
     * stored subscription, so an earlier request can no longer be cancelled by detachView.
     */
    protected <T> void onSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        subscription = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

}
