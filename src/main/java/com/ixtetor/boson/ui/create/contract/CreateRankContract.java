/*
 * Declares the view and presenter roles for one ranking list. The view adds nothing to BaseView,
 * and the presenter loads by rankType with the swipe layout.
 */
package com.ixtetor.boson.ui.create.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.common.view.ptr.MySwipeRefreshLayout;
import com.ixtetor.boson.ui.create.model.CreateRank;

/**
 *  封装mvp模式
 *  创作榜子类
 */
public interface CreateRankContract {

    // View
    interface View extends BaseView<CreateRank> {

    }

    // Presenter
    interface Presenter {
        void loadData(MySwipeRefreshLayout refreshLayout, String rankType);
    }
}
