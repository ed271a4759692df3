/*
 * Holds one set of reward amounts (withdrawal, cash and frozen) with an identifier, all strings
 * stored and returned unchanged. None of the amounts is parsed or checked here, so a missing value
 * reads as null.
 */
package com.ixtetor.boson.ui.my.model;

public class TaskRewards {
    private String uwaId;
    private String withdrawAmt;
    private String cashAmt;
    private String frozenAmt;

    public String getUwaId() {
        return uwaId;
    }

    public void setUwaId(String uwaId) {
        this.uwaId = uwaId;
    }

    public String getWithdrawAmt() {
        return withdrawAmt;
    }

    public void setWithdrawAmt(String withdrawAmt) {
        this.withdrawAmt = withdrawAmt;
    }

    public String getCashAmt() {
        return cashAmt;
    }

    public void setCashAmt(String cashAmt) {
        this.cashAmt = cashAmt;
    }

    public String getFrozenAmt() {
        return frozenAmt;
    }

    public void setFrozenAmt(String frozenAmt) {
        this.frozenAmt = frozenAmt;
    }
}
