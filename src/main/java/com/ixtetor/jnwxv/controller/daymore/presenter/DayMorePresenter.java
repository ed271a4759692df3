/*
 * Fetches data for a ranking screen and opens a chapter reader for one entry. loadData sends the
 * rank type to the inherited API service and hands each non-null CreateRank to the view through
 * refreshView. loadInfo checks connectivity, shows the activity's loading indicator and requests
 * chapter info for one CreatePro. When the reply holds at least one chapter item, it starts
 * ReadDoujinActivity with the reply's fields as extras.
 */
package com.ixtetor.jnwxv.controller.daymore.presenter;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.create.model.CreatePro;
import com.ixtetor.boson.ui.create.model.CreateRank;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwxv.controller.daymore.listener.IDayMoreListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DayMorePresenter extends BasePresenter<IDayMoreListener> {

	public DayMorePresenter(IDayMoreListener view) {
		super(view);
	}

	/**
	 * The SwipeRefreshLayout is passed on to ResponseSubscriber along with the activity, and the
	 * type string becomes the only request parameter, rankType.
	 */
	public void loadData(SwipeRefreshLayout swipeRefreshLayout, final String type) {
		Map<String,String> map = new HashMap<>();
		map.put("rankType",type);
		onSubscription(mApiService.getCreateRank(map),
				new ResponseSubscriber<>(mActivity, new ApiCallback() {
					@Override
					public void onNext(Object response) {
						// The callback is untyped, so the response is cast here; a null result
						// leaves the view unchanged.
						CreateRank createRank = (CreateRank) response;
						if(createRank != null) {
							mView.refreshView(createRank);
						}
					}
				}, swipeRefreshLayout));
	}

	public void loadInfo(final BaseActivity baseActivity, final CreatePro mPro) {
		// When offline, the request is never built and only a toast is shown, so the loading
		// indicator is never turned on.
		if (!BaseActivity.isNetworkConnected()) {
			ToastUtil.show(baseActivity.getString(R.string.network_not_connected));
		} else {
			// The indicator is hidden in both onSuccess and onFailure, so every completed request
			// clears it.
			baseActivity.showOrHideLoading(true);
			// Account and token come from the app's current user, while fId and fcId identify the
			// work and chapter being opened.
			NetworkTask.Builder builder = new NetworkTask.Builder().direct(App.SERVER_URL + "fan/chapterinfo")
					.addParam("account", App.getUserInfo().getAccount())
					.addParam("token", App.getUserInfo().token)
					.addParam("fId", mPro.getfId())
					.addParam("fcId", mPro.getFcId())
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							baseActivity.showOrHideLoading(false);
							ReadDoujinResponse r = GsonUtils.fromJson(response, ReadDoujinResponse.class);
							if (r.isSuccess()) {
								// A successful reply with a null or empty chapter list falls
								// through to a toast instead of opening the reader.
								if (r.mData.fanChapterItemInfoList != null && r.mData.fanChapterItemInfoList.size() > 0) {
									Intent intent = new Intent(baseActivity, ReadDoujinActivity.class);
									// The cast needs the parsed list's runtime type to implement
									// Serializable; otherwise it throws ClassCastException.
									intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
									intent.putExtra("itemNo", r.mData.itemNo);
									intent.putExtra("commentCnt", r.mData.commentCnt);//评论数
									intent.putExtra("havePraise", r.mData.havePraise);
									intent.putExtra("haveStep", r.mData.haveStep);
									// fcId, name and fId come from the clicked CreatePro, and the
									// other extras come from the reply's data.
									intent.putExtra("fcId", mPro.getFcId());
									intent.putExtra("name", mPro.getFanName());
									intent.putExtra("fId",  mPro.getfId());
									intent.putExtra("headUrl", r.mData.headImgUrl);
									intent.putExtra("account", r.mData.account);
									intent.putExtra("share", r.mData.shareUrlInfo);
									intent.putExtra("author", r.mData.author);
									intent.putExtra("isAttention", r.mData.isAttention);
									intent.putExtra("nextId", r.mData.nextFcId); //下一分集id
									intent.putExtra("essayLength", r.mData.essayLength);
									intent.putExtra("feiId", r.mData.feiId);
									intent.putExtra("essayTitle", r.mData.essayTitle);
									intent.putExtra("essayStatus", r.mData.essayStatus);
									intent.putExtra("rankNo", r.mData.rankNo);
									intent.putExtra("shortEssayTitle", r.mData.shortEssayTitle);
									intent.putExtra("updateState", r.mData.updateState);
									intent.putExtra("urgeJpoint", r.mData.urgeJpoint);
									intent.putExtra("tencentAdSwitch", r.mData.tencentAdSwitch);//腾讯广告开关
									baseActivity.startActivity(intent);
								} else {
									ToastUtil.show("该作品无可阅读内容哦");
								}
							} else {
								// A reply flagged as unsuccessful shows the server's own message.
								ToastUtil.show(r.msg());
							}
						}

						@Override
						public void onFailure(Exception e) {
							// On failure the loading indicator is hidden and a toast tells the user
							// the load did not succeed.
							e.printStackTrace();
							ToastUtil.show("加载失败，请稍后重试");
							baseActivity.showOrHideLoading(false);
						}
					});
			// Nothing is sent until execute runs, and the listener callbacks then end the loading
			// state.
			builder.build().execute();
		}
	}
}
