/*
 * Serializable model description with an int fmiId, whereas FanInfos holds fmiId as a string.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

public class FanModelInfos implements Serializable {
    public int fmiId;
    public String modelName;
    public String modelDesc;
    public String createDate;
    public String coverUrl;
}
