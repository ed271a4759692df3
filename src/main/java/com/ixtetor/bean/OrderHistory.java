/*
 * Serializable order record: contract number, date, time and payment state as text, plus three
 * integer amounts.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class OrderHistory implements Serializable {
    public String contractNo;
    public String appDt;
    public String appTm;
    public String pmtState;
    public int appAmt;
    public int jPoint;
    public int rewardAmt;
}
