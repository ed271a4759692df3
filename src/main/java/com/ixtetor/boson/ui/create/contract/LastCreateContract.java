package com.ixtetor.boson.ui.create.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.create.model.LastCreate;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 *  封装mvp模式
 */
public interface LastCreateContract {

    // View
    interface View extends BaseView<LastCreate> {
        void refreshView(LastCreate entity, boolean isFirst);
    }

    // Presenter
    interface Presenter {
        /**
         * rankType and pastRankId are sent with the request as given. frameLayout lets the
         * presenter finish the refresh.
         */
        void loadData(boolean isRefresh, PtrFrameLayout frameLayout, String rankType, String pastRankId);
    }
}
