/*
 * Pause record that only sets the onPause tag and adds no fields of its own.
 */
package com.landalia.statisticmob.data;

public final class recordDataOnPause extends recordDataBase {
	public static final String TAG = "onPause";

	public recordDataOnPause() {
		setTag(TAG);
	}
}
