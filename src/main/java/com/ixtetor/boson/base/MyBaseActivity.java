/*
 * Base activity that fixes the order of startup. onCreate runs in this order: the getBundle hook,
 * content view setup, ButterKnife binding, then processLogic, which colors the status bar. Content
 * setup either wraps the subclass layout in the shared toolbar layout from ToolBarHelper or uses
 * the layout alone, depending on enableToolbar. Subclasses supply layoutRes and may override
 * enableToolbar, enableShadow, getToolbarLayoutId and initToolBar. onDestroy unbinds views,
 * cancels the held Rx subscription and unregisters from EventBus.
 */
package com.ixtetor.boson.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtetor.R;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;
import com.ixtetor.boson.common.widget.toolbar.ToolBarHelper;
import com.ixtetor.jnwtv.BaseActivity;
import de.greenrobot.event.EventBus;

import rx.Subscription;

public abstract class MyBaseActivity extends BaseActivity implements OnEnableToolbarListener {

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Toolbar toolbar;
    private ToolBarHelper mToolBarHelper;
    protected Subscription subscription;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        mContext = this;

        // Runs before any view exists, so whatever it reads from the intent is ready for
        // setContentViewWithToolBar and processLogic.
        getBundle();

        setContentViewWithToolBar(layoutRes(), getToolbarLayoutId());
        // Must follow setContentViewWithToolBar because the bound views are looked up in the
        // content view just set.
        ButterKnife.bind(this);

        // Runs last, after views are bound; an override that skips super loses the status bar
        // coloring.
        processLogic(savedInstanceState);


    }

    protected void getBundle() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, R.color.app_main_color),
                0);

    }

    protected void processLogic(Bundle savedInstanceState) {


        //状态栏和操作栏的颜色
        //处理logic
        setStatusBar();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        recycleMemory();
    }

    protected void recycleMemory() {


    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Unbinding and cancelling happen before super.onDestroy so no subscription callback
        // reaches views of a destroyed activity.
        ButterKnife.unbind(this);
        onUnSubscribe();
        unRegisterEvent();
        super.onDestroy();
    }

    private void unRegisterEvent() {
        // Activities that never registered skip the unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.e("在Base解除Event绑定");
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @LayoutRes
    protected abstract int layoutRes();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否使用全局的Toolbar
     */
    @Override
    public boolean enableToolbar() {
        return true;
    }

    /**
     * 是否使用全局的阴影
     */
    public boolean enableShadow() {
        return true;
    }

    /**
     * 设置ContentView，并根据条件是否使用全局的Toolbar
     */
    public void setContentViewWithToolBar(@LayoutRes int layoutResID, @IdRes int mToolbarLayoutId) {
        if (enableToolbar()) {
            // The helper builds a combined view that contains the toolbar, its shadow and the
            // subclass layout.
            mToolBarHelper = new ToolBarHelper(this, layoutResID);
            //初始化工具栏
            toolbar = mToolBarHelper.getToolBar();
            // Requires the helper's layout to contain a view with id toolbar_shadow.
            if (!enableShadow()) {
                mToolBarHelper.getContentView().findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
            }
            setContentView(mToolBarHelper.getContentView());
            /*把toolbar设置到Activity中*/
            setSupportActionBar(toolbar);
            // The built-in title is hidden so that the title TextView in the toolbar layout is the
            // one shown.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            /*自定义的一些操作*/
            onCreateCustomToolBar(toolbar,mToolbarLayoutId);
        } else {
            setContentView(layoutResID);
        }
    }

    private void onCreateCustomToolBar(Toolbar toolbar, @IdRes int mToolbarLayoutId) {
        // -1 selects the default toolbar, whose title and right-side views are handed to
        // initToolBar. Any other id is inflated as a child of the toolbar, and in that case
        // initToolBar is not called, so no navigation click handler is set here.
        if (mToolbarLayoutId != -1){
            getLayoutInflater().inflate(mToolbarLayoutId,toolbar);
        }else{
            TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
            TextView tvToolbarRight = (TextView) toolbar.findViewById(R.id.tv_toolbar_right_text);
            ImageView ivToolbarRight = (ImageView) toolbar.findViewById(R.id.iv_toolbarright_img);
            initToolBar(toolbar,tvToolbarTitle,tvToolbarRight,ivToolbarRight);
        }
    }

    /**
     * 初始化toolbar
     */
    public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle, TextView tvToolbarRight, ImageView ivToolbarRight) {
        // The navigation icon closes the activity; overriding initToolBar without calling super
        // removes that behavior.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getToolbarLayoutId() {
        return -1;
    }

    /**
     * Only the subscription currently stored in the field is cancelled, and only while it is still
     * active.
     */
    public void onUnSubscribe(){
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
