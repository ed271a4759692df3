package com.ixtetor.boson.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment of the MVP screens: inflates layoutRes(), binds its views, creates the presenter and
 * then runs processLogic; the presenter is detached when the view goes.
 */
public abstract class MvpFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes(), container, false);
        ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        mPresenter.setActivity(mActivity);
        processLogic(savedInstanceState);
        return view;
    }

    @LayoutRes
    protected abstract int layoutRes();

    protected abstract P createPresenter();

    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
