/*
 * Links the invite-friend view, which gets InviteFriend data through BaseView, with a presenter
 * that loads it given the pull-to-refresh frame.
 */
package com.ixtetor.boson.ui.my.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.my.model.InviteFriend;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface InviteFriendRedContract {
    interface View extends BaseView<InviteFriend> {



    }

    interface Presenter {
        void load(PtrFrameLayout mPtrFrame);
    }
}
