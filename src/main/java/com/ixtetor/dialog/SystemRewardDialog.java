/*
 * Shows a reward dialog with an image that Glide loads from imgUrl and a line of text. Either
 * button closes the dialog and hands the click to the caller's listener.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.databinding.DialogSystemRewardBinding;

public class SystemRewardDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String content;
    private DialogSystemRewardBinding mBinding;
    private final String imgUrl;
    private View.OnClickListener listener;

    public SystemRewardDialog(Context context, String imgUrl, String content,
                              final View.OnClickListener listener ) {
        super(context, R.style.TerribleDialogStyle);
        this.context = context;
        this.imgUrl = imgUrl;
        this.content=content;
        this.listener=listener;
        // The content view and binding are set in the constructor, so the views exist as soon as
        // the object is built, before show.
        this.setContentView(R.layout.dialog_system_reward);
        mBinding= DialogSystemRewardBinding.bind(findViewById(R.id.window));
        initData();
    }





    public void initData() {

        mBinding.content.setText(content);

        Glide.with(context).load(imgUrl).into(mBinding.iv);
        mBinding.btn1.setOnClickListener(this);
        mBinding.btn2.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both buttons dismiss first and then forward the clicked view, so the listener can tell
        // them apart by id. The listener must not be null, as it is called without a check.
        dismiss();
        listener.onClick(view);
    }
}
