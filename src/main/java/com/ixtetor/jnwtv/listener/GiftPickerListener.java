/*
 * Callback pair: a click on a View, instrumented for tracking, plus an integer scroll position.
 */
package com.ixtetor.jnwtv.listener;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public interface GiftPickerListener {
    @Instrumented
    void onClick(View v);

    void onScroll(int position);
}
