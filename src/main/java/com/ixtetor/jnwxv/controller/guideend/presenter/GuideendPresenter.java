/*
 * Requests the guide questions with "entry" set to "1" and passes a non-null Guide to the view
 * through loadSuccess. A null body or a reported failure both end in runException. commitGuide
 * posts a result string only while the flag set by setIsLoad is false, and it ignores every
 * callback of that request.
 */
package com.ixtetor.jnwxv.controller.guideend.presenter;

import com.ixtetor.boson.Bean.Bean;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.jnwxv.controller.guide.model.Guide;
import com.ixtetor.jnwxv.controller.guideend.listener.IGuideendListener;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class GuideendPresenter extends BasePresenter<IGuideendListener> {

    /**
     * Defaults to false, so commitGuide sends its request until setIsLoad(true) is called.
     */
    private boolean isPersonal;

    public GuideendPresenter(IGuideendListener view) {
        super(view);
    }

    public void loadGuideQuestions() {
        Map<String, String> map = new HashMap<>();
        map.put("entry", "1");
        onSubscription(mApiService.loadGuideQuestions(map), new ResponseSubscriber<Guide>(mActivity, o -> {
            Guide guides = o;
            if (guides != null) {
                mView.loadSuccess(guides);
            } else {
                mView.runException();
            }
        }, true) {
            @Override
            public void onFailure(String code, String message) {
                // The base failure handling runs first, then the view is told through
                // runException.
                super.onFailure(code, message);
                mView.runException();
            }
        });
    }

    public void commitGuide(String result) {
        // When the flag is true, no request is made and nothing is reported back.
        if (!isPersonal) {
            Map<String, String> map = new HashMap<>();
            map.put("resultStr", result);
            // Completion, error and the response body are all ignored, so the view learns nothing
            // about the commit.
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

    public void setIsLoad(boolean isPersonal) {
        this.isPersonal = isPersonal;
    }
}
