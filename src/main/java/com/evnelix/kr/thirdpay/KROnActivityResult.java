/*
 * Lets a component receive an Activity's onActivityResult request code, result code and data.
 */
package com.evnelix.kr.thirdpay;

import android.content.Intent;

public interface KROnActivityResult {
	/**
     * 重写Activity的ActivityResult;
     */
	public void onActivityResult(int requestCode, int resultCode, Intent data);

}
