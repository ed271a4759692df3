/*
 * Result of a novel charge tagged by uuid, with a success flag and an amount. The one-argument
 * constructor leaves success at false and amount at 0.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ChargeNovelResult implements Serializable {

    public boolean success;

    public int amount;

    public String uuid;

    public ChargeNovelResult(String uuid){
        this.uuid = uuid;
    }

    public ChargeNovelResult(String uuid,boolean success){
        this.uuid = uuid;
        this.success = success;
        this.amount = amount;
    }

}
