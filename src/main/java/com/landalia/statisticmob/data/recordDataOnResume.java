/*
 * Resume record that only sets the onResume tag.
 */
package com.landalia.statisticmob.data;

public final class recordDataOnResume extends recordDataBase {
	public static final String TAG = "onResume";

	public recordDataOnResume() {
		setTag(TAG);
	}
}
