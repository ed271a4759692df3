/*
 * Drives the withdrawal detail screen: binding a WeChat account and submitting withdrawals.
 * Binding is a chain: getAccessToken exchanges an OAuth code for a token and openid, success calls
 * getWeChatUserInfo, and its result calls bindWeChat, which sends openid, nickname and head image
 * to the app's API and then gives the view those same values. The WeChat calls use their own
 * Retrofit client, while binding and withdrawal use the inherited service.
 */
package com.ixtetor.boson.ui.my.presenter;

import com.ixtetor.App;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.common.util.progressdialog.HttpUiTips;
import com.ixtetor.boson.network.api.ApiService;
import com.ixtetor.boson.network.interceptor.HttpLoggingInterceptor;
import com.ixtetor.boson.network.interceptor.MyInterceptorLogger;
import com.ixtetor.boson.network.response.NullResponseSubscriber;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.my.contract.MyWithdrawDetailContract;
import com.ixtetor.boson.ui.my.model.AccessToken;
import com.ixtetor.boson.ui.my.model.WeChatUserInfo;
import com.ixtetor.boson.ui.my.model.WithdrawData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;

public class MyWithdrawDetailPresenter extends BasePresenter<MyWithdrawDetailContract.View>
        implements MyWithdrawDetailContract.Presenter {
    /**
     * Retrofit service built in the constructor for the WeChat calls; it is separate from the
     * inherited mApiService used by bindWeChat and withdraw.
     */
    private ApiService WxApiService;

    public MyWithdrawDetailPresenter(MyWithdrawDetailContract.View mView) {
        super(mView);

        // Separate client for the WeChat OAuth calls, which are made with full URLs
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new MyInterceptorLogger("app"));
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Body-level logging and a five-second connect timeout apply only to this client. The base
        // URL is set because Retrofit requires one, even though these calls pass complete request
        // URLs.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        Retrofit mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(App.SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        WxApiService = mRetrofit.create(ApiService.class);
    }

    @Override
    public void getAccessToken(String appid,String secret,String code,String grant_type) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?";
        // Builds the query by plain concatenation in a fixed order (appid, secret, code,
        // grant_type) with no encoding, so each argument must already be safe inside a query
        // string.
        String requestUrl = url +
                "appid=" + appid +
                "&secret=" + secret +
                "&code=" + code +
                "&grant_type=" + grant_type;
        Observable<AccessToken> accessTokenObservable = WxApiService.getAccessToken(requestUrl);
        onSubscription(accessTokenObservable, new Subscriber<AccessToken>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens when the request starts; an error, or a reply lacking a token
                // or openid, dismisses it.
                HttpUiTips.showDialog(mActivity, null);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HttpUiTips.dismissDialog(mActivity);
            }

            @Override
            public void onNext(AccessToken accessToken) {
                // Continue only when both the token and the openid are present. The return skips
                // the dismiss below, so the dialog stays up while the user-info request runs.
                if (accessToken!=null){
                    String access_token = accessToken.getAccess_token();
                    String openid = accessToken.getOpenid();
                    if (access_token!=null && openid!=null){
                        getWeChatUserInfo(access_token, openid);
                        return;
                    }
                }
                HttpUiTips.dismissDialog(mActivity);
            }
        });
    }

    @Override
    public void getWeChatUserInfo(String access_token,String openid) {
        String url = "https://api.weixin.qq.com/sns/userinfo?";
        String requestUrl = url +
                "access_token="+access_token+
                "&openid="+openid;
        Observable<WeChatUserInfo> weChatUserInfoObservable = WxApiService.getWeChatUserInfo(requestUrl);
        onSubscription(weChatUserInfoObservable, new Subscriber<WeChatUserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HttpUiTips.dismissDialog(mActivity);
            }

            @Override
            public void onNext(WeChatUserInfo weChatUserInfo) {
                // A null reply leads to no further call; otherwise the profile's openid, nickname
                // and head image go straight to bindWeChat.
                if (weChatUserInfo!=null){
                    bindWeChat(weChatUserInfo.getOpenid(), weChatUserInfo.getNickname(), weChatUserInfo.getHeadimgurl());
                }
            }
        });
    }

    @Override
    public void bindWeChat(String bindWxOpenid,String bindWxNick,String bindWxHeadImg) {
        Map<String, String> params = new HashMap<>();
        params.put("bindWxOpenid",bindWxOpenid);
        params.put("bindWxNick",bindWxNick);
        params.put("bindWxHeadImg",bindWxHeadImg);
        // On success the view is refreshed with the same three values that were sent, not with
        // anything read from the response.
        onSubscription(mApiService.bindWeChat(params), new NullResponseSubscriber(mActivity, data -> {
            mView.reFreshWeChatDate(bindWxOpenid,bindWxNick,bindWxHeadImg);

        }));
    }

    @Override
    public void withdraw(String withdrawAmt,String wccId) {
        Map<String, String> params = new HashMap<>();
        params.put("withdrawAmt",withdrawAmt);
        params.put("wccId",wccId);

        // The amount and wccId are sent as the given strings. A non-null WithdrawData reply is
        // passed to the view's refreshView, and true is handed to ResponseSubscriber as its last
        // argument.
        onSubscription(mApiService.withdraw(params), new ResponseSubscriber<>(mActivity, data -> {
            WithdrawData withdrawData = data;
            if (withdrawData != null) {
                mView.refreshView(withdrawData);
            }
        }, true));
    }

}
