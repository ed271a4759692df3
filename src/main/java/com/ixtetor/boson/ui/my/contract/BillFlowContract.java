package com.ixtetor.boson.ui.my.contract;

import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.ui.my.model.WithdrawRecord;

/**
 * Bill flow screen; loadMore tells the view whether to append the page or replace the list.
 */
public interface BillFlowContract {
    interface View {
        void refreshDataList(WithdrawRecord withdrawRecord, boolean loadMore);
    }

    interface Presenter {
        void loadList(String type,boolean loadMore, MyBaseQuickAdapter adapter);
    }
}
