/*
 * Connects the activity_withdraw layout to its root and its alipay and weixin views, and routes
 * one click listener to the latter two. With no id map, mapBindings fills the 3-slot array from
 * tagged views only, and the constructor clears each tag. setOnClick stores the listener, raises
 * flag 0x1 and schedules a pass. executeBindings takes and clears the flags under the lock, then
 * attaches the listener. The static inflate and bind methods end in bind's root-tag check.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityWithdrawBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view in this layout is looked up by its resource id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout alipay;
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout weixin;
    // variables
    private View.OnClickListener mOnClick;

    public ActivityWithdrawBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.alipay = (android.widget.LinearLayout) bindings[1];
        this.alipay.setTag(null);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.weixin = (android.widget.LinearLayout) bindings[2];
        this.weixin.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and schedules the first pass, so both views get the current listener,
        // which is null if setOnClick has not run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 8 goes to setOnClick; other ids return false, and a non-listener value throws
        // ClassCastException.
        switch (variableId) {
            case 8 :
                setOnClick((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOnClick(View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // Marks the onClick bit; the views keep their old listener until the scheduled
            // executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock keeps a setter that runs mid-pass from losing its
            // bit.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClick;

        // Flags of 0x1 after setOnClick and 0x2 after invalidateAll both give a nonzero result
        // with 0x3. Either way alipay and weixin get the same listener, and a null listener
        // removes theirs.
        if ((dirtyFlags & 0x3L) != 0) {
            this.alipay.setOnClickListener(onClickListener);
            this.weixin.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityWithdrawBinding)DataBindingUtil.<ActivityWithdrawBinding>inflate(inflater, com.ixtetor.R.layout.activity_withdraw, root, attachToRoot, bindingComponent);
    }
    public static ActivityWithdrawBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixtetor.R.layout.activity_withdraw, null, false), bindingComponent);
    }
    public static ActivityWithdrawBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWithdrawBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; otherwise a RuntimeException names the tag it
        // found.
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawBinding(bindingComponent, view);
    }
}
