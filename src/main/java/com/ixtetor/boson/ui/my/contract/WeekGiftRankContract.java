package com.ixtetor.boson.ui.my.contract;

import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.my.model.WeekGiftRank;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Weekly gift ranking, loaded in pages for a rank type and date.
 */
public interface WeekGiftRankContract {

    interface View extends BaseView<WeekGiftRank> {
        /**
         * isLoadMore decides whether the data is appended to the list or replaces it.
         */
        void refreshData(WeekGiftRank data, boolean isLoadMore);

    }

    interface Presenter {
        void loadData(PtrFrameLayout contentView, MyBaseQuickAdapter adapter, String rankType, String rankDate, boolean isLoadMore);

        //进入个人扩展信息
        void visit(String userId);

    }
}
