/*
 * Pairs an identifier with a success flag; the one-argument constructor leaves success at false.
 */
package com.ixtetor.bean;

public class HurryUpdate {
	
	public String uuid;
	
	public boolean success;
	
	public HurryUpdate(String uuid){
		this.uuid = uuid;
	}
	
	public HurryUpdate(String uuid,boolean success){
		this.uuid = uuid;
		this.success = success;
	}

	
}
