/*
 * One callback passing an indicator LinearLayout together with a child view.
 */
package com.ixtetor.listener;

import android.view.View;
import android.widget.LinearLayout;

public interface OnChildChangeListener {

    void onChildChange(LinearLayout indicatorLly, View childView);
}
