/*
 * Fetches the creation ranking for one rankType and hands a non-null CreateRank to the view's
 * refreshView. The swipe-refresh layout goes to the ResponseSubscriber alongside the callback, and
 * a null response is dropped without updating the view.
 */
package com.ixtetor.boson.ui.create.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.common.view.ptr.MySwipeRefreshLayout;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.create.contract.CreateRankContract;
import com.ixtetor.boson.ui.create.model.CreateRank;

import java.util.HashMap;
import java.util.Map;

public class CreateRankPresenterImpl extends BasePresenter<CreateRankContract.View> implements CreateRankContract.Presenter {
    public CreateRankPresenterImpl(CreateRankContract.View view) {
        super(view);
    }

    @Override
    public void loadData(MySwipeRefreshLayout mMySwipeRefreshLayout, String type) {
        Map<String, String> map = new HashMap<>();
        // type is sent unchanged under the rankType key, so the caller decides which ranking is
        // loaded.
        map.put("rankType", type);
        onSubscription(mApiService.getCreateRank(map), new ResponseSubscriber<>(mActivity, new ApiCallback<CreateRank>() {
            @Override
            public void onNext(CreateRank createRank) {
                if (createRank != null) {
                    mView.refreshView(createRank);
                }
            }
        }, mMySwipeRefreshLayout));
    }
}
