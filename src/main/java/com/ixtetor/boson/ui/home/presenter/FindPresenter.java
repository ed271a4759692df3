/*
 * Loads the discovery page data and its banners for a FindView, each through one request
 * subscribed by the base presenter's onSubscription. The pull-to-refresh layout is passed into
 * each ResponseSubscriber, and results reach the view through refreshView or refreshBanner.
 */
package com.ixtetor.boson.ui.home.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.home.model.Banner;
import com.ixtetor.boson.ui.home.model.FindList;
import com.ixtetor.boson.ui.home.view.FindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindPresenter extends BasePresenter<FindView> {
    public FindPresenter(FindView view) {
        super(view);
    }

    public void loadData(MaterialStylePtrFrameLayout mMaterialStylePtrFrameLayout) {
        // No request parameters are sent; the map stays empty.
        Map<String, String> param = new HashMap<>();

        onSubscription(mApiService.getFindList(param), new ResponseSubscriber<FindList>(mActivity
                , new ApiCallback<FindList>() {
            @Override
            public void onNext(FindList response) {
                // A null body is dropped, so the view keeps what it already shows.
                if (response != null) {
                    mView.refreshView(response);
                }
            }
        }, mMaterialStylePtrFrameLayout));
    }

    public void loadBanner(MaterialStylePtrFrameLayout mMaterialStylePtrFrameLayout) {
        Map<String, String> param = new HashMap<>();
        onSubscription(mApiService.getListBanner(param), new ResponseSubscriber<List<Banner>>(mActivity
                , new ApiCallback<List<Banner>>() {
            @Override
            public void onNext(List<Banner> response) {
                // Unlike loadData, this passes the banner list on without a null check.
                mView.refreshBanner(response);
            }
        }, mMaterialStylePtrFrameLayout));
    }
}
