/*
 * Holds the balances shown for a withdrawal (cash, frozen, lower limit and total withdrawn), all
 * as unparsed strings. It also keeps the user's binding details as a UserBindInfo reference; the
 * accessors only store and return values.
 */
package com.ixtetor.boson.ui.my.model;

public class Withdraw {

    private String cashAmt;
    private String frozenAmt;
    /**
     * Kept as a string like the other amounts, so any comparison against a requested amount needs
     * parsing first.
     */
    private String lowerLimitAmt;
    private String totalWithdrawAmt;

    public String getTotalWithdrawAmt() {
        return totalWithdrawAmt;
    }

    public void setTotalWithdrawAmt(String aTotalWithdrawAmt) {
        totalWithdrawAmt = aTotalWithdrawAmt;
    }

    private UserBindInfo userBindInfo;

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

    public String getLowerLimitAmt() {
        return lowerLimitAmt;
    }

    public void setLowerLimitAmt(String lowerLimitAmt) {
        this.lowerLimitAmt = lowerLimitAmt;
    }

    public UserBindInfo getUserBindInfo() {
        return userBindInfo;
    }

    public void setUserBindInfo(UserBindInfo userBindInfo) {
        this.userBindInfo = userBindInfo;
    }

}
