/*
 * Contract for the withdraw screen: the view gets Withdraw data through BaseView and charge point
 * options through refreshChargePoint, each with its own load call.
 */
package com.ixtetor.boson.ui.my.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.my.model.ChargePoint;
import com.ixtetor.boson.ui.my.model.Withdraw;

public interface WithdrawContract {
    interface View extends BaseView<Withdraw> {
        void refreshChargePoint(ChargePoint chargePoint);
    }

    interface Presenter {
        void loadData();

        void loadChargePoint();

    }
}
