/*
 * Binds one item_red_pagcket_details view tree, exposing its views as fields and setting one click
 * listener on the ivGold image. Callers get an instance from inflate or bind, then supply the
 * listener through setOnClick or through setVariable with id 8. Either path sets a dirty bit and
 * requests a rebind. executeBindings then reads and clears the bits under a lock and applies the
 * listener.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ItemRedPagcketDetailsBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places six views at slots 2 to 7 by id. Slot 0 (the root) and slot 1 (ivGold) have no entry
     * here, and they are the two views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_rl, 2);
        sViewsWithIds.put(R.id.best, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.time, 5);
        sViewsWithIds.put(R.id.money, 6);
        sViewsWithIds.put(R.id.view, 7);
    }
    // views
    public final android.widget.ImageView best;
    public final android.widget.RelativeLayout iconRl;
    public final com.ixtetor.view.CircleImageView ivGold;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView money;
    public final android.widget.TextView name;
    public final android.widget.TextView time;
    public final android.view.View view;
    // variables
    private android.view.View.OnClickListener mOnClick;
    /**
     * Bit 0x1 means the listener changed and bit 0x2 means a full refresh. The starting -1 is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemRedPagcketDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has eight slots, 0 through 7. Slot 1 must hold a CircleImageView, or the cast
        // below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.best = (android.widget.ImageView) bindings[3];
        this.iconRl = (android.widget.RelativeLayout) bindings[2];
        this.ivGold = (com.ixtetor.view.CircleImageView) bindings[1];
        this.ivGold.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.money = (android.widget.TextView) bindings[6];
        this.name = (android.widget.TextView) bindings[4];
        this.time = (android.widget.TextView) bindings[5];
        this.view = (android.view.View) bindings[7];
        setRootTag(root);
        // Runs last so the first pass sets mOnClick on ivGold. mOnClick is still null at this
        // point unless setOnClick is called before that pass runs.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only id 8 is recognised and routed to setOnClick. Any other id returns false with no
            // side effect.
            switch (variableId) {
            case 8 :
                setOnClick((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public void setOnClick(android.view.View.OnClickListener OnClick) {
        // Calling this several times before a rebind leaves one bit set, and only the last
        // listener is applied.
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getOnClick() {
        return mOnClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together under the lock keeps a concurrent setOnClick
            // from being dropped, because its bit lands after the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener onClick = mOnClick;
        // Either bit triggers the assignment. After construction dirtyFlags is 0x2, and after a
        // later setOnClick it is 0x1; masking either with 0x3 gives a nonzero result. Only ivGold
        // receives the listener, not the root, and a null listener removes ivGold's click
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivGold.setOnClickListener(onClick);
        }
    }

    public static ItemRedPagcketDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRedPagcketDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemRedPagcketDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.item_red_pagcket_details, root,
                attachToRoot, bindingComponent);
    }

    public static ItemRedPagcketDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRedPagcketDetailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and then calling bind keeps the tag check on this path too.
        return bind(inflater.inflate(R.layout.item_red_pagcket_details, null, false), bindingComponent);
    }

    public static ItemRedPagcketDetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRedPagcketDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // An untagged view, or a view from another layout, fails this check and throws a
        // RuntimeException that shows its tag.
        if (!"layout/item_red_pagcket_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRedPagcketDetailsBinding(bindingComponent, view);
    }
    /*
     * flag mapping
     *   flag 0 (0x1L): onClick
     *   flag 1 (0x2L): null
     * flag mapping end*/
}
