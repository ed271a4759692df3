/*
 * Holds the single code value returned for a withdrawal request, stored and returned unchanged.
 */
package com.ixtetor.boson.ui.my.model;

public class WithdrawData {
    private String withdrawCode;

    public String getWithdrawCode() {
        return withdrawCode;
    }

    public void setWithdrawCode(String withdrawCode) {
        this.withdrawCode = withdrawCode;
    }
}
