/*
 * Holds the views of the landscape payment screen: text views for phone, props and amount, and the
 * list view of payment choices, exposed only through getters.
 */
package com.evnelix.kr.ui.model;

import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

public class KRPayLandspaceBean implements Serializable {

	
	private TextView kr_l_tel;
	private TextView kr_l_props;
	private TextView kr_l_paymoney;
	private ListView kr_l_paylist;
	public TextView getKr_l_tel() {
		return kr_l_tel;
	}
	public TextView getKr_l_props() {
		return kr_l_props;
	}
	public TextView getKr_l_paymoney() {
		return kr_l_paymoney;
	}
	public ListView getKr_l_paylist() {
		return kr_l_paylist;
	}

	
	
}
