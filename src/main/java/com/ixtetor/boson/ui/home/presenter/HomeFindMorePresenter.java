/*
 * Fetches the extra items of one discovery module and sends collect or uncollect requests for
 * single items, reporting each result back to a FindMoreView. On success, both toggle methods pass
 * the item's old isCollection value and its list position to the view, so the view decides how to
 * flip the row.
 */
package com.ixtetor.boson.ui.home.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.NullResponseSubscriber;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.home.model.FindModuleMore;
import com.ixtetor.boson.ui.home.view.FindMoreView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class HomeFindMorePresenter extends BasePresenter<FindMoreView> {

    public HomeFindMorePresenter(FindMoreView view) {
        super(view);
    }

    public void loadData() {
        Map<String, String> param = new HashMap<>();
        // The module id comes from the view at call time, so the view must be able to supply it
        // before loadData runs.
        param.put("fmiId", mView.getFmiId());

        onSubscription(mApiService.getFindMoreList(param), new ResponseSubscriber<FindModuleMore>(mActivity
                , new ApiCallback<FindModuleMore>() {
            @Override
            public void onNext(FindModuleMore response) {
                if (response != null) {
                    mView.refreshView(response);
                }
            }
        }));
    }

    public void cartoonCollect(final String id, final String isCollection, final int position) {
        Map<String, String> param = new HashMap<>();
        param.put("piId", id);
        // Toggles the state: "Y" sends "N", and any other value, null included, sends "Y", because
        // "Y".equals does not throw on null.
        param.put("action", "Y".equals(isCollection) ? "N" : "Y");

        onSubscription(mApiService.cartoonCollect(param), new NullResponseSubscriber(mActivity
                , new ApiCallback<Object>() {
            @Override
            public void onNext(Object response) {
                mView.cartoonCollectSuccess(position, isCollection);
            }
        }, true));
    }

    public void oriCollect(final String id, final String isCollection, final int position) {
        Map<String, String> param = new HashMap<>();
        param.put("fId", id);
        // The same toggle with different codes: "Y" sends "C" and any other value sends "A".
        param.put("action", "Y".equals(isCollection) ? "C" : "A");

        onSubscription(mApiService.oriCollect(param), new NullResponseSubscriber(mActivity
                , new ApiCallback<Object>() {
            @Override
            public void onNext(Object response) {
                mView.oriCollectSuccess(position, isCollection);
            }
        }, true));
    }
}
