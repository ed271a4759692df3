/*
 * Confirms consuming or buying the item named in ActorOscarActive on behalf of a named entry.
 * onCreate stretches the window to screen width, initView finds the views and registers this
 * dialog as their click listener, and initData fills in the text. With haveSuperVote "Y" it offers
 * to consume one item and hides the points row; otherwise it offers a purchase and shows the
 * user's current points. The consume button forwards its click to the caller's listener, while
 * close and again only dismiss.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.bean.ActorOscarActive;

public class AnnualCanvassingDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private View.OnClickListener listener;
    private TextView content;
    private TextView consume;
    private TextView again;
    private String name;
    private String uuid;
    private TextView tvJpoint;
    private ImageView ivClose;
    private RelativeLayout rl;

    /**
     * Must be non-null, because initData and onClick read haveSuperVote and onClick also reads
     * balanceEnough.
     */
    private ActorOscarActive actorOscarActive;

    public AnnualCanvassingDialog(Activity activity, View.OnClickListener listener, String name, ActorOscarActive actorOscarActive, String uuid) {
        super(activity, R.style.InputDialogStyle);
        this.activity = activity;
        this.listener = listener;
        this.name = name;
        this.uuid = uuid;
        this.actorOscarActive = actorOscarActive;
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_annual_canvassing);
        getWindow().getAttributes().width = activity.getResources().getDisplayMetrics().widthPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        initView();
        initData();
    }

    public void initView() {
        content = (TextView) findViewById(R.id.content);
        consume = (TextView) findViewById(R.id.consume);
        again = (TextView) findViewById(R.id.again);
        tvJpoint = (TextView) findViewById(R.id.tv_jpoint);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rl = (RelativeLayout) findViewById(R.id.rl_jpoint);
        // content is registered but has no case in onClick, so taps on it only reach VdsAgent.
        content.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        again.setOnClickListener(this);
        consume.setOnClickListener(this);
    }

    private void initData() {
        if ("Y".equals(actorOscarActive.haveSuperVote)) {
            consume.setText("消耗");
            rl.setVisibility(View.GONE);
            content.setText("为“" + name + "”拉票,需要消耗1张" + actorOscarActive.name);
        } else {
            rl.setVisibility(View.VISIBLE);
            consume.setText("购买(" + actorOscarActive.price + "剧点)");
            content.setText("你当前没有" + actorOscarActive.name + "哦,不能为“" + name + "”拉票，是否购买?");
            tvJpoint.setText("当前剧点 : " + App.getUserInfo().getJpoint() + "");
        }
    }

    /**
     * Builds, shows and returns the dialog, and the caller keeps the reference for later
     * dismissal.
     */
    public static AnnualCanvassingDialog start(Activity activity, View.OnClickListener listener, String name, ActorOscarActive actorOscarActive, String uuid) {
        AnnualCanvassingDialog dialog = new AnnualCanvassingDialog(activity, listener, name, actorOscarActive, uuid);
        dialog.setCancelable(true);
        dialog.show();
        // analytics hook: report the show call for whichever type matches
        boolean handled = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/AnnualCanvassingDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/AnnualCanvassingDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/AnnualCanvassingDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/AnnualCanvassingDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_close://关闭按钮
                dismiss();
                break;
            case R.id.again://取消
                dismiss();
                break;
            // The dialog is not dismissed here, so closing it after consume is up to the listener.
            // A haveSuperVote that is neither "Y" nor "N" makes this button do nothing.
            case R.id.consume:
                if ("Y".equals(actorOscarActive.haveSuperVote)) {
                    listener.onClick(v);
                } else if ("N".equals(actorOscarActive.haveSuperVote)) {
                    listener.onClick(v);
                        // The charge screen opens, with uuid and the item, only when the item is
                        // missing and balanceEnough is "N", and it opens after the listener has
                        // already run.
                        if ("N".equals(actorOscarActive.balanceEnough)) {
                            ChargeActivity.start(activity, uuid, actorOscarActive);
                        }
                }
                break;
        }
    }
}
