/*
 * Builds the dialog at construction: the layout is set and bound at once, so the text and
 * listeners are in place before show(). The close icon and the consume, back and VIP views all
 * share one caller-supplied listener, so that listener must tell them apart by view.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.databinding.DialogWatchPermissionBinding;
import com.ixtetor.jnwtv.AppContext;

//dialog_watch_permission
public class WatchPermissionDialog extends Dialog {
    private Context context;
    private String content;
    private String subContent;
    private DialogWatchPermissionBinding mBinding;
    private View.OnClickListener listener;
    public WatchPermissionDialog(Context context, String content, String subContent, View.OnClickListener listener) {
        super(context, R.style.TerribleDialogStyle);
        this.context = context;
        this.content = content;
        this.subContent = subContent;
        this.listener = listener;
        setContentView(R.layout.dialog_watch_permission);
        mBinding = DialogWatchPermissionBinding.bind(findViewById(R.id.window));
        initData();
    }

    public void initData(){
        mBinding.ivClose.setOnClickListener(listener);
        mBinding.content.setText(content);
        mBinding.consume.setOnClickListener(listener);
        mBinding.back.setOnClickListener(listener);
        mBinding.layoutVip.setOnClickListener(listener);
        // Both values fill %d slots, so both must be integer types, and App.getUserInfo() must
        // return a user at this point.
        mBinding.tvJpoint.setText(String.format("当前剧点数 %d  代金券 %d", App.getUserInfo().getJpoint(),AppContext.getCoupon(context)));
        mBinding.tvSubContent.setText(subContent);
    }
}
