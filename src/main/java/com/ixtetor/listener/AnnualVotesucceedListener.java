/*
 * Two callbacks: a scroll offset dy and a view click, with onClick marked for GrowingIO
 * instrumentation.
 */
package com.ixtetor.listener;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public interface AnnualVotesucceedListener {
    void onScroll(int dy);
    @Instrumented
    void onClick(View view);
}
