/*
 * Wraps the top section of a list item and binds one click listener into it. The static id table
 * and the constructor resolve the root and twenty-two child views into final fields. setOnClick
 * stores the listener and marks it dirty in mDirtyFlags, which is guarded by synchronized(this):
 * bit 0x1 means the listener changed and bit 0x2 means everything must be rebound. executeBindings
 * runs after requestRebind, takes and clears the flags, and if either bit is set it attaches the
 * listener to checkWallet and the three ivGold views. Callers get instances from the static
 * inflate and bind factories, and bind rejects a root whose tag does not match this layout.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;

/**
 * Each view field is fixed at construction, and the listener is the only variable that can change
 * afterwards.
 */
public class ItemRedPagcketDetailsTopBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child id that has no binding expression to its slot in the array that mapBindings
     * returns. Slot 0 is the root, and slots 1 to 4 are not listed because those views carry click
     * bindings and are located by their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.money_num, 5);
        sViewsWithIds.put(R.id.msg, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.icon_rl, 8);
        sViewsWithIds.put(R.id.best, 9);
        sViewsWithIds.put(R.id.name, 10);
        sViewsWithIds.put(R.id.time, 11);
        sViewsWithIds.put(R.id.money, 12);
        sViewsWithIds.put(R.id.icon_rl1, 13);
        sViewsWithIds.put(R.id.best1, 14);
        sViewsWithIds.put(R.id.name1, 15);
        sViewsWithIds.put(R.id.time1, 16);
        sViewsWithIds.put(R.id.money1, 17);
        sViewsWithIds.put(R.id.icon_rl2, 18);
        sViewsWithIds.put(R.id.best2, 19);
        sViewsWithIds.put(R.id.name2, 20);
        sViewsWithIds.put(R.id.time2, 21);
        sViewsWithIds.put(R.id.money2, 22);
    }
    // views
    public final android.widget.ImageView best;
    public final android.widget.ImageView best1;
    public final android.widget.ImageView best2;
    public final TextView checkWallet;
    public final RelativeLayout iconRl;
    public final RelativeLayout iconRl1;
    public final RelativeLayout iconRl2;
    public final CircleImageView ivGold;
    public final CircleImageView ivGold1;
    public final CircleImageView ivGold2;
    public final TextView money;
    public final TextView money1;
    public final TextView money2;
    public final TextView moneyNum;
    public final TextView msg;
    public final TextView name;
    public final TextView name1;
    public final TextView name2;
    public final TextView time;
    public final TextView time1;
    public final TextView time2;
    public final TextView title;
    // variables
    private View.OnClickListener mOnClick;

    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public  ItemRedPagcketDetailsTopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 23 slots. Index 0 is the root, 1 to 4 are the clickable views and 5 to 22 come
        // from sViewsWithIds. Each cast below must match the view type at that slot in the layout,
        // or it throws ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.best = (android.widget.ImageView) bindings[9];
        this.best1 = (android.widget.ImageView) bindings[14];
        this.best2 = (android.widget.ImageView) bindings[19];
        this.checkWallet = (TextView) bindings[1];
        // Once a bound view has been located, its tag is cleared here, and the same is done for
        // ivGold, ivGold1, ivGold2 and the root.
        this.checkWallet.setTag(null);
        this.iconRl = (RelativeLayout) bindings[8];
        this.iconRl1 = (RelativeLayout) bindings[13];
        this.iconRl2 = (RelativeLayout) bindings[18];
        this.ivGold = (CircleImageView) bindings[2];
        this.ivGold.setTag(null);
        this.ivGold1 = (CircleImageView) bindings[3];
        this.ivGold1.setTag(null);
        this.ivGold2 = (CircleImageView) bindings[4];
        this.ivGold2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.money = (TextView) bindings[12];
        this.money1 = (TextView) bindings[17];
        this.money2 = (TextView) bindings[22];
        this.moneyNum = (TextView) bindings[5];
        this.msg = (TextView) bindings[6];
        this.name = (TextView) bindings[10];
        this.name1 = (TextView) bindings[15];
        this.name2 = (TextView) bindings[20];
        this.time = (TextView) bindings[11];
        this.time1 = (TextView) bindings[16];
        this.time2 = (TextView) bindings[21];
        this.title = (TextView) bindings[7];
        setRootTag(root);
        // Schedules the first pass. Because the flags become 0x2, that pass applies the current
        // listener (null at this point) to all four clickable views.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags instead of OR-ing them because 0x2 already forces every
                // binding. Any pending 0x1 is covered, since 0x2 & 0x3 is nonzero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Accepts only variable id 8 and returns false for any other id, so callers can tell that the
     * variable is unknown. A value that is not an OnClickListener makes the cast throw.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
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
        // The field is written before the dirty bit is set, so a pass triggered by this call reads
        // the new listener.
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports variable 8 as changed to this binding's property listeners, then asks the base
        // class to schedule executeBindings.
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
        // Snapshots and clears the flags under the lock. A setOnClick that arrives during the pass
        // sets a fresh bit and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onClick = mOnClick;
        // For example, after only setOnClick the flags are 0x1, and 0x1 & 0x3 = 0x1, so all four
        // views get the listener. Passing null removes it from all four.
        if ((dirtyFlags & 0x3L) != 0) {
            this.checkWallet.setOnClickListener(onClick);
            this.ivGold.setOnClickListener(onClick);
            this.ivGold1.setOnClickListener(onClick);
            this.ivGold2.setOnClickListener(onClick);
        }
    }
    /**
     * Uses the default DataBindingComponent. When root is given, its layout params apply to the
     * inflated view, which is attached only if attachToRoot is true.
     */
    public static ItemRedPagcketDetailsTopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemRedPagcketDetailsTopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemRedPagcketDetailsTopBinding)DataBindingUtil.inflate(inflater, R.layout.item_red_pagcket_details_top, root, attachToRoot, bindingComponent);
    }
    public static ItemRedPagcketDetailsTopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no container layout params are applied. The view is then checked
     * and wrapped by bind.
     */
    public static ItemRedPagcketDetailsTopBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_red_pagcket_details_top, null, false), bindingComponent);
    }
    public static ItemRedPagcketDetailsTopBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemRedPagcketDetailsTopBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string exactly. A view from another
        // layout, or one whose tag was overwritten, fails here with a RuntimeException that shows
        // the tag found.
        if (!"layout/item_red_pagcket_details_top_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRedPagcketDetailsTopBinding(bindingComponent, view);
    }
}
