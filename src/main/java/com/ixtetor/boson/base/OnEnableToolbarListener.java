package com.ixtetor.boson.base;

/**
 * Toolbar的相关操作
 */

public interface OnEnableToolbarListener {
    /**
     * 是否打开ToolBar,如果重写这个方法，设置成false,则子Activity关闭ToolBar
     *
     * @return true则使用全局的ToolBar
     */
    boolean enableToolbar();

    /**
     * 自定义Toolbar
     * @return -1代表使用默认的Toolbar，如果返回的不是-1，则使用自定义的Toolbar
     */
    int getToolbarLayoutId();
}
