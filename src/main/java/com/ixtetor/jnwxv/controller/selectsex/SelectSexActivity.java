/*
 * Shows two panels on a shared background: the upper one stands for "1" and the lower one for "0".
 * A tap records that value, recolours the background and asks the presenter to animate both
 * panels. When animationEnd is called, GuideActivity is started for a result with the chosen value
 * and the personal flag, and any result recreates this screen. The personal flag comes from the
 * launching intent. It shows the back arrow and lets the back key through; without it, the back
 * key is swallowed. A SelectSexEvent on the event bus closes the screen.
 */
package com.ixtetor.jnwxv.controller.selectsex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;
import com.ixtetor.events.SelectSexEvent;
import com.ixtetor.jnwxv.controller.guide.GuideActivity;
import com.ixtetor.jnwxv.controller.selectsex.listener.ISelectSexListener;
import com.ixtetor.jnwxv.controller.selectsex.presenter.SelectSexPresenter;
import de.greenrobot.event.EventBus;

public class SelectSexActivity extends MvpActivity<SelectSexPresenter> implements ISelectSexListener {

    public static String SEX_KEY = "com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.SEX_KEY";
    public static final String ISPERSONAL = "com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG";
    @Bind(R.id.upFrameLayout)
    FrameLayout upFrameLayout;
    @Bind(R.id.downFrameLayout)
    FrameLayout downFrameLayout;
    @Bind(R.id.linear_Layout)
    LinearLayout mLinearLayout;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    /**
     * Set by the first panel tap to block further taps. Only loadError resets it, so a second
     * choice is ignored while the animation and the next screen run.
     */
    private boolean clickTag = false;
    /**
     * Passed to startActivityForResult, but onActivityResult does not compare it.
     */
    public final static int requestCode = 999;
    public final static String MAN_BG = "#80dfff", MAN_TEXT_COLOR = "#0081bb";
    public final static String WOMAN_BG = "#ff7e83";

    /**
     * Starts as "0", the lower panel's value, and is overwritten by each accepted tap.
     */
    private String sex = "0";
    private boolean isPersonal = false;

    @Override
    protected void getBundle() {
        Bundle mBundle = getIntent().getExtras();
        // With no extras, isPersonal keeps its false default: the back arrow stays hidden and the
        // back key is swallowed.
        if (mBundle != null) {
            isPersonal = mBundle.getBoolean(ISPERSONAL, false);
        }
    }

    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.guide_man_bg), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPersonal) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }

        processClick();

        registerEvent();
    }

    private void registerEvent() {
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus delivers this on the main thread because of the method-name convention. Any
     * SelectSexEvent finishes the screen unless it is already finishing.
     */
    public void onEventMainThread(SelectSexEvent event) {
        try {
            if (this == null || this.isFinishing()) {
                return;
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the upper panel sets clickTag, stores "1", paints #80dfff and starts the animation.
     * A later tap on either panel finds clickTag true and does nothing.
     */
    private View.OnClickListener mOnClickListener = v -> {
        if (!eventHoldup()) {
            setClickTag(true);
            if (v.getId() == R.id.upFrameLayout) {
                sex = "1";
                setFatherBg(MAN_BG);
                executeAnimation();
            } else if (v.getId() == R.id.downFrameLayout) {
                sex = "0";
                setFatherBg(WOMAN_BG);
                executeAnimation();
            }
        }
    };

    private void processClick() {
        upFrameLayout.setOnClickListener(mOnClickListener);
        downFrameLayout.setOnClickListener(mOnClickListener);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_select_sex;
    }

    @Override
    protected SelectSexPresenter createPresenter() {
        return new SelectSexPresenter(this);
    }

    private boolean eventHoldup() {
        return clickTag;
    }

    public void setClickTag(boolean clickTag) {
        this.clickTag = clickTag;
    }

    @Override
    public void loadError() {
        setClickTag(false);
    }

    /**
     * parseColor throws on a malformed string; the catch then leaves the background unchanged.
     */
    private void setFatherBg(String colorStr) {
        try {
            mLinearLayout.setBackgroundColor(Color.parseColor(colorStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void executeAnimation() {
        mPresenter.upAnimation(upFrameLayout);
        mPresenter.downAnimation(downFrameLayout);
    }

    private void executeAnimationNoListener() {
        mPresenter.downAnimationNoListener(downFrameLayout);
        mPresenter.upAnimationNoListener(upFrameLayout);
    }

    @Override
    protected void recycleMemory() {
        // Stops any panel animation still running on the two frames.
        upFrameLayout.clearAnimation();
        downFrameLayout.clearAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from GuideActivity rebuilds the activity, whatever the codes are. The new
        // instance restarts with sex "0" and clickTag false, and the extras are read again.
        recreate();
    }

    @Override
    public void animationEnd() {
        Intent intent = new Intent(SelectSexActivity.this, GuideActivity.class);
        intent.putExtra(SEX_KEY, sex);//把所选性别传给引导页
        intent.putExtra(ISPERSONAL, isPersonal);
        // The chosen value travels under SEX_KEY, and the personal flag under the same ISPERSONAL
        // key this screen reads.
        startActivityForResult(intent, requestCode);
        // Replaces the default activity transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void loadEnd() {
        // Runs the same panel animation as a tap, without changing sex or clickTag.
        executeAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isPersonal) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Outside personal mode, KEYCODE_BACK is consumed by returning true, so the screen
            // stays open; other keys go to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
