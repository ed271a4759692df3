package com.ixtetor.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal progress box with a spinner and a message, shown over an activity while an upload runs.
 * Back does not close it; the caller dismisses it when the work ends.
 */
public class ProgressPopup extends Dialog {

    public ProgressPopup(Activity activity, String message) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText(message);
        text.setPadding(0, padding / 2, 0, 0);
        box.addView(text);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    public boolean isShown() {
        return isShowing();
    }
}
