/*
 * Asks the server for the state of one withdrawal, identified by its uwaId, and passes the
 * returned WithdrawStatus to the view through refreshView.
 */
package com.ixtetor.boson.ui.my.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.my.contract.WeChatWithdrawConfirmContract;
import com.ixtetor.boson.ui.my.model.WithdrawStatus;

import java.util.HashMap;
import java.util.Map;

public class WeChatWithdrawConfirmPresenter extends BasePresenter<WeChatWithdrawConfirmContract.View> implements WeChatWithdrawConfirmContract.Presenter {

	public WeChatWithdrawConfirmPresenter(WeChatWithdrawConfirmContract.View view) {
		super(view);
	}

	@Override
	public void queryWithdrawStatus(String uwaId) {
		Map<String, String> map = new HashMap<>();
		map.put("uwaId", uwaId);
		onSubscription(mApiService.queryWithdrawStatus(map), new ResponseSubscriber<>(mActivity, object -> {
			WithdrawStatus withdrawStatus = object;
			// A null body is ignored, so the view keeps whatever it was already showing.
			if (withdrawStatus != null) {
				mView.refreshView(withdrawStatus);
			}
		}, true));
	}

}
