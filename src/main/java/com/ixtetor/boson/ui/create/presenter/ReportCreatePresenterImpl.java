/*
 * Submits a content report with the given ids, text and image string, and calls the view's
 * commitSuccess once the request's onNext fires. The NullResponseSubscriber receives a true flag
 * here, which the otherwise identical commit in ReportContentPresenterImpl does not pass.
 */
package com.ixtetor.boson.ui.create.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.NullResponseSubscriber;
import com.ixtetor.boson.ui.create.contract.ReportCreateContract;

import java.util.HashMap;
import java.util.Map;

public class ReportCreatePresenterImpl extends BasePresenter<ReportCreateContract.View> implements ReportCreateContract.Presenter {
    public ReportCreatePresenterImpl(ReportCreateContract.View view) {
        super(view);
    }

    @Override
    public void commit(String fcId, String fiId, String informerContent, String informImgsStr) {
        Map<String, String> map = new HashMap<>();
        map.put("fcId", fcId);
        map.put("fiId", fiId);
        map.put("informerContent", informerContent);
        map.put("informImgsStr", informImgsStr);
        onSubscription(mApiService.reportCommit(map), new NullResponseSubscriber(mActivity, new ApiCallback<Object>() {
            @Override
            public void onNext(Object o) {
                // The response object is ignored, so any onNext counts as a successful commit.
                mView.commitSuccess();
            }
        },true));
    }
}
