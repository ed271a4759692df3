/*
 * Has the same nine string keys as the first nine in DoujinPage, but as public fields with no
 * accessors.
 */
package com.ixtetor.bean.Response;

import java.io.Serializable;

public class HotFans implements Serializable {

	public String fId;
	public String fanName;
	public String fanDesc;
	public String coverUrl;
	public String viewChapterCnt;
	public String fcId;
	public String updateState;
	public String readingAmt;
	public String praiseNum;
}
