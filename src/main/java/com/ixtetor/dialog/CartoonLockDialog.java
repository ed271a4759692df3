/*
 * Shows a full-width unlock prompt that cannot be cancelled. It displays a cost string, the user's
 * Jpoint balance and a coupon count, and sends its buy, share, VIP and close buttons to one caller
 * listener. That listener tells the buttons apart by view id and must close the dialog itself,
 * since back and outside taps are off. A LockDialogView hook may change the coupon text and share
 * button, but it is read once in onCreate, so it must be set before the first show. An
 * AutomaticUnlockListener gets the checkbox state; it is read on each change and can be set at any
 * time.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.common.util.VipSwitchUtil;
import com.ixtetor.jnwtv.AppContext;

public class CartoonLockDialog extends Dialog {
    private final Activity activity;
    private final String consume;
    private final String vip;
    private final View.OnClickListener listener;
    private TextView mTvConsume;
    private TextView mTvJudian;
    private TextView mTvDaijing;
    private Button mBtBuy;
    private Button mBtnShare;
    private Button mBtnVip;
    private ImageView mIvClose;
    private LockDialogView mLockDialogView;
    private LinearLayout mLlAutomaticUnlock;
    private CheckBox mCbAutomaticUnlock;
    private AutomaticUnlockListener automaticUnlockListener;
    /**
     * Stays false with the four-argument constructor, which keeps the automatic-unlock row hidden.
     */
    private boolean showCb;

    public CartoonLockDialog(Activity activity, String consume, String vip, View.OnClickListener listener) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
        this.consume = consume;
        this.vip = vip;
        this.listener = listener;
    }

    public CartoonLockDialog(Activity activity, String consume, String vip, View.OnClickListener listener, boolean showCb) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
        this.consume = consume;
        this.vip = vip;
        this.listener = listener;
        this.showCb = showCb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cartoonlock);
        // With cancelling off, neither the back key nor an outside tap closes the dialog. Only a
        // dismiss from the caller's listener does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mTvConsume = (TextView) findViewById(R.id.tv_consume);
        mTvJudian = (TextView) findViewById(R.id.tv_judian);
        mTvDaijing = (TextView) findViewById(R.id.tv_daijing);
        mBtBuy = (Button) findViewById(R.id.btn_buy);
        mBtnShare = (Button) findViewById(R.id.btn_share);
        mBtnVip = (Button) findViewById(R.id.btn_vip);
        mIvClose = (ImageView) findViewById(R.id.iv_lock_colse);

        mLlAutomaticUnlock = (LinearLayout) findViewById(R.id.ll_automatic_unlock);
        mCbAutomaticUnlock = (CheckBox) findViewById(R.id.cb_automatic_unlock);

        // The cost string is shown exactly as passed in.
        mTvConsume.setText(consume);
        // Both counts are formatted with %d as plain decimal integers.
        mTvJudian.setText(String.format("%d", App.getUserInfo().getJpoint()));
        mTvDaijing.setText(String.format("%d", AppContext.getCoupon(activity.getApplicationContext())));
        // The dialog does not close itself here; each click goes only to the caller's listener.
        mBtBuy.setOnClickListener(listener);//立即购买
        mBtnShare.setOnClickListener(listener);//分享赚橘点
        mBtnVip.setOnClickListener(listener);//vip去开通
        mIvClose.setOnClickListener(listener);//关闭

        // The hook is applied once, right after the views are found. Setting it after the first
        // show has no effect on this dialog.
        if (mLockDialogView != null)
            mLockDialogView.lockView(mTvDaijing,mBtnShare);

        setVipSwitch();
        // The listener is checked on each change. A null listener means the checkbox changes
        // nothing outside the dialog.
        mCbAutomaticUnlock.setOnCheckedChangeListener((buttonView, isChecked) ->{
            if(automaticUnlockListener != null){
                automaticUnlockListener.changeAutomaticUnlock(isChecked);
            }
        });
    }

    /**
     * The VIP button is hidden only when the cartoon switch is exactly "N". Any other value,
     * including null, shows it.
     */
    private void setVipSwitch() {
        if ("N".equals(VipSwitchUtil.getVipSwitch().getCartoonSwitch())) {
            mBtnVip.setVisibility(View.GONE);
        } else {
            mBtnVip.setVisibility(View.VISIBLE);
        }
        if(showCb){
            mLlAutomaticUnlock.setVisibility(View.VISIBLE);
        }else{
            mLlAutomaticUnlock.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the caller change the coupon text view and share button after they are found but before
     * the dialog is first drawn.
     */
    public interface LockDialogView {
        void lockView(TextView mTvDaijing, Button shareButton);
    }

    /**
     * Stores the hook that onCreate reads. Call it before show.
     */
    public void getLockDialogView(LockDialogView lockDialogView) {
        mLockDialogView = lockDialogView;
    }

    public void setAutomaticUnlockListener(AutomaticUnlockListener automaticUnlockListener) {
        this.automaticUnlockListener = automaticUnlockListener;
    }
    public interface AutomaticUnlockListener {
        void changeAutomaticUnlock(boolean checked);
    }
}
