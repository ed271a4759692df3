/*
 * Loads the weekly gift ranking for one account and handles the visit action on a ranked user.
 * loadData forwards the isRefresh flag to the view so it can tell a refresh from a later load, and
 * it hands the pull-to-refresh layout to the subscriber. visit reports success with a toast and an
 * event, and shows server errors in a dialog.
 */
package com.ixtetor.boson.ui.my.presenter;

import android.app.Dialog;

import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.common.view.dialog.NormalTipsDialog;
import com.ixtetor.boson.network.response.NullResponseSubscriber;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.my.contract.WeekGiftRankContract;
import com.ixtetor.boson.ui.my.model.WeekGiftRank;
import com.ixtetor.events.VisitSuccessEvent;
import com.ixtetor.util.ToastUtil;
import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class WeekGiftRankPresenter extends BasePresenter<WeekGiftRankContract.View> implements WeekGiftRankContract.Presenter {

	public WeekGiftRankPresenter(WeekGiftRankContract.View view) {
		super(view);
	}

	@Override
	public void loadData(PtrFrameLayout mPtrFrameLayout, MyBaseQuickAdapter mMyBaseQuickAdapter, String oprAccount, String pageNow, boolean isRefresh) {
		Map<String, String> map = new HashMap<>();
		// The caller's oprAccount is sent under the key appAccount.
		map.put("appAccount", oprAccount);
		onSubscription(mApiService.getWeekGiftRank(map), new ResponseSubscriber<>(mActivity, object -> {
			WeekGiftRank weekGiftRank = object;
			if (weekGiftRank != null) {
				mView.refreshData(weekGiftRank, isRefresh);
			}
		}, mPtrFrameLayout));
	}

	@Override
	public void visit(String selectAccount) {
		Map<String, String> map = new HashMap<>();
		map.put("selectAccount", selectAccount);
		onSubscription(mApiService.selectVisit(map), new NullResponseSubscriber(mActivity, responseCustom -> {
			ToastUtil.show("临幸成功");
			// This event is posted on the default EventBus so that screens other than this one can
			// react to a successful visit.
			EventBus.getDefault().post(new VisitSuccessEvent());
		}, true) {
			@Override
			public void disposeErrorCode(String message, String errCode) {
				NormalTipsDialog dialog = new NormalTipsDialog(mActivity, message, new NormalTipsDialog
						.OnDialogSureListener() {
					@Override
					public void onDialogSure(Dialog dialog) {
						dialog.cancel();
					}
				});
				dialog.show();

			}
		});
	}
}
