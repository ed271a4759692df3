/*
 * ViewPager transformer that fades and shrinks each page by its distance from the center. At
 * position 0 a page has alpha 1 and scale 1. At or beyond one page away on either side, it stays
 * at alpha 0.3 and scale 0.5.
 */
package com.ixtetor.model;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 *  透明度，缩放设置
 */
public class ScaleAlphaTransformer implements ViewPager.PageTransformer {

	/**
	 * 透明度
	 */
	private static final float DEFAULT_MIN_ALPHA = 0.3f;
	/**
	 * 缩放
	 */
	public static final float DEFAULT_MIN_SCALE = 0.5f;

	@Override
	public void transformPage(View page, float position) {

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			page.setAlpha(DEFAULT_MIN_ALPHA);
			page.setScaleX(DEFAULT_MIN_SCALE);
			page.setScaleY(DEFAULT_MIN_SCALE);

		} else if (position <= 1) { // [-1,1]
			if(position < 0){
				// For -1 ≤ position < 0, position -0.5 gives alpha 0.3 + 0.7 × 0.5 = 0.65 and
				// scale 0.75; at -1 it meets the off-screen values, so pages never jump.
				float factor = DEFAULT_MIN_ALPHA + (1 - DEFAULT_MIN_ALPHA) * (1 + position);
				page.setAlpha(factor);
				float scaleFactor = DEFAULT_MIN_SCALE + (1 - DEFAULT_MIN_SCALE) * (1 + position);
				page.setScaleX(scaleFactor);
				page.setScaleY(scaleFactor);
			}else{
				// Mirror case for 0 ≤ position ≤ 1: position 0.25 gives alpha 0.3 + 0.7 × 0.75 =
				// 0.825 and scale 0.875.
				float factor = DEFAULT_MIN_ALPHA + (1 - DEFAULT_MIN_ALPHA) * (1 - position);
				page.setAlpha(factor);
				float scaleFactor = DEFAULT_MIN_SCALE + (1 - DEFAULT_MIN_SCALE) * (1 - position);
				page.setScaleX(scaleFactor);
				page.setScaleY(scaleFactor);
			}
		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			page.setAlpha(DEFAULT_MIN_ALPHA);
			page.setScaleX(DEFAULT_MIN_SCALE);
			page.setScaleY(DEFAULT_MIN_SCALE);
		}
	}
}
