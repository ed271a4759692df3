/*
 * Outcome of a charge tagged by uuid. The three-argument constructor sets every field, while the
 * one-argument constructor leaves success at false and amount at 0.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ChargeResult implements Serializable{
    public boolean success;
    public int amount;
    public String uuid;

    public ChargeResult(String uuid){
        this.uuid = uuid;
    }

    public ChargeResult(String uuid,boolean success,int amount){
        this.uuid = uuid;
        this.success = success;
        this.amount = amount;
    }
}
