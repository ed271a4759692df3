/*
 * Shows a full-width hint dialog saying the user's votes are not enough and how many points they
 * can spend instead. The constructor stores the counts, and onCreate sizes the window and then
 * runs initView to fill in the texts and attach the click handlers. Close and negative both
 * dismiss. The positive button is handed to the GetViewText callback during initView, so that
 * callback must be set before the dialog is first shown.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class NovelVoteHintDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the positive button once, inside initView; set later, it is never called for this
     * dialog instance.
     */
    public GetViewText mGetViewText;

    private int hasVoteNum;
    private int hasJpoint;

    private ImageView mIvClose;

    private TextView mTvContent;
    private TextView mTvJopint;
    private TextView mTvN;
    private TextView mTvP;

    /**
     * Only hasJpoint is read afterwards, when building the deduction text.
     */
    public NovelVoteHintDialog(Activity context, int hasVoteNum, int hasJpoint) {
        super(context, R.style.share_dialog);
        this.hasVoteNum = hasVoteNum;
        this.hasJpoint = hasJpoint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_novel_vote_hint);

        Window window = getWindow();
        View decorView = window.getDecorView();
        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges
        // instead of stopping at the theme's insets.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.close);
        mTvContent = (TextView) findViewById(R.id.content);
        mTvJopint = (TextView) findViewById(R.id.tv_jpoint);
        mTvN = (TextView) findViewById(R.id.btn_negative);
        mTvP = (TextView) findViewById(R.id.btn_positive);

        mIvClose.setOnClickListener(this);
        mTvN.setOnClickListener(this);
        mTvP.setOnClickListener(this);

        mTvContent.setText("你的票数不足");
        // The point count is inserted as a plain number, so 30 gives the sentence with 30 in the
        // middle.
        mTvJopint.setText("你可以用" + hasJpoint + "剧点抵扣");

        // Without a callback, a tap on the positive button still reaches onClick but matches no
        // case there.
        if(this.mGetViewText != null){
            this.mGetViewText.getView(mTvP);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to GrowingIO before the dialog handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;

            case R.id.btn_negative:
                dismiss();
                break;

        }
    }

    /**
     * Has an effect only if called before show() triggers onCreate.
     */
    public void setGetViewText(GetViewText getViewText){
        this.mGetViewText = getViewText;
    }

    public interface GetViewText{
        void getView(TextView view);
    }
}
