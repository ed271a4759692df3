/*
 * Contract for the withdrawal confirm screen, where the presenter asks for a withdrawal's status
 * by its uwaId and the view receives WithdrawStatus.
 */
package com.ixtetor.boson.ui.my.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.my.model.WithdrawStatus;

public interface WeChatWithdrawConfirmContract {

    interface View extends BaseView<WithdrawStatus> {
    }

    interface Presenter {


        //查询提现状态
        void queryWithdrawStatus(String uwaId);


    }
}
