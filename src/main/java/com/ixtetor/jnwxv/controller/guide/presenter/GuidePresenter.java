/*
 * Builds and drives one guide page at a time for GuideActivity. initLayout inflates a new page,
 * themes it by sex, binds four image slots, fills them with the current question's option covers,
 * then prints the question text; when printing ends, stop makes the option slots tappable. A tap
 * fades the other slots, records the chosen gaId in the shared Guide, bumps guideQuestionNo and
 * submits the answers. After the page slides away, the presenter calls initLayout on the activity
 * for the next page. The index, Guide and view fields are page state that each initLayout
 * overwrites.
 */
package com.ixtetor.jnwxv.controller.guide.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.boson.Bean.Bean;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.common.util.GuideSpUtil;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.jnwxv.controller.guide.listener.IGuideListener;
import com.ixtetor.jnwxv.controller.guide.model.Guide;
import com.ixtetor.jnwxv.controller.guide.model.Question;
import com.ixtetor.jnwxv.core.view.FadeInTextView;
import com.ixtetor.util.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GuidePresenter extends BasePresenter<IGuideListener> implements View.OnClickListener,
        FadeInTextView.TextAnimationListener {

    /**
     * Milliseconds for the title block's slide-out after a tap.
     */
    private final int DURATION = 400;
    /**
     * Milliseconds for hiding the printed text when an option is tapped.
     */
    private final int QUICK_DURATION = 10;
    /**
     * Page index passed in by the activity; only page 0 shows the back control.
     */
    private int index;
    //屏幕上标题的父布局
    private LinearLayout linear;
    //屏幕上的4个图片
    private ImageView[] imageViews = new ImageView[4];
    //渐显文字的view
    private FadeInTextView inTextView;
    //当前页面的视图View
    private View view = null;
    //保存的问题答案
    private Guide mGuide = null;

    /**
     * Set through setLoadTag; true skips sending answers to the server.
     */
    private boolean isPersonal;

    public GuidePresenter(IGuideListener view) {
        super(view);
    }

    public void initLayout(int index, Guide aGuide, String sex) {
        this.index = index;
        this.mGuide = aGuide;

        //获取本地布局
        view = getView();
        //渐显的文字
        viewBg(view, sex);
        //绑定id
        bindView(view, sex);
        //绑定数据
        bindData(mGuide);
        // Handed to the activity last, after bindData has scheduled the text print.
        mView.contentView(view);
    }

    private void viewBg(View aView, String sex) {
        inTextView = aView.findViewById(R.id.scrollIndicatorDown);

        if ("1".equals(sex)) {
            //男
            aView.setBackgroundColor(Color.parseColor("#80dfff"));
            // Only the blue theme recolours the text; the pink theme keeps the layout's colour.
            inTextView.setTextColor(Color.parseColor("#0081bb"));
        } else {
            //女
            aView.setBackgroundColor(Color.parseColor("#ff7e83"));
        }
    }

    private void bindData(Guide aGuide) {
        List<Question> questions = aGuide.getGuideQuestions();

        try {
            // Integer.valueOf throws on a null or non-numeric guideQuestionNo, and the catch turns
            // that into the same questionException as an out-of-range number, such as "5" with 5
            // questions.
            if (questions == null || Integer.valueOf(aGuide.getGuideQuestionNo()) >= questions.size()) {
                mView.questionException();
                return;
            }
        } catch (Exception aE) {
            aE.printStackTrace();
            mView.questionException();
            return;
        }
        //问题
        final Question question = questions.get(Integer.valueOf(aGuide.getGuideQuestionNo()));
        //设置图片 显示数据
        if (null != question && null != question.getQuestionOptions() && question.getQuestionOptions().size() > 0) {
            //最多4个选项
            for (int i = 0; i < question.getQuestionOptions().size(); i++) {
                // Only the first four options are drawn, one per slot; an option missing its cover
                // or gaId gets no image loaded into its slot.
                if (i < 4) {
                    Question.Option option = question.getQuestionOptions().get(i);
                    if (!TextUtils.isEmpty(option.getActorCoverImg())
                            && !TextUtils.isEmpty(option.getGaId())) {
                        GlideUtil.setImage(mActivity, option.getActorCoverImg(), imageViews[i]);
                    }
                }
            }

            //显示的标题
            inTextView.postDelayed(() -> {
                inTextView.setPrintText(question.getGuideQuestion());
                // When printing ends, stop enables the option taps.
                inTextView.setTextAnimationListener(() -> stop())
                        .startPrint();
                view.setOnClickListener(skipClickListener);
            }, 300L);

        } else {
            mView.questionException();
        }
    }

    //点击跳过  直接显示文字
    private View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Removed on first use so that further taps on the page don't act as skips.
            view.setOnClickListener(null);
            if (inTextView != null)
                inTextView.stopPrint();
        }
    };


    private void bindView(View aView, String sex) {
        linear = aView.findViewById(R.id.linear);
        //初始化
        imageViews = new ImageView[4];
        imageViews[0] = aView.findViewById(R.id.image1);
        imageViews[1] = aView.findViewById(R.id.image2);
        imageViews[2] = aView.findViewById(R.id.image3);
        imageViews[3] = aView.findViewById(R.id.image4);
        //初始化返回按钮
        processBack(aView);
    }

    //初始化返回按钮
    private void processBack(View aView) {
        // The back control is shown only on the first page; every other page hides it.
        if (index == 0) {
            ImageView gobackTextView = aView.findViewById(R.id.gobackTextView);
            gobackTextView.setVisibility(View.VISIBLE);
            gobackTextView.setOnClickListener(goBackClickListener);
        } else {
            aView.findViewById(R.id.gobackTextView).setVisibility(View.GONE);
        }
    }

    //返回
    private View.OnClickListener goBackClickListener = aView -> mView.returnToSelectSexActivity();

    private View getView() {
        // Inflated without a parent; the activity attaches it through setContentView.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mActivity).inflate(R.layout.guide_select_layout, null);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        //修改图片本身状态
        processClick(view);
        //图片不可点击
        processUnClick();
    }

    //取消点击 防止二次点击
    private void processUnClick() {
        // Clearing every slot's listener right after the first tap stops a second tap from
        // recording another answer or advancing twice.
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setOnClickListener(null);
        }
    }

    //点击以后
    private void processClick(View aView) {
        for (int i = 0; i < imageViews.length; i++) {
            // Slots are matched to the tapped view by id, so the four image ids must differ; slot
            // i maps to option i.
            if (imageViews[i].getId() != aView.getId()) {
                //透明度为0
                imageAlpha(imageViews[i], 0.0f);
            } else {
                //其他数据
                final Question.Option option = mGuide.getGuideQuestions().get(Integer.valueOf(mGuide.getGuideQuestionNo()))
                        .getQuestionOptions().get(i);
                //交互数据
                interactionData(imageViews[i], option, i);
                //添加其他动画
                inTextView.animate().setDuration(QUICK_DURATION).alpha(0.0f).start();
                // After 300 ms the title block slides down by its own height and fades out;
                // mAnimatorListenerAdapter then moves on to the next page.
                linear.postDelayed(() -> {
                    linear.animate().translationY(linear.getHeight()).alpha(0.0f)
                            .setDuration(DURATION).setInterpolator(new DecelerateInterpolator()).setListener(mAnimatorListenerAdapter)
                            .start();
                }, 300L);
            }
        }
    }

    //点击选中了 跳入下一题
    private AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // mGuide already holds the incremented guideQuestionNo, so the activity's next
            // initLayout shows the following question. For example, an answer on question "1"
            // leaves "2".
            mView.initLayout(mGuide);
        }
    };

    //点击之后的事件
    private void interactionData(final ImageView aImageView, final Question.Option option, final int aIndex) {
        // Reads the option by the tapped slot, so slot i must map to option i; slots without an
        // option get no click listener.
        final String id = mGuide.getGuideQuestions().get(Integer.valueOf(mGuide.getGuideQuestionNo()))
                .getQuestionOptions().get(aIndex).getGaId();
        //保存当前问题页选中的GaId
        mGuide.getGuideQuestions().get(Integer.valueOf(mGuide.getGuideQuestionNo()))
                .setSelGaId(id);
        // With exactly five questions, the fifth question collects each chosen option in answer
        // order and creates its list on the first answer. The question number is then incremented,
        // and the answers are serialised by GuideSpUtil.getCommit and passed to commitGuide.
        if (mGuide.getGuideQuestions().size() == 5) {
            final Question question = mGuide.getGuideQuestions().get(4);
            if (question.getQuestionOptions() == null) {
                mGuide.getGuideQuestions().get(4).setQuestionOptions(new ArrayList<Question.Option>() {
                    {
                        add(option);
                    }
                });
            } else {
                mGuide.getGuideQuestions().get(4).getQuestionOptions().add(option);
            }

        }
        //更新序列号
        mGuide.setGuideQuestionNo(String.valueOf(Integer.valueOf(mGuide.getGuideQuestionNo()) + 1));

        //提交数据
        commitGuide(GuideSpUtil.getInstance().getCommit(mGuide));

    }

    //图片透明度
    private void imageAlpha(ImageView aImageView, float alpha) {
        // Fades over 300 ms; a null slot is skipped.
        if (null != aImageView) {
            aImageView.animate().setDuration(300L).alpha(alpha).start();
        }
    }

    /**
     * Called when the printed text finishes. It enables taps only on slots that have an option, so
     * 3 options leave slot 3 untappable, then moves the text up and fades the title block in.
     */
    @Override
    public void stop() {
        //显示任务完成
        //设置点击事件
        final int optionCount = mGuide.getGuideQuestions().get(Integer.valueOf(mGuide.getGuideQuestionNo()))
                .getQuestionOptions().size();
        for (int i = 0; i < imageViews.length; i++) {
            if (i < optionCount) {
                imageViews[i].setOnClickListener(view -> onClick(view));
            }
        }
        //文字消失 显示title
        stopAnimation();
    }

    //文字消失 显示title
    private void stopAnimation() {
        //文字
        inTextView.animate()
                .translationY(-(linear.getHeight() / 2 + inTextView.getHeight()))
                .setDuration(200L).start();
        //问题
        linear.animate().alpha(1.0f).setDuration(400L).start();
    }

    @SuppressLint("CheckResult")
    private void commitGuide(String commit) {
        // Personal loads skip the upload. Otherwise the serialised answers are sent under
        // resultStr, and the empty subscriber does nothing on either success or error.
        if (!isPersonal) {
            Map<String, String> map = new HashMap<>();
            map.put("resultStr", commit);
            onSubscription(mApiService.commitQuestions(map), new Subscriber<Bean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Bean bean) {

                }
            });
        }
    }

    @SuppressLint("CheckResult")
    public void loadGuideQuestions(String sex, boolean isPersonal) {
        Map<String, String> map = new HashMap<>();
        map.put("sex", sex);
        // entry is "2" for a personal load and "1" otherwise.
        if (isPersonal) {
            map.put("entry", "2");
        } else {
            map.put("entry", "1");
        }
        // A null body and a failed request both end in questionException, which the activity
        // handles by going to MainActivity.
        onSubscription(mApiService.loadGuideQuestions(map), new ResponseSubscriber<Guide>(mActivity, o -> {
            Guide guide = o;
            if (null != guide) {
                mView.loadSuccess(guide);
            } else {
                mView.questionException();
            }
        }, true) {
            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                mView.questionException();
            }
        });
    }

    /**
     * The activity calls this before loading questions, so commitGuide sees the flag from the
     * first answer on.
     */
    public void setLoadTag(boolean isPersonal) {
        this.isPersonal = isPersonal;
    }
}
