/*
 * Serializable record of one goods item: name, description, points cost, type and subtype, count,
 * images, id and end date, all stored as Strings.
 */
package com.ixtetor.bean;

import java.io.Serializable;

/**
 * 用户猴皇宝库
 */
public class UserChest implements Serializable {

	public String goodsName;
	public String goodsDesc;
	public String goodsJpoint;
	public String goodsType;
	public String goodsNum;
	public String goodsImgUrl;
	public String goodsId;
	public String endDt;
	public String goodsImgThumbUrl;
	public String goodsSubType;

}
