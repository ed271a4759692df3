package com.ixtetor.boson.ui.my.contract;

import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.ui.my.model.WithdrawRecord;

/**
 * Bill flow screen; isRefresh tells the view whether to replace the list or append the page.
 */
public interface BillFlowContract {
    interface View {
        void refreshDataList(WithdrawRecord withdrawRecord, boolean isRefresh);
    }

    interface Presenter {
        void loadList(String pageNow,boolean isRefresh, MyBaseQuickAdapter adapter);
    }
}
