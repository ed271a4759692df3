/*
 * Serializable holder of four public strings: id, name, description and cover URL.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

/**
 * 同人信息和条目
 *
 */
public class FanInfo implements Serializable {
    public String fId;
    public String fanName;
    public String fanDesc;
    public String coverUrl;
}
