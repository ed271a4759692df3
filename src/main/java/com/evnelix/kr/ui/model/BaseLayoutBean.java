/*
 * Holds references to the top back and cancel image views and the bottom frame of a shared base
 * layout, readable only through getters.
 */
package com.evnelix.kr.ui.model;

import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.Serializable;

public class BaseLayoutBean implements Serializable {

	private ImageView kr_base_top_back;
	private ImageView kr_base_top_cancel;

	private FrameLayout kr_base_bottom;

	public ImageView getKr_base_top_back() {
		return kr_base_top_back;
	}

	public ImageView getKr_base_top_cancel() {
		return kr_base_top_cancel;
	}

	public FrameLayout getKr_base_bottom() {
		return kr_base_bottom;
	}
}
