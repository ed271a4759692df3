/*
 * Collects a name and an avatar for creating or editing a character, with the title chosen by the
 * isAdd flag. The second constructor preloads an image URL and a name. initView, run from
 * onCreate, loads that image with Glide and fills in the name field. Taps on the avatar, the
 * change icon and the button are forwarded to SetDisplayListen. The avatar ImageView and
 * placeholder TextView are handed over so the listener can update them itself. Back and outside
 * taps cannot cancel the dialog; only the cancel icon dismisses it.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;

public class DoujinCreatDialog extends Dialog {

    private ImageView mIvHead;
    private TextView mTvHead;
    private TextView mTvTitle;
    private ImageView mIvChange;
    private EditText mEtName;
    private Button mBtn;
    private ImageView mIvCancel;
    private BaseActivity activity;
    private String imgurl;
    private String name;
    /**
     * Defaults to true, so the one-argument constructor gives the create title.
     */
    private boolean isAdd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_doujin_creat);
        // Back presses and outside taps are ignored, which leaves the cancel icon as the only way
        // to close the dialog from its own views.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // ADJUST_PAN shifts the window up for the keyboard instead of resizing it. STATE_HIDDEN
        // keeps the keyboard closed when the dialog opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // initView must run before this listener is set, because it assigns mIvCancel.
        initView();
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    private void initView() {
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvHead = (TextView) findViewById(R.id.tv_head);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvChange = (ImageView) findViewById(R.id.iv_change);
        mEtName = (EditText) findViewById(R.id.et_name);
        mBtn = (Button) findViewById(R.id.btn);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
        if (isAdd){
            mTvTitle.setText("创建一个新角色");
        }else{
            mTvTitle.setText("修改角色");
        }
        // Any non-null URL is handed to Glide with the stored activity and hides the placeholder
        // text; null keeps the placeholder visible.
        if (imgurl!=null){
            Glide.with(activity)
                    .load(imgurl)
                    .into(mIvHead);
            mTvHead.setVisibility(View.GONE);
        }else {
            mTvHead.setVisibility(View.VISIBLE);
        }
        // A null name leaves the field as the layout defines it.
        if (name!=null){
            mEtName.setText(name);
        }
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener gets both views so it can show a picked image and hide the
                // placeholder itself.
                if (mSetDisplayListen!=null){
                    mSetDisplayListen.setHead(mIvHead,mTvHead);
                }
            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The input is trimmed, so a name of only spaces counts as empty and triggers the
                // BaseActivity toast.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    activity.toast("姓名不能为空");
                    return;
                }

                // The button forwards the trimmed name but does not dismiss; the listener decides
                // when to close.
                if (mSetDisplayListen!=null){
                    mSetDisplayListen.setDisplay(name);
                }

            }
        });

        mIvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mSetDisplayListen!=null) {
                    // Same view pair as the avatar tap, so a random pick can update the avatar the
                    // same way.
                    mSetDisplayListen.randomBtn(mIvHead, mTvHead);
                }
            }
        });


    }

    public void setDisplayListener(SetDisplayListen mSetDisplayListen){
        this.mSetDisplayListen = mSetDisplayListen;
    }


    public interface SetDisplayListen{
        void setDisplay(String name);
        void randomBtn(ImageView iv,TextView tv);
        void setHead(ImageView iv,TextView tv);
    }
    /**
     * Read at click time, so setDisplayListener can be called before or after show; with null, the
     * three actions do nothing.
     */
    private SetDisplayListen mSetDisplayListen;

    public DoujinCreatDialog(BaseActivity activity) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
    }
    /**
     * img and name may be null. Passing false for isAdd gives the edit title.
     */
    public DoujinCreatDialog(BaseActivity activity,String img,String name,boolean isAdd) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
        this.imgurl = img;
        this.name = name;
        this.isAdd = isAdd;

    }






}
