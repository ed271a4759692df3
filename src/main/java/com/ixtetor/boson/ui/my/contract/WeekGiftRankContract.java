package com.ixtetor.boson.ui.my.contract;

import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.my.model.WeekGiftRank;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Weekly gift ranking, loaded in pages for an account.
 */
public interface WeekGiftRankContract {

    interface View extends BaseView<WeekGiftRank> {
        /**
         * isRefresh decides whether the data replaces the list or is appended to it.
         */
        void refreshData(WeekGiftRank data, boolean isRefresh);

    }

    interface Presenter {
        void loadData(PtrFrameLayout contentView, MyBaseQuickAdapter adapter, String oprAccount, String pageNow, boolean isRefresh);

        //进入个人扩展信息
        void visit(String selectAccount);

    }
}
