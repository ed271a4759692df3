/*
 * Serializable read-view chapter item; unlike FanChapterItemInfos it holds contentType as an int
 * and roleId as a string, and adds role name, head image and comment count.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

public class FanChapterReadInfo implements Serializable{
	public String fciId;
	/**
	 * 0:文本，1：系统消息,2:图片
	 */
	public int contentType;
	public String content;
	public String roleId;
	public String roleType;
	public String roleName;
	public int imgWidth;
	public int imgHeight;
	public String imgUrl;
	public String itemNo;
	public String isFirst;
	public String nextItemNo;
	public String fcId;
	public String roleHeadImgUrl;
	public String commentCnt;
	public boolean isChild = false;
}
