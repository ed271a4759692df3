/*
 * Loads pages of the user's withdrawal records for a list screen. loadList sends the page number
 * through the base presenter's subscription helper and hands any non-null result to the view along
 * with the refresh flag. When a load-more fails, the adapter is told the load failed; refresh
 * failures are left to the shared subscriber.
 */
package com.ixtetor.boson.ui.my.presenter;

import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.my.contract.BillFlowContract;
import com.ixtetor.boson.ui.my.model.WithdrawRecord;

import java.util.HashMap;
import java.util.Map;

public class BillFlowPresenterImpl extends BasePresenter<BillFlowContract.View> implements BillFlowContract.Presenter {

    public BillFlowPresenterImpl(BillFlowContract.View mView) {
        super(mView);
    }

    @Override
    public void loadList(String pageNow, final boolean isRefresh, final MyBaseQuickAdapter mMyBaseQuickAdapter) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNow", pageNow);

        onSubscription(mApiService.getUserWithdrawRecord(params),
                new ResponseSubscriber<WithdrawRecord>(mActivity, data -> {
                    WithdrawRecord list = data;
                    if (list != null) {
                        mView.refreshDataList(list, isRefresh);
                    }
                }, isRefresh) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The null check lets callers that pass no adapter skip this step, and
                        // refreshes never reach loadMoreFail.
                        if (mMyBaseQuickAdapter != null && !isRefresh)
                            mMyBaseQuickAdapter.loadMoreFail();
                    }
                });
    }


}
