/*
 * Public client description strings: timestamp, account, device, model, channel, versions, type
 * and package name, each null until assigned.
 */
package com.ixtetor.bean;

public class Header {
    public String timeStamp;
    public String account;
    public String clientBrand;
    public String clientCode;
    public String clientDeviceNo;
    public String clientSystemNo;
    public String clientModel;
    public String clientChannel;
    public String clientVersion;
    public String serverVersion;
    public String clientType;
    public String packageName;
}
