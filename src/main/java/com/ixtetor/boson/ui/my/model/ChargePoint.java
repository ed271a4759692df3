/*
 * Holds a list of selectable withdrawal amount entries, each pairing a coin amount with a
 * selection flag, an order index and an identifier. The outer class only wraps that list, and both
 * levels are plain holders with no logic.
 */
package com.ixtetor.boson.ui.my.model;

import java.util.List;

public class ChargePoint {
    /**
     * Null until setWithdrawAmtList is called; the getter returns the same list reference that was
     * set, so every caller shares one list.
     */
    private List<Data> withdrawAmtList;

    public List<Data> getWithdrawAmtList() {
        return withdrawAmtList;
    }

    public void setWithdrawAmtList(List<Data> withdrawAmtList) {
        this.withdrawAmtList = withdrawAmtList;
    }
    public class Data{
        private boolean canSelect;

        private int coinAmt;
        private String orderIndex;
        private String wccId;

        public String getWccId() {
            return wccId;
        }

        public void setWccId(String wccId) {
            this.wccId = wccId;
        }

        public boolean isCanSelect() {
            return canSelect;
        }

        public void setCanSelect(boolean canSelect) {
            this.canSelect = canSelect;
        }

        public int getCoinAmt() {
            return coinAmt;
        }

        public void setCoinAmt(int coinAmt) {
            this.coinAmt = coinAmt;
        }

        public String getOrderIndex() {
            return orderIndex;
        }

        public void setOrderIndex(String orderIndex) {
            this.orderIndex = orderIndex;
        }
    }

}
