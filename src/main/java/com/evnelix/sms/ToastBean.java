/*
 * Holds the four views of the toast dialog once ResourceUtils.initViews fills them, and exposes
 * them under the same getter names as UserInputBean so MSSmsToastActivity can read them the same
 * way.
 */
package com.evnelix.sms;

import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Field names are the view id names in landalia_show_toast; ResourceUtils.initViews binds them by
 * reflection, so renaming a field breaks binding.
 */
public class ToastBean implements Serializable{

	private TextView landalia_toast_maintext;
	private TextView landalia_toast_userinput_top_title;
	/**
	 * Both stay null if the layout lacks these ids; MSSmsToastActivity's listener setup then
	 * throws and the error is logged.
	 */
	private Button landalia_toast_submit, landalia_toast_txt_cancel;

	public ToastBean() {

	}

	/**
	 * Returns landalia_toast_maintext, the view MSSmsToastActivity fills with the "content" extra.
	 */
	public TextView getLandalia_userinput() {
		return landalia_toast_maintext;
	}

	public void setLandalia_userinput(TextView landalia_userinput) {
		this.landalia_toast_maintext = landalia_userinput;
	}

	public TextView getLandalia_userinput_top_title() {
		return landalia_toast_userinput_top_title;
	}

	public void setLandalia_userinput_top_title(TextView landalia_userinput_top_title) {
		this.landalia_toast_userinput_top_title = landalia_userinput_top_title;
	}

	public Button getLandalia_submit() {
		return landalia_toast_submit;
	}

	public void setLandalia_submit(Button landalia_submit) {
		this.landalia_toast_submit = landalia_submit;
	}

	public Button getLandalia_txt_cancel() {
		return landalia_toast_txt_cancel;
	}

	public void setLandalia_txt_cancel(Button landalia_txt_cancel) {
		this.landalia_toast_txt_cancel = landalia_txt_cancel;
	}
	
}
