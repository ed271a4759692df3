/*
 * Loads a past ranking identified by rankType and pastRankId, then passes a non-null LastCreate to
 * the view together with isRefresh. The PtrFrameLayout is given to the ResponseSubscriber rather
 * than handled in this class.
 */
package com.ixtetor.boson.ui.create.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.create.contract.LastCreateContract;
import com.ixtetor.boson.ui.create.model.LastCreate;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class LastCreatePresenterImpl extends BasePresenter<LastCreateContract.View> implements LastCreateContract.Presenter {

    public LastCreatePresenterImpl(LastCreateContract.View view) {
        super(view);
    }

    @Override
    public void loadData(final boolean isRefresh, PtrFrameLayout mPtrFrameLayout, String rankType, String pastRankId) {
        Map<String, String> map = new HashMap<>();
        map.put("rankType", rankType);
        // Both keys are put into the map on every call, even when the caller passes null for one
        // of them.
        map.put("pastRankId", pastRankId);
        onSubscription(mApiService.getLastCreate(map), new ResponseSubscriber<>(mActivity, new ApiCallback<LastCreate>() {
            @Override
            public void onNext(LastCreate lastCreate) {
                if (lastCreate != null) {
                    mView.refreshView(lastCreate,isRefresh);
                }
            }
        },mPtrFrameLayout));
    }
}
