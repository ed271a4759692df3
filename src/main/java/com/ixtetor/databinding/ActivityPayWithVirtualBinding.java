/*
 * Ties the virtual-currency payment layout to typed view fields and one click listener shared by
 * two views. The constructor maps the tree into ten slots, clears the binding tags on the views it
 * wires, and marks everything dirty. setOnClick stores the listener, sets dirty bit 1, notifies
 * observers and asks for a rebind, and executeBindings then takes and clears the flags under the
 * lock and pushes the listener onto both views. Bit 2 stands for a full invalidation, and either
 * bit causes the listener to be applied.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtetor.R;

public class ActivityPayWithVirtualBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Numbering starts at 3 because slot 0 is the root and slots 1 and 2 hold record and
        // btnExchange, which aren't listed here and are located by their binding tags instead of
        // their ids.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.product_container, 6);
        sViewsWithIds.put(R.id.tv_wallet, 7);
        sViewsWithIds.put(R.id.tips_container, 8);
        sViewsWithIds.put(R.id.loading, 9);
    }

    @NonNull
    public final TextView btnExchange;
    @NonNull
    public final FrameLayout loading;
    /**
     * Bit 1 marks a new click listener and bit 2 a full invalidation; zero means nothing is
     * pending.
     */
    private long mDirtyFlags;
    @Nullable
    private OnClickListener mOnClick;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout productContainer;
    @NonNull
    public final TextView record;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout tipsContainer;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvWallet;

    public ActivityPayWithVirtualBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Ten slots: the highest index 9 plus slot 0 for the root.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnExchange = (TextView) bindings[2];
        // The binding tag has served to place this view in slot 2, so it is cleared; record is
        // handled the same way for slot 1.
        this.btnExchange.setTag(null);
        this.loading = (FrameLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productContainer = (LinearLayout) bindings[6];
        this.record = (TextView) bindings[1];
        this.record.setTag(null);
        this.scrollView = (ScrollView) bindings[5];
        this.tipsContainer = (LinearLayout) bindings[8];
        this.title = (TextView) bindings[4];
        this.toolbar = (Toolbar) bindings[3];
        this.tvWallet = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with the full-invalidation bit.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 8 is accepted; a value that isn't an OnClickListener throws ClassCastException,
        // and any other id returns false.
        switch (variableId) {
            case 8:
                setOnClick((OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOnClick(@Nullable OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
            // OR keeps a pending invalidation bit, so 2 becomes 3 rather than 1.
            this.mDirtyFlags |= 1;
        }
        // Notifies registered callbacks of the change under id 8, then schedules executeBindings
        // to apply the listener.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public OnClickListener getOnClick() {
        return this.mOnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read after the lock is released; a listener stored after the flags were taken sets bit 1
        // again and is applied on the next pass.
        OnClickListener onClick = this.mOnClick;
        // Mask 3 covers both bits. After setOnClick alone the flags are 1, and 1 & 3 = 1; after
        // invalidateAll they are 2, and 2 & 3 = 2. Either way both views receive the same
        // listener, which may be null.
        if ((dirtyFlags & 3) != 0) {
            this.btnExchange.setOnClickListener(onClick);
            this.record.setOnClickListener(onClick);
        }
    }

    @NonNull
    public static ActivityPayWithVirtualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayWithVirtualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (ActivityPayWithVirtualBinding) DataBindingUtil.inflate(inflater, R.layout.activity_pay_with_virtual, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPayWithVirtualBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayWithVirtualBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then runs bind so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_pay_with_virtual, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPayWithVirtualBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayWithVirtualBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // A null or foreign tag fails equals and reaches the exception, whose message carries the
        // tag that was found.
        if ("layout/activity_pay_with_virtual_0".equals(view.getTag())) {
            return new ActivityPayWithVirtualBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
