/*
 * Builds a FrameLayout that holds an inflated content layout with a toolbar layered over it. Each
 * constructor creates the frame first, then adds the content, then inflates the toolbar into the
 * same frame, so the toolbar is the later child and draws on top. Unless the theme sets
 * windowActionBarOverlay, the content gets a top margin so that it starts below the toolbar.
 */
package com.ixtetor.boson.common.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.common.util.ui.UIUtils;

public class ToolBarHelper {
    private Context mContext;
    /**
     * 构造的根布局
     */
    private FrameLayout mContentView;
    /**
     * toolbar基类布局 
     */
    private Toolbar mToolBar;
    /**
     * 用户设置的View
     */
    private View mUserView;
    private LayoutInflater mInflater;
    /**
     * 用于获取主题的windowActionBarOverlay和actionBarSize属性,
     * windowActionBarOverlay决定内容是否被标题栏覆盖
     */
    private static int[] ATTRS = {
            android.R.attr.windowActionBarOverlay,
            android.R.attr.actionBarSize,
    };

    public ToolBarHelper(Context context, int layoutID) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initUserView(layoutID);
        initToolBar(-1);
    }

    /**
     * toolbarID must name a layout containing a Toolbar with id id_tool_bar; the other constructor
     * passes -1, which selects the default layout.
     */
    public ToolBarHelper(Context context, int layoutID,int toolbarID) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initUserView(layoutID);
        initToolBar(toolbarID);
    }


    /**
     * 初始化根布局
     */
    private void initContentView() {
        mContentView = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
    }


    /**
     * 初始化toolBar
     *
     * @param toolbarID toolbar布局id,-1时使用默认布局
     */
    private void initToolBar(int toolbarID) {
        if (toolbarID != -1) {
            // With a non-null root, inflate attaches the layout to mContentView and returns that
            // frame, so findViewById searches every child; if no view has id_tool_bar, mToolBar
            // stays null.
            ViewGroup toolbar = (ViewGroup) mInflater.inflate(toolbarID, mContentView);
            mToolBar = (Toolbar) toolbar.findViewById(R.id.id_tool_bar);
        }else {
            ViewGroup toolbar = (ViewGroup) mInflater.inflate(R.layout.toolbar, mContentView);
            mToolBar = (Toolbar) toolbar.findViewById(R.id.id_tool_bar);
        }
    }

    /**
     * 设置内容布局
     *
     * @param layoutId 内容布局id
     */
    private void initUserView(int layoutId) {
        // Inflated without a parent, so the root's own layout attributes are dropped and the
        // params below decide its size.
        mUserView = mInflater.inflate(layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TypedArray a = mContext.getTheme().obtainStyledAttributes(ATTRS);
        boolean overly = a.getBoolean(0, false);
        int toolbarSize = UIUtils.dip2px(App.getInstance(), 44);
        a.recycle();
        // When overlay is true the content runs under the toolbar; otherwise it is pushed down by
        // UIUtils.dip2px's result for 44.
        params.topMargin = overly ? 0 : toolbarSize;
        mContentView.addView(mUserView, params);
    }


    /**
     * 获取toolBar
     */
    public Toolbar getToolBar() {
        return mToolBar;
    }

    /**
     * 获取内容view
     */
    public FrameLayout getContentView() {
        return mContentView;
    }


}
