/*
 * Pairs a shared page URL with a result string, both set by the constructor.
 */
package com.ixtetor.bean;

public class ShareEvent {
	public String webpageUrl;
	public String result;
    public ShareEvent(String webpageUrl,String result){
    	this.webpageUrl = webpageUrl;
    	this.result=result;
    }
}
