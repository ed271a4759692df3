/*
 * Holds the input field, title and two buttons of the text-entry dialog once
 * ResourceUtils.initViews fills them, for MSSmsPayActivity to read through its getters.
 */
package com.evnelix.sms;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Field names are the view id names in landalia_show_text and are bound by reflection in
 * ResourceUtils.initViews; renaming one leaves its view null.
 */
public class UserInputBean implements Serializable{

	/**
	 * Read on submit in MSSmsPayActivity; its text becomes the "input" value sent to the
	 * Messenger.
	 */
	private EditText landalia_userinput;
	private TextView landalia_userinput_top_title;
	/**
	 * Compared by reference with the clicked view in MSSmsPayActivity.onViewClick to choose the
	 * 200 or 401 reply.
	 */
	private Button landalia_submit, landalia_txt_cancel;

	public UserInputBean() {

	}

	public EditText getLandalia_userinput() {
		return landalia_userinput;
	}

	public void setLandalia_userinput(EditText landalia_userinput) {
		this.landalia_userinput = landalia_userinput;
	}

	public TextView getLandalia_userinput_top_title() {
		return landalia_userinput_top_title;
	}

	public void setLandalia_userinput_top_title(TextView landalia_userinput_top_title) {
		this.landalia_userinput_top_title = landalia_userinput_top_title;
	}

	public Button getLandalia_submit() {
		return landalia_submit;
	}

	public void setLandalia_submit(Button landalia_submit) {
		this.landalia_submit = landalia_submit;
	}

	public Button getLandalia_txt_cancel() {
		return landalia_txt_cancel;
	}

	public void setLandalia_txt_cancel(Button landalia_txt_cancel) {
		this.landalia_txt_cancel = landalia_txt_cancel;
	}
}
