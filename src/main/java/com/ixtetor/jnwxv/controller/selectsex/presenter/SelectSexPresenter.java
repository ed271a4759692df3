/*
 * Drives a sex-selection screen. It slides frame layouts up or down over 800 ms and requests guide
 * questions for a chosen sex, reporting back through the ISelectSexListener view. Only upAnimation
 * registers this presenter as the animator listener, so only the upward slide leads to
 * animationEnd. The load request calls loadEnd on a non-null response and loadError on failure.
 */
package com.ixtetor.jnwxv.controller.selectsex.presenter;

import android.animation.Animator;
import android.widget.FrameLayout;

import com.ixtetor.App;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.common.util.GuideSpUtil;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.jnwxv.controller.guide.model.Guide;
import com.ixtetor.jnwxv.controller.selectsex.listener.ISelectSexListener;

import java.util.HashMap;
import java.util.Map;

public class SelectSexPresenter extends BasePresenter<ISelectSexListener> implements Animator.AnimatorListener {
    public SelectSexPresenter(ISelectSexListener view) {
        super(view);
    }
    /**
     * Moves the layout up by its own current height, so the layout must already be measured; a
     * height of 0 produces no movement.
     */
    public void upAnimation(FrameLayout aUpFrameLayout) {
        aUpFrameLayout.animate().setListener(this).translationY(-aUpFrameLayout.getHeight()).setDuration(800).start();
    }

    /**
     * Slides down by the layout's height, and no listener is set here, so its end is not reported
     * to the view.
     */
    public void downAnimation(FrameLayout aDownFrameLayout) {
        aDownFrameLayout.animate().translationY(aDownFrameLayout.getHeight()).setDuration(800).start();
    }

    public void downAnimationNoListener(FrameLayout aDownFrameLayout) {
        aDownFrameLayout.animate().translationY(aDownFrameLayout.getHeight()).setDuration(800).start();
    }

    public void upAnimationNoListener(FrameLayout aUpFrameLayout) {
        aUpFrameLayout.animate().translationY(-aUpFrameLayout.getHeight()).setDuration(800).start();
    }
    @Override
    public void onAnimationStart(Animator aAnimator) {

    }

    /**
     * Forwards the end of the upward slide to the view; start, cancel and repeat are ignored.
     */
    @Override
    public void onAnimationEnd(Animator aAnimator) {
        mView.animationEnd();
    }

    @Override
    public void onAnimationCancel(Animator aAnimator) {

    }

    @Override
    public void onAnimationRepeat(Animator aAnimator) {

    }
    public void loadGuideQuestions(String sex){
        // The request carries the chosen sex plus a fixed entry value of "1".
        Map<String, String> map = new HashMap<>();
        map.put("sex", sex);
        map.put("entry", "1");
        // The subscriber is tied to mActivity; a null parsed Guide reaches neither loadEnd nor
        // loadError.
        onSubscription(mApiService.loadGuideQuestions(map), new ResponseSubscriber<Guide>(mActivity,loadGuideQuestions -> {
            if(loadGuideQuestions != null){
                saveGuideSp(loadGuideQuestions, sex);
                mView.loadEnd();
            }
        },true) {
            @Override
            public void onFailure(String code, String message) {
                // The base failure handling runs first, then the view is told the load failed.
                super.onFailure(code, message);
                mView.loadError();
            }
        });
    }
    /**
     * Stamps the guide with the current account and the sex parsed as an integer before storing
     * it; a non-numeric sex throws NumberFormatException.
     */
    private void saveGuideSp(Guide guide, String sex) {
        guide.setAccount(App.getUserInfo().account);
        guide.setSex(Integer.valueOf(sex));
        GuideSpUtil.getInstance().saveGuide(mActivity, guide);
    }
}
