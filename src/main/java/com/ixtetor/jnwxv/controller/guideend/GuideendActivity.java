/*
 * Shows the fifth and last guide question as a typed-out prompt above up to four option images,
 * then launches a follow-up screen for the option the user taps. The Guide comes either as JSON in
 * the intent or from the presenter through loadSuccess, and onNext checks it before any view is
 * filled. The activity fields mGuide, sex, isPersonal and fromProjectDetails are read across the
 * flow. bindView must fill the image and text arrays before initViewBg and the option setup use
 * them. Invalid data, a parse failure or an unknown media type all end in runException, which
 * opens MainActivity and closes this screen.
 */
package com.ixtetor.jnwxv.controller.guideend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.GuideSpUtil;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;
import com.ixtetor.boson.common.util.ui.UIUtils;
import com.ixtetor.cartoon.CartoonDetailActivity;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwxv.controller.finals.FinalsActivity;
import com.ixtetor.jnwxv.controller.guide.model.Guide;
import com.ixtetor.jnwxv.controller.guide.model.Question;
import com.ixtetor.jnwxv.controller.guideend.listener.IGuideendListener;
import com.ixtetor.jnwxv.controller.guideend.presenter.GuideendPresenter;
import com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity;
import com.ixtetor.jnwxv.core.view.FadeInTextView;
import com.ixtetor.jnwxv.core.view.MaskImageView;
import com.ixtetor.util.GlideUtil;

import java.util.List;

public class GuideendActivity extends MvpActivity<GuideendPresenter> implements IGuideendListener, FadeInTextView.TextAnimationListener {

    //得到传递的数据
    public static final String GUIDE = "GUIDEDATE";
    public static final String FROM = "FROM";
    public static final String FROMREAD = "FROMREAD";
    private String mGuideString;
    private String from;

    /**
     * Length in milliseconds of the option row's slide-in after the question text moves up.
     */
    private final int DURATION = 400;

    //用于图片和text的记录
    private MaskImageView[] imageViews = new MaskImageView[4];
    private TextView[] textViews = new TextView[4];

    private Guide mGuide;
    /**
     * When true, the text animation is skipped and a tap opens CartoonDetailActivity instead of
     * FinalsActivity.
     */
    private boolean fromProjectDetails = false;

