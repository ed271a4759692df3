/*
 * Template fragment that runs subclass steps across the fragment lifecycle. onCreateView gets the
 * root view from setContentView and passes it straight to initView. initData runs later, in
 * onActivityCreated. BaseView messages become toasts. Visibility, pause and resume changes are
 * forwarded to VdsAgent.
 */
package com.ixtetor.jnwtv.papa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.util.ToastUtil;

@Instrumented
public abstract class BaseFragment extends Fragment implements BaseView {

    private View mRootView;

    public abstract View setContentView(LayoutInflater inflater, ViewGroup container);

    public abstract void initData();

    public abstract void initView(View v);

    /**
     * Unchecked cast to whatever type the caller assigns to. This works only after onCreateView
     * has stored mRootView; before that the lookup throws a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public <T> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    @Override
    public void showErrorMsg(String info) {

        // Messages are dropped while the fragment has no activity.
        if (getActivity() != null)
            ToastUtil.show(info);
    }

    @Override
    public void showNetWorkError() {

        // The activity check also guards getString, which needs the fragment to be attached.
        if (getActivity() != null)
            ToastUtil.show(getString(R.string.network_error));
    }

    @Override
    public void showInvalidArg() {
        if (getActivity() != null)
            ToastUtil.show(getString(R.string.invalid_args));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = setContentView(inflater, container);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView, so subclasses can rely on their widgets already being bound when
        // loading data.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
