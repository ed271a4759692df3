/*
 * Feeds the creation screen from two independent requests. loadHead fetches the Create header data
 * with an empty parameter map, and loadData fetches a page of Renew updates keyed by pageNow. Each
 * method passes only non-null responses to its own view callback. The two share no state in this
 * class, so they can be called in any order.
 */
package com.ixtetor.boson.ui.create.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.create.contract.CreateContract;
import com.ixtetor.boson.ui.create.model.Create;
import com.ixtetor.boson.ui.create.model.Renew;

import java.util.HashMap;
import java.util.Map;

/**
 * 创作
 */

public class CreatePresenterImpl extends BasePresenter<CreateContract.View> implements CreateContract.Presenter {
    public CreatePresenterImpl(CreateContract.View view) {
        super(view);
    }

    @Override
    public void loadHead(MaterialStylePtrFrameLayout mMaterialStylePtrFrameLayout) {
        Map<String, String> map = new HashMap<>();
        // The map is sent empty, and the refresh layout is passed to the subscriber instead of
        // being driven here.
        onSubscription(mApiService.getCreate(map), new ResponseSubscriber<>(mActivity, new ApiCallback<Create>() {
            @Override
            public void onNext(Create create) {
                if (create != null) {
                    mView.refreshView(create);
                }
            }
        }, mMaterialStylePtrFrameLayout));
    }

    @Override
    public void loadData(String pageNow, final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNow", pageNow);
        // Unlike loadHead, this request gives no refresh layout to the subscriber, and isRefresh
        // only reaches the view.
        onSubscription(mApiService.getCreateUpdate(map), new ResponseSubscriber<>(mActivity, new ApiCallback<Renew>() {
            @Override
            public void onNext(Renew renew) {
                if (renew != null) {
                    mView.refreshViewData(renew, isRefresh);
                }
            }
        }));
    }
}
