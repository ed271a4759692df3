/*
 * Pairs the icon image view and the text view of one list row, with a getter and setter for each,
 * so both views can be stored together and found again.
 */
package com.evnelix.kr.ui.model;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class KRListItemBean implements Serializable {

	private ImageView kr_list_icon;
	private TextView kr_list_txt;
	
	public ImageView getKr_list_icon() {
		return kr_list_icon;
	}
	
	public void setKr_list_icon(ImageView kr_list_icon) {
		this.kr_list_icon = kr_list_icon;
	}
	
	public TextView getKr_list_txt() {
		return kr_list_txt;
	}
	
	public void setKr_list_txt(TextView kr_list_txt) {
		this.kr_list_txt = kr_list_txt;
	}

}
