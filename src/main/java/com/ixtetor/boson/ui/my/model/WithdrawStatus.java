/*
 * Describes the state of one withdrawal record: an identifier, trade state, withdrawn, cash and
 * frozen amounts, and creation and send times. Each time is split into a date field and a time
 * field. Every value is a string stored and returned as given, so formatting, parsing and joining
 * date with time are left to callers.
 */
package com.ixtetor.boson.ui.my.model;

public class WithdrawStatus {
    private String uwaId;
    private String tradeState;
    private String withdrawAmt;
    private String cashAmt;
    private String frozenAmt;
    /**
     * Creation date and time are separate strings, so a full timestamp means joining creatDt and
     * createTm; the send pair works the same way.
     */
    private String creatDt;
    private String createTm;
    private String sendDt;
    private String sendTm;

    public String getUwaId() {
        return uwaId;
    }

    public void setUwaId(String uwaId) {
        this.uwaId = uwaId;
    }

    public String getTradeState() {
        return tradeState;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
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

    public String getCreatDt() {
        return creatDt;
    }

    public void setCreatDt(String creatDt) {
        this.creatDt = creatDt;
    }

    public String getCreateTm() {
        return createTm;
    }

    public void setCreateTm(String createTm) {
        this.createTm = createTm;
    }

    public String getSendDt() {
        return sendDt;
    }

    public void setSendDt(String sendDt) {
        this.sendDt = sendDt;
    }

    public String getSendTm() {
        return sendTm;
    }

    public void setSendTm(String sendTm) {
        this.sendTm = sendTm;
    }
}
