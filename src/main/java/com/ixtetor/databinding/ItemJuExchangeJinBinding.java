/*
 * Binds the item_ju_exchange_jin row: a LinearLayout holding a left and a right RelativeLayout,
 * each with original and current money, a product name and a SlantedTextView. It wires one click
 * listener to both halves. setOnClick stores the listener, sets dirty bit 0x1 and requests a
 * rebind. executeBindings later copies the flags under the lock and, when bit 0x1 or the
 * full-invalidate bit 0x2 is set, installs the stored listener on both layouts. Instances come
 * from inflate or bind, which check the root's layout tag first.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ItemJuExchangeJinBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 have no id entry here. mapBindings still fills them from the two layouts'
        // tags, which the constructor clears afterwards. Slots 3 to 10 follow these ids.
        sViewsWithIds.put(R.id.tv_left_money_origin, 3);
        sViewsWithIds.put(R.id.tv_left_money_now, 4);
        sViewsWithIds.put(R.id.tv_left_product_name, 5);
        sViewsWithIds.put(R.id.slv_left, 6);
        sViewsWithIds.put(R.id.tv_right_money_origin, 7);
        sViewsWithIds.put(R.id.tv_right_money_now, 8);
        sViewsWithIds.put(R.id.tv_right_product_name, 9);
        sViewsWithIds.put(R.id.slv_right, 10);
    }
    // views
    public final android.widget.RelativeLayout layoutLeft;
    public final android.widget.RelativeLayout layoutRight;
    private final android.widget.LinearLayout mboundView0;
    public final com.ixtetor.view.SlantedTextView slvLeft;
    public final com.ixtetor.view.SlantedTextView slvRight;
    public final android.widget.TextView tvLeftMoneyNow;
    public final android.widget.TextView tvLeftMoneyOrigin;
    public final android.widget.TextView tvLeftProductName;
    public final android.widget.TextView tvRightMoneyNow;
    public final android.widget.TextView tvRightMoneyOrigin;
    public final android.widget.TextView tvRightProductName;
    // variables
    private android.view.View.OnClickListener mOnClick;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemJuExchangeJinBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 11 is one more than the highest slot, 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.layoutLeft = (android.widget.RelativeLayout) bindings[1];
        // Like the root, each half was found through a tag, and that tag is cleared here once
        // read.
        this.layoutLeft.setTag(null);
        this.layoutRight = (android.widget.RelativeLayout) bindings[2];
        this.layoutRight.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.slvLeft = (com.ixtetor.view.SlantedTextView) bindings[6];
        this.slvRight = (com.ixtetor.view.SlantedTextView) bindings[10];
        this.tvLeftMoneyNow = (android.widget.TextView) bindings[4];
        this.tvLeftMoneyOrigin = (android.widget.TextView) bindings[3];
        this.tvLeftProductName = (android.widget.TextView) bindings[5];
        this.tvRightMoneyNow = (android.widget.TextView) bindings[8];
        this.tvRightMoneyOrigin = (android.widget.TextView) bindings[7];
        this.tvRightProductName = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // With the flags now at 0x2, the first executeBindings passes mOnClick, which is still
        // null, to both halves until setOnClick supplies a listener.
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
            switch (variableId) {
                // Id 8 routes to setOnClick. The value must be an OnClickListener, or the cast
                // throws.
                case 8 :
                    setOnClick((android.view.View.OnClickListener) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    /**
     * Sets bit 0x1 and notifies observers of property 8 before asking for a rebind, so the views
     * change later in executeBindings, not here. Example: the flags are 0 after a pass; setOnClick
     * makes them 0x1, and 0x1 & 0x3 is nonzero, so the next pass installs the listener.
     */
    public void setOnClick(android.view.View.OnClickListener OnClick) {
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
        android.view.View.OnClickListener OnClick = mOnClick;

        // Mask 0x3 covers bit 0x1 from setOnClick and bit 0x2 from invalidateAll. When neither is
        // set, the listeners are left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            // Both halves get the same listener; the View it receives is the half that was
            // clicked.
            this.layoutLeft.setOnClickListener(OnClick);
            this.layoutRight.setOnClickListener(OnClick);
        }
    }

    public static ItemJuExchangeJinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemJuExchangeJinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemJuExchangeJinBinding>inflate(inflater, R.layout.item_ju_exchange_jin, root, attachToRoot, bindingComponent);
    }
    public static ItemJuExchangeJinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemJuExchangeJinBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_ju_exchange_jin, null, false), bindingComponent);
    }
    public static ItemJuExchangeJinBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemJuExchangeJinBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag throws here, because the slot layout would not match the views.
        if (!"layout/item_ju_exchange_jin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemJuExchangeJinBinding(bindingComponent, view);
    }
}
