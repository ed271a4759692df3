/*
 * Shows a centered, full-width dialog for editing a title. The given title is pre-filled with the
 * cursor at its end, and a counter beside the field shows the length out of 12 after every edit.
 * The close icon and the cancel text both dismiss it. On confirm, the trimmed text is checked for
 * emptiness and, if present, handed to the CommitTitleListen registered through setTitleListen;
 * confirm itself never dismisses the dialog.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;

public class FanChapterNameDialog extends Dialog {
    private BaseActivity activity;
    private String title;
    private CommitTitleListen mCommitTitleListen;

    /**
     * title must be non-null, because onCreate calls title.length() when it pre-fills the field
     * and the counter.
     */
    public FanChapterNameDialog(BaseActivity activity,String title) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
        this.title=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fan_chapter_name);
        Window window=getWindow();
        // Clearing the decor padding and then setting MATCH_PARENT width lets the content reach
        // both screen edges instead of keeping the theme's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(p);
        ImageView close= (ImageView) findViewById(R.id.close);
        final EditText etTitle= (EditText) findViewById(R.id.et_title);
        final TextView num= (TextView) findViewById(R.id.tv_num);
        TextView cancel= (TextView) findViewById(R.id.tv_cancel);
        TextView sure= (TextView) findViewById(R.id.tv_sure);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        etTitle.setText(title);
        // Selecting at title.length() puts the cursor after the pre-filled text, ready for
        // appending.
        etTitle.setSelection(title.length());
        // The first count uses the untrimmed title, but later edits count the trimmed text: "ab "
        // shows 3/12 at open and 2/12 after any edit. The 12 is only displayed; nothing here caps
        // the length.
        num.setText(title.length()+"/12");
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String title=s.toString().trim();
                num.setText(title.length()+"/12");
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Whitespace-only input trims to empty and gets the toast instead of reaching the
                // listener.
                String commitTitle=etTitle.getText().toString().trim();
                if (TextUtils.isEmpty(commitTitle)){
                    activity.toast("请填写标题");
                    return;
                }
                // The listener is read at click time, so setTitleListen may be called before or
                // after show; with none set, a valid confirm does nothing.
                if (null!=mCommitTitleListen){
                    mCommitTitleListen.commitTitleListener(commitTitle);
                }
            }
        });
    }


    public interface CommitTitleListen{
        public void commitTitleListener(String title);
    }
    public void setTitleListen(CommitTitleListen commitTitleListen){
        this.mCommitTitleListen=commitTitleListen;
    }
}
