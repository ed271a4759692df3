/*
 * Serializable award-claim result holding award text, two tip strings, a message and a success
 * URL.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ReceiveAward implements Serializable {
	public String activeAward;
	public String tipsLv1;
	public String tipsLv2;
	public String mssage;
	public String succUrl;
}
