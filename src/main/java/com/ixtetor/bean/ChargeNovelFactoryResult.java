/*
 * Result of a novel charge tagged by uuid. The one-argument constructor leaves success at false.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ChargeNovelFactoryResult implements Serializable {

    public boolean success;

    public String uuid;

    public ChargeNovelFactoryResult(String uuid){
        this.uuid = uuid;
    }

    public ChargeNovelFactoryResult(String uuid,boolean success){
        this.uuid = uuid;
        this.success = success;
    }

}
