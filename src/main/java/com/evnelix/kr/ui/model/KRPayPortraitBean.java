/*
 * Holds the views of the portrait payment screen: text views for phone, props message and money
 * message, and the list view of payment choices, exposed only through getters.
 */
package com.evnelix.kr.ui.model;

import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

public class KRPayPortraitBean implements Serializable {
	
	private TextView kr_p_tel;
	private TextView kr_p_paymessage_props;
	private TextView kr_p_paymessage_money;
	private ListView kr_p_paylist;

	public TextView getKr_p_tel() {
		return kr_p_tel;
	}
	public TextView getKr_p_paymessage_props() {
		return kr_p_paymessage_props;
	}
	public TextView getKr_p_paymessage_money() {
		return kr_p_paymessage_money;
	}
	public ListView getKr_p_paylist() {
		return kr_p_paylist;
	}

	

	
	
}
