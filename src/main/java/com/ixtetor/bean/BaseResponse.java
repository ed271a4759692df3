/*
 * Common response envelope. A Result of "0" means success, and msg decodes the escaped Desc text.
 */
package com.ixtetor.bean;

import com.ixtetor.util.Util;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public String Result;
    public String Desc;

    public boolean isSuccess() {
        // Putting the literal on the left means a null Result counts as failure instead of
        // throwing.
        return "0".equals(this.Result);
    }

    public String msg() {
        return Util.unicode2String(this.Desc);
    }
}
