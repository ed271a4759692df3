/*
 * Inflates the add_item_link layout into a removable row that holds a link EditText, a close
 * ImageView and a number TextView. Clicking close removes the row from its parent and tells the
 * hosting Context, which must implement OnChildChangeListener or the cast fails. setIndex numbers
 * the row and controls whether it can be closed.
 */
package com.ixtetor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.listener.OnChildChangeListener;

public class LinkView extends LinearLayout implements View.OnClickListener {

    private EditText et;
    private ImageView iv;
    private TextView tv;

    public LinkView(Context context) {
        super(context);
        initView();
    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LinkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();

    }

    private void initView() {
        inflate(getContext(), R.layout.add_item_link, this);
        et = (EditText) findViewById(R.id.link);
        iv = (ImageView) findViewById(R.id.close);
        tv = (TextView) findViewById(R.id.number);
        iv.setOnClickListener(this);
    }

    public String getTextEt() {
        // The text is trimmed, so input made only of spaces returns an empty string.
        return et.getText().toString().trim();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The parent is read before removal, because removeView detaches the row and getParent
        // then returns null. The listener receives the old parent and the removed row.
        LinearLayout layout = (LinearLayout) getParent();
        ((ViewGroup) getParent()).removeView(this);
        ((OnChildChangeListener) getContext()).onChildChange(layout, this);
    }

    /**
     * Shows the 1-based position, so index 2 shows 3. The first row hides its close button with
     * INVISIBLE, which keeps the button's space in the layout.
     */
    public void setIndex(int index) {
        tv.setText((index + 1) + "");
        if(index==0)
            iv.setVisibility(INVISIBLE);
        else
            iv.setVisibility(VISIBLE);
    }
}
