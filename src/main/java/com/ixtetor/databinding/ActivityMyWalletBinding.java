package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;

/**
 * Binding for the activity_my_wallet layout; one click listener drives both topUp and
 * allWithdrawal.
 */
public class ActivityMyWalletBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only money and instructions are looked up by id; topUp and allWithdrawal sit in slots 1
        // and 2 through their binding tags.
        sViewsWithIds.put(R.id.money, 3);
        sViewsWithIds.put(R.id.instructions, 4);
    }

    public final LinearLayout activityMyWallet;
    public final TextView allWithdrawal;
    public final LinearLayout instructions;
    public final TextView money;
    public final TextView topUp;
    private View.OnClickListener mOnClick;
    /**
     * All bits set initially, so the first executeBindings applies the listener even if it is
     * null.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyWalletBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 topUp, 2 allWithdrawal, 3 money, 4 instructions.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activityMyWallet = (LinearLayout) bindings[0];
        // Tags are cleared only on the views that were tagged for binding; money and instructions
        // keep their own.
        this.activityMyWallet.setTag(null);
        this.allWithdrawal = (TextView) bindings[2];
        this.allWithdrawal.setTag(null);
        this.instructions = (LinearLayout) bindings[4];
        this.money = (TextView) bindings[3];
        this.topUp = (TextView) bindings[1];
        this.topUp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 replaces pending flags with a full-rebind marker that falls within the 0x3 mask
            // in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 8 is the click listener; other ids return false.
            case 8:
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
        synchronized (this) {
            // 0x1 records a listener change; notifyPropertyChanged(8) then lets observers of id 8
            // know.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear happen atomically so a setter racing with this pass still leaves a
            // dirty bit.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickAndroidViewViewOnClickListener = mOnClick;

        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener goes to both buttons; passing null clears their click handling.
            this.allWithdrawal.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.topUp.setOnClickListener(onClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Inflates the layout with the given binding component.
     *
     * @param inflater         The LayoutInflater used to inflate the layout.
     * @param root             The parent ViewGroup, may be null.
     * @param attachToRoot     Whether the inflated layout is attached to {@code root}.
     * @param bindingComponent The bindingComponent to use in the binding.
     * @return The binding for the inflated layout
     */
    public static ActivityMyWalletBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMyWalletBinding>inflate(inflater, R.layout.activity_my_wallet, root, attachToRoot,
                bindingComponent);
    }

    /**
     * Inflates the layout with the default binding component.
     *
     * @param inflater     The LayoutInflater used to inflate the layout.
     * @param root         The parent ViewGroup, may be null.
     * @param attachToRoot Whether the inflated layout is attached to {@code root}.
     * @return The binding for the inflated layout
     */
    public static ActivityMyWalletBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the default binding component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The binding object for the inflated layout
     */
    public static ActivityMyWalletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the given binding component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The binding object for the inflated layout
     */
    public static ActivityMyWalletBinding inflate(LayoutInflater inflater,
                                                  DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_my_wallet, null, false), bindingComponent);
    }

    /**
     * Binds to the inflated root View using the default bindingComponent.
     *
     * @param view The view to bind to.
     * @return The generated Binding object.
     */
    public static ActivityMyWalletBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to the inflated root View using the given bindingComponent.
     *
     * @param view             The view to bind to.
     * @param bindingComponent The bindingComponent to use in the binding.
     * @return The generated Binding object.
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    public static ActivityMyWalletBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout is the root tag so use the view
        if (!"layout/activity_my_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyWalletBinding(bindingComponent, view);
    }
}