    @Bind(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @Bind(R.id.linear_)
    LinearLayout mLinearLayout;
    @Bind(R.id.scrollIndicatorDown_)
    FadeInTextView mFadeInTextView;
    /**
     * Starts as "0", but the bundle value replaces it and can be null when the key is absent;
     * every check is written as "1".equals(sex), so null simply takes the else branch.
     */
    private String sex="0";
    private boolean isPersonal = false;

    @Override
    protected void getBundle() {
        super.getBundle();
        // With no extras, every field keeps its default, and getGuide then falls through to a
        // presenter load because mGuideString is null.
        Bundle mBundle=getIntent().getExtras();
        if(mBundle!=null){
            mGuideString=getIntent().getExtras().getString(GUIDE,"");
            from=getIntent().getExtras().getString(FROM,"");
            sex=mBundle.getString(SelectSexActivity.SEX_KEY);
            isPersonal=mBundle.getBoolean("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG",false);
            fromProjectDetails=mBundle.getBoolean("com.ixtetor.activity.detail.ProjectDetailsActivity",false);
        }
    }

    @Override
    protected void setStatusBar() {
        if("1".equals(sex)){
            StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.guide_man_bg),0);
        }else{
            StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.guide_women_bg),0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The navigation bar is hidden only on API levels above 14.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View decorView = getWindow().getDecorView();
            //4.0以上才能使用该方法
            int uiOptions = decorView.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.black);
        mPresenter.setIsLoad(isPersonal);
        // bindView has to run before initViewBg, because initViewBg writes text colours into the
        // textViews array.
        bindView();
        initViewBg();
        getGuide();

    }

    private void initViewBg() {
        if("1".equals(sex)){
            mFrameLayout.setBackgroundColor(Color.parseColor("#80dfff"));
            mFadeInTextView.setTextColor(Color.parseColor("#0081bb"));
            // The recolour applies to all four option labels.
            for(int i=0;i<textViews.length;i++){
                textViews[i].setTextColor(Color.parseColor("#0081bb"));
            }
        }else {
            mFrameLayout.setBackgroundColor(Color.parseColor("#ff7e83"));
        }
    }

    /**
     * 解析得到的数据
     */
    private void getGuide() {
        // There are three paths. A guide already held goes straight to onNext. A JSON string is
        // parsed and then checked, and any exception goes to MainActivity. With neither, the
        // presenter loads the guide and re-enters here through loadSuccess.
        LogUtil.e("GuideString",mGuideString);
        if (mGuide == null) {
            if (!TextUtils.isEmpty(mGuideString)) {
                try {
                    mGuide = new Gson().fromJson(mGuideString, Guide.class);
                    onNext();
                } catch (Exception e) {
                    e.printStackTrace();
                    runException();
                }
            } else {
                mPresenter.loadGuideQuestions();//获取数据
            }
        } else {
            onNext();
        }
    }


    /**
     * 校验数据，有效则初始化界面，否则跳转首页
     */
    private void onNext() {
        // The size check comes before each get(4), so a guide with only 4 questions fails here and
        // goes to MainActivity instead of throwing. The question number must be "4", question
        // index 4 must have type "2", and its options must be non-null.
        if(mGuide != null && "4".equals(mGuide.getGuideQuestionNo())
                    && mGuide.getGuideQuestions().size() >= 5
                && "2".equals(mGuide.getGuideQuestions().get(4).getQuestionType())
                && mGuide.getGuideQuestions().get(4).getQuestionOptions() != null){
            initData(mGuide);
        }else{
            runException();
        }
    }

    @Override
    public boolean enableToolbar() {
        return false;
    }

    private void initData(Guide aGuide) {
        processFadeTextView(mFadeInTextView, aGuide);
    }

    /**
     * 对图片和文字就行网络请求
     */
    private void processImageViews(Guide aGuide) {
        // Index 4 is the fifth question, which onNext has already checked.
        List<Question.Option> options = aGuide.getGuideQuestions().get(4).getQuestionOptions();
        /**
         * 实际上只有四张图片
         */
        for (int i = 0; i < options.size() && i < 4; i++) {
            GlideUtil.setImage(this, options.get(i).getActorCoverImg(), imageViews[i]);
            textViews[i].setText(options.get(i).getActorNick());
            // Options selected earlier are masked, and imageClick later gives them no click
            // listener.
            if (options.get(i).isSelect()) {
                imageViews[i].setCanvasMask(true);
            }
        }
    }

    /**
     * 图片点击点击事件 5个题
     */
    private void imageClick(Guide aGuide) {
        List<Question.Option> options = aGuide.getGuideQuestions().get(4).getQuestionOptions();
        // Only unselected options become tappable, so a masked image never starts a launch.
        for (int i = 0; i < options.size() && i < 4; i++) {
            if (!options.get(i).isSelect()) {
                imageViews[i].setOnClickListener(mOnClickListener);
            }
        }
    }

    private void processFadeTextView(FadeInTextView aFadeInTextView, Guide aGuide) {
        processImageViews(mGuide);
        if(fromProjectDetails){
            aFadeInTextView.setVisibility(View.GONE);
            // 180dp is converted to pixels, for example 360px at density 2. The 10ms duration
            // places the row almost at once, with no typing step first.
            int  height = UIUtils.dip2px(this, 180.0f);
            mLinearLayout
                    .animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .alpha(1.0f)
                    .translationY(-height)
                    .setDuration(10L)
                    .start();
            imageClick(mGuide);
        }else{
            // The question text is typed out, and the stop callback then carries on the animation
            // chain.
            aFadeInTextView.setPrintText(aGuide.getGuideQuestions().get(4).getGuideQuestion());
            aFadeInTextView.startPrint();
            aFadeInTextView.setTextAnimationListener(this);
        }

        // The first tap anywhere on the frame stops the typing and removes this listener, so later
        // taps on the frame do nothing.
        mFrameLayout.setOnClickListener(aView -> {
            mFrameLayout.setOnClickListener(null);
            aFadeInTextView.stopPrint();
        });
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_guideend;
    }

    @Override
    protected GuideendPresenter createPresenter() {
        return new GuideendPresenter(this);
    }

    /**
     * Counts selected options across the whole list, not only the first four, and the result is
     * sent as "times".
     */
    private int selectSum(){
        int num = 0;
        List<Question.Option> options = mGuide.getGuideQuestions().get(4).getQuestionOptions();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelect()) {
                num++;
            }
        }
        return num;
    }

    public void launchFinals(ImageView aImageView, Question.Option option){
        // The guide is saved locally only when isPersonal is false, but it is committed through
        // the presenter in both cases.
        mGuide.setAccount(App.getUserInfo().getAccount());
        if(!isPersonal){
            GuideSpUtil.getInstance().saveGuide(GuideendActivity.this, mGuide);
        }
        mPresenter.commitGuide(GuideSpUtil.getInstance().getCommit(mGuide));
        if(fromProjectDetails){
            launchCartoonDetail(option);
        }else{
            Intent intent = assembleIntent(option);
            // On Lollipop and above, media type "V" fades to the next screen, "I" uses a
            // shared-element transition from the tapped image, and any other value goes to
            // MainActivity. Below Lollipop, every case uses the fade.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(!TextUtils.isEmpty(option.getMediaType())
                        && "V".equals(option.getMediaType())){
                    overrideLaunch(intent);
                }else if(!TextUtils.isEmpty(option.getMediaType())
                        && "I".equals(option.getMediaType())){
                    lollipopLaunch(aImageView, intent);
                }else{
                    runException();
                }
            } else {
                overrideLaunch(intent);
            }
            finish();
        }

    }

    private void launchCartoonDetail(Question.Option aOption){
        Intent intent = new Intent(this, CartoonDetailActivity.class);
        intent.putExtra("piId", aOption.getPiId());
        intent.putExtra("lcId", aOption.getLcId());
        intent.putExtra("coverImage",aOption.getActorCoverImg());
        intent.putExtra("isGuide",true);
        // The full guide JSON is forwarded only in the isPersonal case, as in assembleIntent.
        if(isPersonal){
            String guide = new Gson().toJson(mGuide);
            intent.putExtra(GUIDE,guide);
        }
        intent.putExtra("times", selectSum());
        intent.putExtra("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG", isPersonal);
        intent.putExtra(SelectSexActivity.SEX_KEY,sex);
        this.startActivity(intent);
        this.finish();
    }

    private Intent assembleIntent(Question.Option option){
        Intent intent = new Intent(this, FinalsActivity.class);
        intent.putExtra("piId", option.getPiId());
        intent.putExtra("lcId", option.getLcId());
        intent.putExtra("coverImage",option.getActorCoverImg());
        intent.putExtra("times", selectSum());
        // The media type, thanks content and nick are passed through unchanged from the tapped
        // option.
        intent.putExtra("type", option.getMediaType());
        intent.putExtra("thanksContent", option.getThanksContent());
        intent.putExtra("thanksMedia", option.getThanksMedia());
        intent.putExtra("nick",option.getActorNick());
        intent.putExtra(SelectSexActivity.SEX_KEY, sex);
        intent.putExtra("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG", isPersonal);
        if (isPersonal) {
            String guide = new Gson().toJson(mGuide);
            intent.putExtra(GUIDE, guide);
        }
        return intent;
    }


    private void bindView() {
        // These views are looked up by hand rather than through ButterKnife, and the casts assume
        // the layout uses MaskImageView and TextView for these ids.
        imageViews[0] = (MaskImageView) findViewById(R.id.image1_);
        imageViews[1] = (MaskImageView) findViewById(R.id.image2_);
        imageViews[2] = (MaskImageView) findViewById(R.id.image3_);
        imageViews[3] = (MaskImageView) findViewById(R.id.image4_);

        textViews[0] = (TextView) findViewById(R.id.text1_);
        textViews[1] = (TextView) findViewById(R.id.text2_);
        textViews[2] = (TextView) findViewById(R.id.text3_);
        textViews[3] = (TextView) findViewById(R.id.text4_);

    }


    /**
     * 图片点击点击事件 5个题
     */
    private View.OnClickListener mOnClickListener = (aView) -> {
        // Only the tapped image is handled. Its gaId is stored as selGaId on the question whose
        // index is guideQuestionNo parsed as an integer, which is 4 after onNext. The option is
        // then marked selected and the launch starts. Every image's listener is cleared in the
        // same loop, so a second tap cannot launch twice.
        for (int i = 0; i < imageViews.length; i++) {
            if (aView.getId() == imageViews[i].getId()) {
                imageViews[i].setCanvasMask(true);
                /**
                 * 注意要设置已经回答的选择id和是否选择设置成true
                 */
                mGuide.getGuideQuestions().get(Integer.valueOf(mGuide.getGuideQuestionNo())).setSelGaId(mGuide.getGuideQuestions().get(4).getQuestionOptions().get(i).getGaId()
                );
                mGuide.getGuideQuestions().get(4).getQuestionOptions().get(i).setSelect(true);
                mGuide.setGuideQuestionNo("4");

                Question.Option option = mGuide.getGuideQuestions().get(4).getQuestionOptions().get(i);
                launchFinals(imageViews[i], option);
            }
            //设置imageView不可点击
            imageViews[i].setOnClickListener(null);
        }
    };

    /**
     * 实现FadeInTextView 监听
     */
    @Override
    public void stop() {
        // Moves the text up by half of (twice its height plus the row's height). For example, text
        // 100px and row 400px give (200 + 400) >> 1 = 300, so translationY is -300.
        mFadeInTextView
                .animate()
                .setDuration(200)
                .setListener(animatorListenerAdapter)
                .translationY(-((mFadeInTextView.getHeight() * 2 + mLinearLayout.getHeight()) >> 1))
                .start();
    }

    /**
     * FadeInTextView 动画
     */
    private AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // After the text has moved, the option row fades in and rises by 180dp over DURATION.
            // Its end listener then enables the image taps, so options cannot be tapped while they
            // are still moving.
            int  height = UIUtils.dip2px(GuideendActivity.this, 180.0f);
            mLinearLayout
                    .animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(mAnimatorListenerAdapter)
                    .alpha(1.0f)
                    .translationY(-height)
                    .setDuration(DURATION)
                    .start();
        }
    };
    private void overrideLaunch(Intent aIntent) {
        startActivity(aIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void lollipopLaunch(ImageView aImageView, Intent aIntent) {
        // Clearing the window transitions leaves only the shared image animating. The image's
        // transition name pairs it with the matching view on the next screen.
        getWindow().setExitTransition(null);
        getWindow().setEnterTransition(null);
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(this, aImageView, aImageView.getTransitionName());
        startActivity(aIntent, options.toBundle());
    }

    /**
     * 用于再次执行一次图片点击事件的监听
     */
    private AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The images become tappable only when the row animation ends.
            imageClick(mGuide);
        }
    };

    /**
     * 按下返回键
     * @param keyCode 按键码
     * @param event 事件
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so back does nothing here, and all other keys go to the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadSuccess(Guide mGuide) {
        // The loaded guide is stored first, so the re-entered getGuide takes its held-guide branch
        // when the value is non-null and runs the same checks in onNext.
        this.mGuide = mGuide;
        getGuide();
    }

    @Override
    public void runException() {
        // The common fallback for bad data or an unknown media type: it opens MainActivity and
        // finishes this activity.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
