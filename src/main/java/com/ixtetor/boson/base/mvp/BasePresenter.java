package com.ixtetor.boson.base.mvp;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixtetor.boson.base.listener.MvpPresenter;
import com.ixtetor.boson.network.NetworkUtil;
import com.ixtetor.boson.network.api.ApiService;

import java.lang.ref.Reference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter层基类
 */

public class BasePresenter<V> implements MvpPresenter<V> {

    protected Activity mActivity;
    public ApiService mApiService;
    protected V mView;
    protected Reference<V> mReferenceView;
    protected CompositeSubscription subscription = new CompositeSubscription();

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
        // Every subscription made through onSubscription is held, so all of them are cancelled here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Work runs on the io scheduler and results arrive on the main thread; each call adds its
     * subscription to the held ones, so detachView cancels every request still running.
     */
    protected <T> void onSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        subscription.add(observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }

}
