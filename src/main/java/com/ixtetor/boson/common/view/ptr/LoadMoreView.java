package com.ixtetor.boson.common.view.ptr;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer row of a list adapter while its next page loads: a small spinner and "加载中...".
 */
public class LoadMoreView {

    private final View mView;

    public LoadMoreView(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, padding, 0, padding);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.GRAY);
        text.setPadding(padding / 2, 0, 0, 0);
        layout.addView(text);
        mView = layout;
    }

    public View getView() {
        return mView;
    }
}
