/*
 * Holds the views of the SMS payment screen: a message text view plus cancel and pay buttons,
 * exposed only through getters.
 */
package com.evnelix.kr.ui.model;

import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

public class KRPaySmsBean implements Serializable {

	private TextView kr_sms_textview;
	private Button kr_sms_btcancel;
	private Button kr_sms_btpay;

	public TextView getKr_sms_textview() {
		return kr_sms_textview;
	}
	public Button getKr_sms_btcancel() {
		return kr_sms_btcancel;
	}
	public Button getKr_sms_btpay() {
		return kr_sms_btpay;
	}

	
	
}
