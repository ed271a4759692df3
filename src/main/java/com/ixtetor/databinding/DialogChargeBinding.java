/*
 * Binds the dialog_charge layout. mapBindings finds sixteen views, and six of them (ali, close,
 * im, llHw, union, weixin) share a single click listener. setOnClick, reached directly or through
 * setVariable with id 8, stores the listener, sets dirty bit 0x1, notifies property observers and
 * requests a rebind. executeBindings then takes and clears the flags, and if bit 0x1 or the
 * invalidate bit 0x2 is set it attaches the stored listener to all six views.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class DialogChargeBinding extends ViewDataBinding {
    /**
     * No included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id'd views fill slots 7 to 15. Slots 0 to 6 are the tag-marked views: the content root at 0
     * and the six click targets at 1 to 6. That is why mapBindings is sized 16.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.first, 8);
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.price, 10);
        sViewsWithIds.put(R.id.balance, 11);
        sViewsWithIds.put(R.id.attach, 12);
        sViewsWithIds.put(R.id.iv_hw, 13);
        sViewsWithIds.put(R.id.tv_hw, 14);
        sViewsWithIds.put(R.id.second, 15);
    }
    // views
    public final android.widget.LinearLayout ali;
    public final android.widget.TextView attach;
    public final android.widget.TextView balance;
    public final android.widget.ImageView close;
    public final android.widget.LinearLayout content;
    public final android.widget.LinearLayout first;
    public final android.widget.TextView im;
    public final android.widget.ImageView ivHw;
    public final android.widget.LinearLayout llHw;
    public final android.widget.TextView name;
    public final android.widget.TextView price;
    public final android.widget.LinearLayout second;
    public final android.widget.TextView title;
    public final android.widget.TextView tvHw;
    public final android.widget.LinearLayout union;
    public final android.widget.LinearLayout weixin;
    // variables
    private android.view.View.OnClickListener mOnClick;
    // runtime
    private long mDirtyFlags = -1L;

    public DialogChargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.ali = (android.widget.LinearLayout) bindings[4];
        // The views in slots 0 to 6 carried layout tags used only for mapping; the tags are
        // cleared once each view is assigned.
        this.ali.setTag(null);
        this.attach = (android.widget.TextView) bindings[12];
        this.balance = (android.widget.TextView) bindings[11];
        this.close = (android.widget.ImageView) bindings[1];
        this.close.setTag(null);
        this.content = (android.widget.LinearLayout) bindings[0];
        this.content.setTag(null);
        this.first = (android.widget.LinearLayout) bindings[8];
        this.im = (android.widget.TextView) bindings[2];
        this.im.setTag(null);
        this.ivHw = (android.widget.ImageView) bindings[13];
        this.llHw = (android.widget.LinearLayout) bindings[6];
        this.llHw.setTag(null);
        this.name = (android.widget.TextView) bindings[9];
        this.price = (android.widget.TextView) bindings[10];
        this.second = (android.widget.LinearLayout) bindings[15];
        this.title = (android.widget.TextView) bindings[7];
        this.tvHw = (android.widget.TextView) bindings[14];
        this.union = (android.widget.LinearLayout) bindings[5];
        this.union.setTag(null);
        this.weixin = (android.widget.LinearLayout) bindings[3];
        this.weixin.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which applies the current listener, null if none has been set,
        // to the six views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit, but executeBindings tests with the mask 0x3, so
                // the listener is still reapplied.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Only id 8 is accepted and is cast to OnClickListener; any other id returns false.
            case 8 :
                setOnClick((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // The bit is set under the lock before the rebind request, so the scheduled pass is
            // sure to see it.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that property 8 changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getOnClick() {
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
            mDirtyFlags = 0;
        }
        // The field is read after the flags are cleared, so a setOnClick arriving now sets bit 0x1
        // again and causes another pass.
        android.view.View.OnClickListener onClickAndroidViewViewOnClickListener = mOnClick;

        // 0x3 is 0x1 | 0x2. After construction the flags are 0x2, and after setOnClick they
        // include 0x1; either way the listener goes to all six views. Passing null removes their
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ali.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.close.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.im.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.llHw.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.union.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.weixin.setOnClickListener(onClickAndroidViewViewOnClickListener);
        }
    }

    public static DialogChargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogChargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogChargeBinding)DataBindingUtil.<DialogChargeBinding>inflate(inflater, com.ixtetor.R.layout.dialog_charge, root, attachToRoot, bindingComponent);
    }
    public static DialogChargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogChargeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the tag check applies here too.
        return bind(inflater.inflate(com.ixtetor.R.layout.dialog_charge, null, false), bindingComponent);
    }
    public static DialogChargeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogChargeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without the dialog_charge marker tag makes bind throw RuntimeException instead of
        // mapping the wrong layout.
        if (!"layout/dialog_charge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogChargeBinding(bindingComponent, view);
    }
}
