/*
 * Serializable holder for one string, alipayinfo, with a plain getter and setter.
 */
package com.evnelix.kr.model;

import java.io.Serializable;

public class KRAlipayResBean implements Serializable {
    private String alipayinfo;

    public String getAlipayinfo() {
        return alipayinfo;
    }

    public void setAlipayinfo(String alipayinfo) {
        this.alipayinfo = alipayinfo;
    }
}
