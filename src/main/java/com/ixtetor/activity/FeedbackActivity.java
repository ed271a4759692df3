/*
 * Collects a free-text suggestion and posts it to the server's user/feedback endpoint with the
 * signed-in account, token and a device identifier. onCreate sets up the layout and toolbar, then
 * initView binds the widgets and initData wires the submit button. The click handler calls
 * userFeedback only when the text box is non-empty. On a successful reply the box is cleared, the
 * keyboard hidden and the screen closed. A failure only prints the stack trace, so the typed text
 * stays and the button can be pressed again.
 */
package com.ixtetor.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;

public class FeedbackActivity extends BaseActivity{
    private static final String TAG = FeedbackActivity.class.getSimpleName();
    private Button mButton;
    private EditText mEditText;
    private TextView title;
    private Toolbar toolbar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initToolbar("意见反馈");
        // initView must run before initData, because the click listener installed there
        // dereferences mButton and mEditText.
        initView();
        initData();
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.mEditText);
        mButton = (Button) findViewById(R.id.mButton);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setTextSize(17);

    }

    private void initData() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // An empty box shows a prompt toast and sends nothing; any non-empty text, even
                // whitespace only, is submitted.
                if (mEditText.getText().toString() == null || mEditText.getText().length() == 0){
                    toast("请说出你的建议");
                }else {
                    userFeedback();
                }
            }
        });
    }

    /**
     * Account and token are read from App.getUserInfo() at the moment of the click. The request
     * runs asynchronously and only the callbacks below touch the UI afterwards.
     */
    public void userFeedback(){
        String url = App.SERVER_URL + "user/feedback";
        new NetworkTask.Builder()
                .direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("feedbackMsg", mEditText.getText().toString())
                .addParam("clientDeviceNo", Util.appUniqueID(this))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        toast("感謝你給宝贵意見，我們會更努力做更好的！！");
                        mEditText.setText("");
                        hideSoftInput(mEditText);
                        // The screen closes only on success, after the text and keyboard have been
                        // cleared.
                        finish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Nothing is shown to the user on failure, and the activity stays open.
                        e.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * Passes TAG to BaseActivity's mobResume each time the screen comes to the foreground;
     * mobPause in onPause is its counterpart.
     */
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
