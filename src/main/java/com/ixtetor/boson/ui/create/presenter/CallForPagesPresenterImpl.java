/*
 * Requests one page of the essay list for the given pageNow and passes a non-null result, with
 * isRefresh, to the view's refreshData. The pull-to-refresh layout is handed to the
 * ResponseSubscriber rather than used here, and a null response leaves the view untouched.
 */
package com.ixtetor.boson.ui.create.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.create.contract.CallForPagesContract;
import com.ixtetor.boson.ui.create.model.EssayList;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CallForPagesPresenterImpl extends BasePresenter<CallForPagesContract.View> implements CallForPagesContract.Presenter {

    public CallForPagesPresenterImpl(CallForPagesContract.View view) {
        super(view);
    }

    @Override
    public void loadData(PtrFrameLayout mPtrFrameLayout, String pageNow, final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNow", pageNow);
        onSubscription(mApiService.getEssayList(map), new ResponseSubscriber<>(mActivity, new ApiCallback<EssayList>() {
            @Override
            public void onNext(EssayList essayList) {
                if (essayList != null) {
                    // isRefresh is final so the anonymous callback can still read it after the
                    // request returns.
                    mView.refreshData(essayList,isRefresh);
                }
            }
        },mPtrFrameLayout));
    }
}
