/*
 * Shows a dialog that asks how to view a project. The drama option starts the intent supplied by
 * the caller, the zy option opens DownloadZyActivity with the project fields, and the cartoon
 * option starts the same intent tagged as cartoon. The constructor only stores the project fields.
 * They are read later: in onCreate to set the title and to hide or reveal parts of the layout, and
 * in download() to fill the extras. Each of the three options first records the remember choice if
 * the checkbox is ticked; the close option only dismisses.
 */
package com.ixtetor.jnwtv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.activity.DownloadZyActivity;
import com.ixtetor.databinding.DialogWayOfWatchingBinding;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.util.ToastUtil;

/**
 * Description :观看方式
 */
@SuppressWarnings("unused")
public class WayOfWatchingDialog extends Dialog {
    private static final String TAG = WayOfWatchingDialog.class.getSimpleName();
    /**
     * Read only by onTouchEvent; false, the default here, makes the dialog swallow touches so
     * Dialog's own outside-touch handling never runs.
     */
    private boolean touchable = false;// 点击其他地方是否消失
    /**
     * 对话框布局的 DataBinding
     */
    private DialogWayOfWatchingBinding mBinding;
    /**
     * Supplied by the caller and started unchanged by the drama option; the cartoon option adds a
     * type extra to this same object before starting it.
     */
    private Intent intent;
    private Activity activity;
    /**
     * Records the remember choice, closes the dialog and starts the caller's intent as given;
     * unlike the cartoon option, this path adds no extras.
     */
    private View.OnClickListener onDramaClicked = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            saveRememberState();
            WayOfWatchingDialog.this.dismiss();
            activity.startActivity(intent);
        }
    };
    /**
     * Reachable only when a download link exists, since onCreate hides zyContainer when
     * downloadLinkAndroid is empty.
     */
    private View.OnClickListener onZyClicked = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            saveRememberState();
            WayOfWatchingDialog.this.dismiss();
            download();
        }
    };
    private View.OnClickListener onCartoonClicked = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            saveRememberState();
            // Only the exact value "Y" opens the cartoon screen; "N", null or any other value
            // shows a toast and leaves the dialog open. The remember choice is saved even then,
            // because saveRememberState runs first.
            if (!"Y".equals(haveLive)) {
                ToastUtil.show("漫画正在产出中");
            } else {
                WayOfWatchingDialog.this.dismiss();
                intent.putExtra("type", "cartoon");
                activity.startActivity(intent);
            }
        }
    };
    private View.OnClickListener onClosedClicked = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            WayOfWatchingDialog.this.dismiss();
        }
    };

    private final String projectName;
    private final String downloadLinkAndroid;
    private final String projectDesc;
    private final String projectAuthor;
    private final String projectDescOriginal;
    private final String projectOriginalUrl;
    private final String pild;
    /**
     * onCreate treats any value other than "N" as live, but the cartoon click needs exactly "Y".
     * So a null value hides the making notice and still blocks the cartoon screen.
     */
    private final String haveLive;

    public WayOfWatchingDialog(Context context, boolean touchable, Intent intent, String projectName,
                               String downloadLinkAndroid, String projectDesc, String projectAuthor,
                               String projectDescOriginal, String projectOriginalUrl, String pild, String haveLive) {
        super(context, R.style.TerribleDialogStyle);
        // The context must be an Activity, since it is used to start activities and read colours;
        // any other type throws ClassCastException here.
        this.activity = (Activity) context;
        this.touchable = touchable;
        this.intent = intent;
        this.projectName = projectName;
        this.downloadLinkAndroid = downloadLinkAndroid;
        this.projectDesc = projectDesc;
        this.projectAuthor = projectAuthor;
        this.projectDescOriginal = projectDescOriginal;
        this.projectOriginalUrl = projectOriginalUrl;
        this.pild = pild;
        this.haveLive = haveLive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_way_of_watching);
        // Binds the content view that setContentView has already inflated instead of inflating a
        // new one, so the listeners and title set below attach to the views on screen.
        mBinding = (DialogWayOfWatchingBinding) DataBindingUtil.bind(findViewById(R.id.content));

        mBinding.setOnDramaClicked(onDramaClicked);
        mBinding.setOnZyClicked(onZyClicked);
        mBinding.setOnCartoonClicked(onCartoonClicked);
        mBinding.setOnClosedClicked(onClosedClicked);
        mBinding.setTitle(projectName);

        // TextUtils.isEmpty counts both null and the empty string as missing, so either one hides
        // the zy option.
        if (TextUtils.isEmpty(downloadLinkAndroid)) {
            // 没有下载链接
            mBinding.zyContainer.setVisibility(View.GONE);
        }

        if ("N".equals(haveLive)) {
            mBinding.making.setVisibility(View.VISIBLE);
        } else {
            mBinding.making.setVisibility(View.GONE);
        }

        // Uses the hint colour when haveLive is "N" and the secondary colour otherwise, matching
        // the rule for the making view above.
        mBinding.textview.setTextColor("N".equals(haveLive) ? activity.getResources().getColor(R.color.textColorHint) : activity.getResources().getColor(R.color.textColorSecondary));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true without calling super when touchable is false, so the touch counts as
        // handled; otherwise Dialog decides.
        return !touchable || super.onTouchEvent(event);
    }

    /**
     * Builds the dialog with all the project fields and shows it. It then runs the ordered
     * VdsAgent.isRightClass checks, in which the flag i lets at most one VdsAgent show call run,
     * and returns the shown dialog.
     */
    public static WayOfWatchingDialog startSelf(Context context, boolean touchable, Intent intent, String projectName,
                                                String downloadLinkAndroid, String projectDesc, String projectAuthor,
                                                String projectDescOriginal, String projectOriginalUrl, String pild, String haveLive) {
        WayOfWatchingDialog mWayOfWatchingDialog = new WayOfWatchingDialog(context, touchable, intent,
                projectName, downloadLinkAndroid, projectDesc, projectAuthor, projectDescOriginal,
                projectOriginalUrl, pild, haveLive);
        mWayOfWatchingDialog.show();
        int i = 0;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/WayOfWatchingDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mWayOfWatchingDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/WayOfWatchingDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mWayOfWatchingDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/WayOfWatchingDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mWayOfWatchingDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/WayOfWatchingDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mWayOfWatchingDialog);
        }
        return mWayOfWatchingDialog;
    }

    /**
     * Only ever stores true; an unticked box leaves the state held by AppContext unchanged, so
     * this never clears a saved choice.
     */
    private void saveRememberState() {
        if (mBinding.checkBox.isChecked()) {
            AppContext.setWayOfWatchingRememberState(activity, true);
        }
    }

    /**
     * 跳转到下载页面
     */
    private void download() {
        // A new Intent that shadows the intent field, so the caller's intent is untouched. It
        // carries every stored project field except haveLive, under keys named after the fields.
        Intent intent = new Intent(activity, DownloadZyActivity.class);
        intent.putExtra("projectName", projectName);
        intent.putExtra("downloadLinkAndroid", downloadLinkAndroid);
        intent.putExtra("projectDesc", projectDesc);
        intent.putExtra("projectAuthor", projectAuthor);
        intent.putExtra("projectDescOriginal", projectDescOriginal);
        intent.putExtra("projectOriginalUrl", projectOriginalUrl);
        intent.putExtra("pild", pild);
        activity.startActivity(intent);
    }
}
