/*
 * Runs the guide questionnaire screen: it reads a sex value and a personal-load flag from the
 * intent, colours the status bar and background by sex, and asks GuidePresenter to load the
 * questions. The loaded Guide's guideQuestionNo picks the starting page. Each later page comes
 * when the presenter calls initLayout after an answer's animation ends, and the shared Guide
 * object carries the answers forward. Once the page counter passes NUMBER, the answers are cached
 * and GuideendActivity is started with them. Load or data errors send the user to MainActivity.
 */
package com.ixtetor.jnwxv.controller.guide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.GuideSpUtil;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;
import com.ixtetor.events.SelectSexEvent;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwxv.controller.guide.listener.IGuideListener;
import com.ixtetor.jnwxv.controller.guide.model.Guide;
import com.ixtetor.jnwxv.controller.guide.presenter.GuidePresenter;
import com.ixtetor.jnwxv.controller.guideend.GuideendActivity;
import com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity;
import de.greenrobot.event.EventBus;

public class GuideActivity extends MvpActivity<GuidePresenter> implements IGuideListener {
    /**
     * Index of the next page to show; loadSuccess sets it from guideQuestionNo and initLayout
     * increments it after each page.
     */
    private int current = 0;

    /**
     * Highest page index shown: pages 0 to 3 appear, and the call after page 3 ends the guide.
     */
    public static final int NUMBER = 3;

    private LinearLayout linearLayout;

    /**
     * "1" selects the blue theme and any other value the pink one; it stays "0" when the intent
     * has no extras.
     */
    private String sex = "0";

    private boolean isPersonal = false;

    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Override
    protected void getBundle() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            //获取性别
            sex = mBundle.getString(SelectSexActivity.SEX_KEY, null);
            // A missing sex extra falls back to the logged-in user's sex.
            if (null == sex) {
                sex = String.valueOf(App.getUserInfo().getSex());
            }
            isPersonal = mBundle.getBoolean("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG", false);
        }
    }

    @Override
    protected void setStatusBar() {
        if ("1".equals(sex)) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color
                    .guide_man_bg), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color
                    .guide_women_bg), 0);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below need sex, isPersonal and mPresenter to be set already when
        // super.onCreate returns.
        precessBg(sex);
        // Stores the flag in the presenter, where it decides whether each answer is sent to the
        // server.
        mPresenter.setLoadTag(isPersonal);
        //加载问题
        mPresenter.loadGuideQuestions(sex, isPersonal);
    }

    //换背景颜色
    private void precessBg(String sex) {
        linearLayout = findViewById(R.id.linearLayout);
        if ("1".equals(sex)) {
            //男
            linearLayout.setBackgroundColor(Color.parseColor("#80dfff"));

        } else {
            linearLayout.setBackgroundColor(Color.parseColor("#ff7e83"));
        }
    }

    //异常处理
    private void processException() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_guide;
    }

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter(this);
    }

    @Override
    protected void recycleMemory() {

    }

    @Override
    public void contentView(View aView) {
        // Each page replaces the whole content with a freshly inflated view.
        setContentView(aView);
    }

    @Override
    public void initLayout(final Guide aGuide) {
        // Trace: starting at 2, this call shows page 2 and sets current to 3; the next call shows
        // page 3 and sets 4; the call after that takes the else branch and leaves the guide.
        if (current <= NUMBER) {
            mPresenter.initLayout(current, aGuide, sex);
            current++;
            // Posted for every page from index 2 on, so pages 2 and 3 each post one event.
            if (current > 2) {
                EventBus.getDefault().post(
                        new SelectSexEvent()
                );
            }
        } else {
            //题目答完
            String GUIDEDATE = new Gson().toJson(aGuide);
            //缓存答案
            GuideSpUtil.getInstance().saveGuide(this, aGuide);
            //跳入 结束页面
            Intent intent = new Intent(this, GuideendActivity.class);
            intent.putExtra("GUIDEDATE", GUIDEDATE);
            intent.putExtra("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG", isPersonal);
            intent.putExtra(SelectSexActivity.SEX_KEY, sex);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            finish();
        }
    }

    @Override
    public void returnToSelectSexActivity() {
        // Reached from the back control, which the presenter shows only on page 0.
        setResult(999);
        finish();
    }

    @Override
    public void questionException() {
        processException();
    }

    @Override
    public void loadSuccess(Guide mGuide) {
        if (null == mGuide) {
            processException();
            return;
        }
        // A guideQuestionNo of "0" to "3" resumes at that page, an empty value starts at page 0,
        // and anything else aborts to MainActivity.
        if (!TextUtils.isEmpty(mGuide.getGuideQuestionNo())) {
            final String SIGN = mGuide.getGuideQuestionNo();
            if ("0".equals(SIGN)) {
                handleData(mGuide, 0);
            } else if ("1".equals(SIGN)) {
                handleData(mGuide, 1);
            } else if ("2".equals(SIGN)) {
                handleData(mGuide, 2);
            } else if ("3".equals(SIGN)) {
                handleData(mGuide, 3);
            } else {
                processException();
            }
        } else {
            handleData(mGuide, 0);
        }
    }

    private void handleData(Guide aGuide, int index) {
        // Setting current before initLayout keeps the page index in step with the question the
        // presenter reads through guideQuestionNo, since both go up by one per answer.
        current = index;
        initLayout(aGuide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the hardware back key never closes the
            // guide.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
