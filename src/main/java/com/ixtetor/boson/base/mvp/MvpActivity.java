package com.ixtetor.boson.base.mvp;

import android.os.Bundle;
import android.view.View;

import com.ixtetor.boson.base.MyBaseActivity;

/**
 * Activity of the MVP screens: creates its presenter before the layout is built, so processLogic
 * can already use mPresenter, and detaches it on destroy.
 */
public abstract class MvpActivity<P extends BasePresenter> extends MyBaseActivity {

    protected P mPresenter;
    /**
     * The activity's content view, set before subclasses run processLogic.
     */
    protected View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.setActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mView = findViewById(android.R.id.content);
        super.processLogic(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
