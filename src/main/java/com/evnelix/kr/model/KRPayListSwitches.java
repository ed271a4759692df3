/*
 * Final Serializable holder for one int flag, stored as smslist and exposed as
 * getSmsListShownFlag; it starts at 0.
 */
package com.evnelix.kr.model;

import java.io.Serializable;

public final class KRPayListSwitches implements Serializable {
	private int smslist = 0;

	/**
	 * @return switch显示标志
	 */
	public int getSmsListShownFlag() {
		return smslist;
	}

	public void setSmsListShownFlag(int flag) {
		this.smslist = flag;
	}
}
