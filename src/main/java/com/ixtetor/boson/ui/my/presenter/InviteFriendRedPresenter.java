/*
 * Fetches the invite-friends data with one request and passes a non-null InviteFriend to the
 * view's refreshView. The pull-to-refresh layout is handed to the shared ResponseSubscriber rather
 * than used here.
 */
package com.ixtetor.boson.ui.my.presenter;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.my.contract.InviteFriendRedContract;
import com.ixtetor.boson.ui.my.model.InviteFriend;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class InviteFriendRedPresenter extends BasePresenter<InviteFriendRedContract.View> implements InviteFriendRedContract.Presenter {

    public InviteFriendRedPresenter(InviteFriendRedContract.View mView) {
        super(mView);
    }

    @Override
    public void load(PtrFrameLayout mPtrFrameLayout) {
        // The request carries no parameters, but an empty map is still passed.
        Map<String, String> params = new HashMap<>();
        onSubscription(mApiService.getInviteFriend(params), new ResponseSubscriber<InviteFriend>(mActivity, data -> {
            InviteFriend inviteFriend = data;
            if (inviteFriend != null) {
                mView.refreshView(inviteFriend);
            }
        }, mPtrFrameLayout));
    }


}
