/*
 * Base activity that the app's screens extend: on create it registers itself with App and
 * AppContext and applies the stored night-mode brightness, and on destroy it unregisters from
 * both. It also gives subclasses shared helpers for dialogs, the toolbar, keyboard control,
 * analytics page timing, JSON parsing and event posting. Every dialog helper calls show() and then
 * reports the shown dialog through VdsAgent. initToolbar needs a content view holding the toolbar
 * ids, and mobPause relies on the page name saved by an earlier mobResume.
 */
package com.ixtetor.jnwtv;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.SystemBrightManager;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.events.BaseEvent;
import com.ixtetor.jnwtv.dialog.DoubleBtnDialog;
import com.ixtetor.jnwtv.dialog.TerribleDialog;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.ToastUtil;
import de.greenrobot.event.EventBus;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Page name saved by mobResume so that mobPause ends the same page; it is null until mobResume
     * runs.
     */
    private String page;

    public Toolbar mToolbar;
    public TextView mTextViewTitle;
    public Button release;
    /**
     * Created lazily by showOrHideLoading and set back to null whenever it is hidden.
     */
    public LoadingDialog loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.enqueue(this);
        AppContext.addActivity(this);
        startNightMode();
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.app_main_color), 0);
    }

    /**
     * Passes 1 when the stored NIGHTSETTING flag is true and -1 otherwise, which includes the case
     * where the flag was never stored.
     */
    private void startNightMode() {
        boolean night_mode = PreferencesUtil.getInstance(this).getBoolean("NIGHTSETTING", false);
        if (night_mode) {
            SystemBrightManager.setBrightness(this, 1);
        } else {
            SystemBrightManager.setBrightness(this, -1);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy(), mirroring the registration made after
        // super.onCreate().
        App.dequeue(this);
        AppContext.removerActivity(this);
        super.onDestroy();
    }



    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public <T> T findView(int resId) {
        return (T) findViewById(resId);
    }

    public void toast(String message) {
        ToastUtil.show(message);
    }

    public Dialog confirm(String message) {
        // Defaults touchable to true.
        return confirm(message, true);
    }

    public Dialog confirm(String message, boolean touchable) {
        final Dialog dialog = new TerribleDialog(this, touchable);
        dialog.setContentView(R.layout.dialog_confirm);

        // The dialog is shown before the views are looked up and filled in, so the message text is
        // set on a dialog that is already visible.
        dialog.show();
        boolean tracked = false;
        // The tracked flag makes at most one of the four VdsAgent calls run: the first
        // isRightClass check that returns true wins. The same pattern appears in the other dialog
        // helpers.
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        // R.layout.dialog_confirm must contain message and btn_confirm, otherwise tv or confirm is
        // null and the next lines throw.
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);

        tv.setText(message);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * Call this after setContentView with a layout containing toolbar, title and release; a
     * missing title view throws on setText. The navigation icon acts as the back button.
     */
    public void initToolbar(String way) {
        mToolbar = findView(R.id.toolbar);
        mTextViewTitle = findView(R.id.title);
        release = findView(R.id.release);

        mTextViewTitle.setText(way);
        mTextViewTitle.setTextSize(16);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    /**
     * Returns the shown dialog so the caller can dismiss it. Both button presses go to the single
     * click listener.
     */
    public DoubleBtnDialog confirm(String title, String content, String negative, String positive, DialogInterface.OnClickListener click, boolean touchOutside) {
        DoubleBtnDialog dialog = new DoubleBtnDialog(this, title, content, negative, positive, click, touchOutside);
        dialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/DoubleBtnDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/DoubleBtnDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/DoubleBtnDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/DoubleBtnDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }

    /**
     * 弹出简单的提示信息，指定时间隐藏
     */
    public void showAlertDialog(String message, long secends) {
        // The message goes in a bare TextView padded 30dp left and right and 20dp top and bottom,
        // with each value converted to pixels for this screen.
        final Dialog dialog = new Dialog(this, R.style.ToastDialogStyle);
        TextView tv = new TextView(this);
        tv.setText(message);
        tv.setPadding(DensityUtil.dip2px(this, 30f), DensityUtil.dip2px(this, 20f), DensityUtil.dip2px(this, 30f), DensityUtil.dip2px(this, 20f));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_toast_dialog));
        dialog.setContentView(tv);
        dialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
        }
        // The delay is in milliseconds, so secends=2000 dismisses the dialog after two seconds.
        // Posting on tv ties the runnable to this view's message queue.
        tv.postDelayed(new Runnable() {

            @Override
            public void run() {
                dialog.dismiss();
            }
        }, secends);
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected() {
        // Uses the application context, so it can be called statically without an activity. It
        // returns false when there is no active network.
        ConnectivityManager connManager = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connManager.getActiveNetworkInfo() != null
                ? connManager.getActiveNetworkInfo().isAvailable()
                : false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Stores the page name before starting the page, so a later mobPause ends the same page.
     */
    public void mobResume(String page) {
        this.page = page;
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(this);
    }

    public void mobPause() {
        MobclickAgent.onPageEnd(page);
        MobclickAgent.onPause(this);
    }

    public void syncJpoint(int point) {
        // Writes the new point value to the stored user record for the current account first, then
        // updates the in-memory user info so both hold the same value.
        App.daoManager.getUserDao().updateJPoint(point, App.getUserInfo().getAccount());
        App.getUserInfo().setJpoint(point);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of any view attached to the window. The flag 0 means no special
        // hide options.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput(EditText text) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(text.getApplicationWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    public void showSoftInput(EditText edit) {
        // The view is made focusable and focused first so the input method has a focused target.
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * The result type T is unchecked against clazz and is inferred from the caller's assignment.
     */
    public <T> T fromJson(String content, Class clazz) {
        return GsonUtils.fromJson(content, clazz);
    }

    public void postEvent(BaseEvent event) {
        EventBus.getDefault().post(event);
    }

    public void showOrHideLoading(boolean display) {
        // The dialog is built on first use, and again after every hide, because hiding clears the
        // field.
        if (loading == null) {
            loading = new LoadingDialog(this);
        }
        if (display) {
            // This local copy shadows the field only inside the show branch.
            LoadingDialog loading = this.loading;
            loading.show();
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) loading);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) loading);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) loading);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) loading);
            }
        } else {
            loading.dismiss();
            // Clearing the field means the next show builds a fresh LoadingDialog.
            loading = null;
        }
    }
}
