/*
 * Fetches the sales ranking with an empty parameter map and hands a non-null result to the view
 * through refreshSellRank.
 */
package com.ixtetor.jnwxv.controller.represent.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.home.model.SellRank;
import com.ixtetor.jnwxv.controller.represent.listener.IRepresentListener;

import java.util.HashMap;
import java.util.Map;

public class RepresentPresenter extends BasePresenter<IRepresentListener> {

    public RepresentPresenter(IRepresentListener view) {
        super(view);
    }

    public void loadSell() {
        Map<String, String> map = new HashMap<>();
        onSubscription(mApiService.getFindSellRank(map), new ResponseSubscriber<SellRank>(mActivity, o -> {
            SellRank sellRanking = o;
            // A null result produces no callback. Failures are left to ResponseSubscriber's own
            // handling, because no failure method is overridden here.
            if (sellRanking != null) {
                mView.refreshSellRank(sellRanking);
            }
        }));
    }
}
