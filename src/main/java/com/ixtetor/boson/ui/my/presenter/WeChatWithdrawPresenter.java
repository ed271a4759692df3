/*
 * Binds a WeChat account to the user through three chained requests. getAccessToken trades an
 * OAuth code for a token and openid, getWeChatUserInfo uses those two values to fetch the profile,
 * and bindWeChat sends the openid, nickname and avatar URL to the app's own API. The two WeChat
 * calls go through a private ApiService built in the constructor, while bindWeChat and getRewards
 * use the inherited mApiService. One progress dialog, opened when the first request starts, stays
 * up across the chain. getRewards is an unrelated request that passes a task reward to the view.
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
import com.ixtetor.boson.ui.my.contract.WeChatWithdrawContract;
import com.ixtetor.boson.ui.my.model.AccessToken;
import com.ixtetor.boson.ui.my.model.TaskRewards;
import com.ixtetor.boson.ui.my.model.WeChatUserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

public class WeChatWithdrawPresenter extends BasePresenter<WeChatWithdrawContract.View> implements WeChatWithdrawContract
		.Presenter {
	/**
	 * Built once per presenter, with body-level request logging and a 5 second connect timeout. It
	 * is used only for the two WeChat requests, which pass a full request URL.
	 */
	private ApiService WxApiService;

	public WeChatWithdrawPresenter(WeChatWithdrawContract.View view) {
		super(view);
		HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new MyInterceptorLogger("app"));
		logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		OkHttpClient defaultOkHttpClient = new OkHttpClient.Builder().addInterceptor(logInterceptor)
		                                                             .connectTimeout(5, TimeUnit.SECONDS).build();
		Retrofit mRetrofit = new Retrofit.Builder().client(defaultOkHttpClient).baseUrl(App.SERVER_URL)
		                                           .addConverterFactory(GsonConverterFactory.create())
		                                           .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
		WxApiService = mRetrofit.create(ApiService.class);
	}


	@Override
	public void getAccessToken(String appid, String secret, String code, String grant_type) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?";
		String requestUrl = url + "appid=" + appid + "&secret=" + secret + "&code=" + code + "&grant_type=" + grant_type;

		onSubscription(WxApiService.getAccessToken(requestUrl), new Subscriber<AccessToken>() {
			@Override
			public void onStart() {
				super.onStart();
				// The dialog opened here is not closed on success in this step, so it stays
				// visible while the later requests in the chain run.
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
				if (accessToken != null) {
					String access_token = accessToken.getAccess_token();//调用接口凭证
					String openid = accessToken.getOpenid();//授权用户唯一标识
					if (access_token != null && openid != null) {
						getWeChatUserInfo(access_token, openid);
						// Returning here skips the dismiss below, so the dialog stays up while the
						// user-info request runs.
						return;
					}
				}
				// This is reached on a null response or when either access_token or openid is
				// missing. The chain stops here and the dialog is closed.
				HttpUiTips.dismissDialog(mActivity);
			}
		});
	}

	@Override
	public void getWeChatUserInfo(String access_token, String openid) {
		String url = "https://api.weixin.qq.com/sns/userinfo?";
		String requestUrl = url + "access_token=" + access_token + "&openid=" + openid ;

		onSubscription(WxApiService.getWeChatUserInfo(requestUrl), new Subscriber<WeChatUserInfo>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// A failed profile request ends the chain and closes the dialog that
				// getAccessToken opened.
				HttpUiTips.dismissDialog(mActivity);
			}

			@Override
			public void onNext(WeChatUserInfo weChatUserInfo) {
				if (weChatUserInfo != null) {
					// The openid bound here comes from the profile response, not from the token
					// response.
					bindWeChat(weChatUserInfo.getOpenid(),weChatUserInfo.getNickname(),weChatUserInfo.getHeadimgurl());
				}
			}
		});
	}

	@Override
	public void bindWeChat(String bindWxOpenid, String bindWxNick,String bindWxHeadImg) {
		Map<String, String> map = new HashMap<>();
		map.put("bindWxOpenid", bindWxOpenid);
		map.put("bindWxNick", bindWxNick);
		map.put("bindWxHeadImg", bindWxHeadImg);
		onSubscription(mApiService.bindWeChat(map), new NullResponseSubscriber(mActivity, responseCustom -> {
			         // On success the view receives the same three values that were sent, so it
			         // can show the bound account without another query.
			         mView.reFreshWeChatDate(bindWxOpenid, bindWxNick,bindWxHeadImg);
		}));
	}

	@Override
	public void getRewards(String tiId) {
		Map<String, String> map = new HashMap<>();
		map.put("tiId", tiId);
		// The result arrives typed as TaskRewards. A null body leaves the view unchanged.
		onSubscription(mApiService.getRewards(map), new ResponseSubscriber<>(mActivity, object -> {
			TaskRewards withdrawResult = object;
			if (withdrawResult != null) {
				mView.refreshView(withdrawResult);
			}
		}, true));
	}
}
