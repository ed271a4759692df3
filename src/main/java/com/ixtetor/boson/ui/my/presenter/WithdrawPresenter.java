/*
 * Fetches the user's withdrawal overview and the charge point data, each with an empty parameter
 * map. Each result goes to its own view method, and a null body is dropped without touching the
 * view.
 */
package com.ixtetor.boson.ui.my.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.my.contract.WithdrawContract;
import com.ixtetor.boson.ui.my.model.ChargePoint;
import com.ixtetor.boson.ui.my.model.Withdraw;

import java.util.HashMap;
import java.util.Map;

public class WithdrawPresenter extends BasePresenter<WithdrawContract.View> implements WithdrawContract.Presenter {

	public WithdrawPresenter(WithdrawContract.View view) {
		super(view);
	}

	@Override
	public void loadData() {
		Map<String, String> map = new HashMap<>();
		onSubscription(mApiService.getUserWithdraw(map), new ResponseSubscriber<>(mActivity, object -> {
			Withdraw withdraw = object;
			if (withdraw != null) {
				mView.refreshView(withdraw);
			}
		}, true));
	}

	@Override
	public void loadChargePoint() {
		Map<String, String> map = new HashMap<>();
		// This uses the two-argument ResponseSubscriber constructor, whereas loadData passes an
		// extra true.
		onSubscription(mApiService.loadChargePoint(map), new ResponseSubscriber<>(mActivity, object -> {
			ChargePoint chargePoints = object;
			if (chargePoints != null) {
				mView.refreshChargePoint(chargePoints);
			}
		}));
	}
}
