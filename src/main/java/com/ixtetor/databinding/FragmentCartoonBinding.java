/*
 * Binds the fragment_cartoon layout's view tree to typed fields so callers reach its 21 id'd views
 * directly. The static inflate and bind methods check the root tag and then construct the binding.
 * The constructor resolves every view once through mapBindings and then schedules a first bind
 * pass. A dirty-flag word, read and written under synchronized(this), records pending work:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it. The single
 * String variable is only stored and read back, and no view takes a value from it.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class FragmentCartoonBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings receives null and resolves only views declared
     * directly in this layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root and
     * has no entry, so the entries run from 1 to 21 and the array needs 22 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
        sViewsWithIds.put(R.id.header_background, 3);
        sViewsWithIds.put(R.id.cartoon_cover, 4);
        sViewsWithIds.put(R.id.rl_grade, 5);
        sViewsWithIds.put(R.id.tv_grade, 6);
        sViewsWithIds.put(R.id.cartoon_title, 7);
        sViewsWithIds.put(R.id.brief_introduce, 8);
        sViewsWithIds.put(R.id.btn_chase, 9);
        sViewsWithIds.put(R.id.btn_start, 10);
        sViewsWithIds.put(R.id.staff_avatar, 11);
        sViewsWithIds.put(R.id.editor_avatar, 12);
        sViewsWithIds.put(R.id.editor_avatar2, 13);
        sViewsWithIds.put(R.id.editor_avatar3, 14);
        sViewsWithIds.put(R.id.tv_forward, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.title, 17);
        sViewsWithIds.put(R.id.tab_layout, 18);
        sViewsWithIds.put(R.id.iv_order, 19);
        sViewsWithIds.put(R.id.tv_order, 20);
        sViewsWithIds.put(R.id.viewPager, 21);
    }
    // views
    public final android.support.design.widget.AppBarLayout appbar;
    public final android.widget.TextView briefIntroduce;
    public final android.widget.TextView btnChase;
    public final android.widget.TextView btnStart;
    public final android.widget.ImageView cartoonCover;
    public final android.widget.TextView cartoonTitle;
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbarLayout;
    public final com.ixtetor.view.CircleImageView editorAvatar;
    public final com.ixtetor.view.CircleImageView editorAvatar2;
    public final com.ixtetor.view.CircleImageView editorAvatar3;
    public final com.ixtetor.view.PreviewImageView headerBackground;
    public final android.widget.ImageView ivOrder;
    /**
     * The root CoordinatorLayout is held privately so its layout tag can be cleared in the
     * constructor. It sits in slot 0 and has no id entry.
     */
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    public final android.widget.RelativeLayout rlGrade;
    public final com.ixtetor.view.CircleImageView staffAvatar;
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;
    public final android.widget.TextView title;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvForward;
    public final android.widget.TextView tvGrade;
    public final android.widget.TextView tvOrder;
    public final com.ixtetor.view.MyViewPager viewPager;
    // variables
    private String mData;
    /**
     * Starts with all bits set so a bind is reported as pending before the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCartoonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero is the number of observable fields this binding watches, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        // Walks root once and fills a 22-slot array indexed by the values in sViewsWithIds. For
        // example, R.id.viewPager lands at 21 and is cast to MyViewPager below. A cast throws
        // ClassCastException if the layout declares a different view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.briefIntroduce = (android.widget.TextView) bindings[8];
        this.btnChase = (android.widget.TextView) bindings[9];
        this.btnStart = (android.widget.TextView) bindings[10];
        this.cartoonCover = (android.widget.ImageView) bindings[4];
        this.cartoonTitle = (android.widget.TextView) bindings[7];
        this.collapsingToolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[2];
        this.editorAvatar = (com.ixtetor.view.CircleImageView) bindings[12];
        this.editorAvatar2 = (com.ixtetor.view.CircleImageView) bindings[13];
        this.editorAvatar3 = (com.ixtetor.view.CircleImageView) bindings[14];
        this.headerBackground = (com.ixtetor.view.PreviewImageView) bindings[3];
        this.ivOrder = (android.widget.ImageView) bindings[19];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The root is located through its layout tag, and the tag is cleared once the view is
        // held. setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.rlGrade = (android.widget.RelativeLayout) bindings[5];
        this.staffAvatar = (com.ixtetor.view.CircleImageView) bindings[11];
        this.tabLayout = (com.flyco.tablayout.SlidingTabLayout) bindings[18];
        this.title = (android.widget.TextView) bindings[17];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[16];
        this.tvForward = (android.widget.TextView) bindings[15];
        this.tvGrade = (android.widget.TextView) bindings[6];
        this.tvOrder = (android.widget.TextView) bindings[20];
        this.viewPager = (com.ixtetor.view.MyViewPager) bindings[21];
        setRootTag(root);
        // Runs last, after every final field is assigned, because requestRebind may schedule
        // executeBindings against those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending bits with 0x2. The lock orders this write
            // against the read-and-clear in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 3:
                setData((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the value for getData without touching mDirtyFlags, so no rebind is requested.
     */
    public void setData(String Data) {
        this.mData = Data;
    }

    public String getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a concurrent invalidateAll is either
        // consumed here or left pending for the next pass. No view in this layout depends on a
        // variable, so nothing is written to views.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    /**
     * Convenience overload that supplies the default DataBindingComponent.
     */
    public static FragmentCartoonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return FragmentCartoonBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCartoonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns it as this binding type.
        return android.databinding.DataBindingUtil.<FragmentCartoonBinding>inflate(inflater, com.ixtetor.R.layout.fragment_cartoon, root, attachToRoot, bindingComponent);
    }
    public static FragmentCartoonBinding inflate(LayoutInflater inflater) {
        return FragmentCartoonBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCartoonBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, then passes
        // it through the tag check in bind.
        return bind(inflater.inflate(com.ixtetor.R.layout.fragment_cartoon, null, false), bindingComponent);
    }
    public static FragmentCartoonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCartoonBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout root must carry exactly this tag. A null tag, or a tag from another layout,
        // throws here instead of letting the constructor cast the wrong views.
        if (!"layout/fragment_cartoon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCartoonBinding(bindingComponent, view);
    }
}
