/*
 * Loads three rankings for a RankView: sales, collection and a paged star ranking. Each method
 * sends one request through onSubscription with the pull-to-refresh layout attached, skips a null
 * response and hands the rest to the matching refresh method on the view.
 */
package com.ixtetor.boson.ui.home.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.home.model.CollectRank;
import com.ixtetor.boson.ui.home.model.SellRank;
import com.ixtetor.boson.ui.home.model.StarRank;
import com.ixtetor.boson.ui.home.view.RankView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class RankPresenter extends BasePresenter<RankView> {

    public RankPresenter(RankView view) {
        super(view);
    }

    public void loadSell(final PtrFrameLayout mPtrFrameLayout) {
        // The sales and collection rankings send an empty parameter map and are not paged.
        Map<String, String> param = new HashMap<>();
        onSubscription(mApiService.getFindSellRank(param), new ResponseSubscriber<SellRank>(mActivity
                , new ApiCallback<SellRank>() {
            @Override
            public void onNext(SellRank response) {
                if (response != null) {
                    mView.refreshSellRank(response);
                }
            }
        }, mPtrFrameLayout));
    }

    public void loadCollect(final PtrFrameLayout mPtrFrameLayout) {
        Map<String, String> param = new HashMap<>();
        onSubscription(mApiService.getFindCollectRank(param), new ResponseSubscriber<CollectRank>(mActivity
                , new ApiCallback<CollectRank>() {
            @Override
            public void onNext(CollectRank response) {
                if (response != null) {
                    mView.refreshCollectRank(response);
                }
            }
        }, mPtrFrameLayout));
    }

    public void loadStar(boolean isRefresh, int page, final PtrFrameLayout mPtrFrameLayout) {
        // Copied into a final local so the anonymous callback can read it. It goes back to the
        // view unchanged with the response, so the view knows whether the page came from a
        // refresh.
        final boolean refresh = isRefresh;
        Map<String, String> param = new HashMap<>();
        // The page number goes out as text, so page 3 becomes "3"; nothing here checks its range.
        param.put("pageNow", String.valueOf(page));

        onSubscription(mApiService.getFindStarRank(param), new ResponseSubscriber<StarRank>(mActivity
                , new ApiCallback<StarRank>() {
            @Override
            public void onNext(StarRank response) {
                if (response != null) {
                    mView.refreshStarRank(response, refresh);
                }
            }
        }, mPtrFrameLayout));
    }
}
