/*
 * Three view callbacks: one takes a message string, and two take no arguments.
 */
package com.ixtetor.jnwtv.papa;

public interface BaseView {
	
	public void showErrorMsg(String info);
	
	public void showNetWorkError();
	
	public void showInvalidArg();





}
