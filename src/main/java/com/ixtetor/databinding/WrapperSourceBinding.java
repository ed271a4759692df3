/*
 * Binds the wrapper_source layout in the same way as WrapperRecommendBinding, with one extra add
 * button next to the refresh layout, recycler view and back-to-top button. Views are resolved once
 * in the constructor from the slots given by sViewsWithIds. A long dirty mark guarded by the
 * instance lock is set at construction and by invalidateAll, and cleared by executeBindings. The
 * click listener variable is stored and returned and is not applied to a view here.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.ixtetor.R;

public class WrapperSourceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; refresh_layout, recycler_view, back_top and add take slots 1 to 4, and
     * the constructor's casts index the same slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ImageButton add;
    public final ImageButton backTop;
    private final FrameLayout mboundView0;
    public final RecyclerView recyclerView;
    private android.view.View.OnClickListener mOnClick;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.back_top, 3);
        sViewsWithIds.put(R.id.add, 4);
    }

    public WrapperSourceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 5 slots, the root plus the four mapped ids. Any id absent from the inflated
        // layout yields a null field.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.add = ((ImageButton) bindings[4]);
        this.backTop = ((ImageButton) bindings[3]);
        this.mboundView0 = ((FrameLayout) bindings[0]);
        // Drops the layout tag from the root so that setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        this.recyclerView = ((RecyclerView) bindings[2]);
        this.refreshLayout = ((SwipeRefreshLayout) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marking and clearing share the lock on this, so a concurrent executeBindings cannot
            // lose the mark.
            mDirtyFlags = 2;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 8 is routed to setOnClick, and every other id returns false. A value
            // that is not a View.OnClickListener fails the cast.
            case 8:
                setOnClick((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        // Assigns the field only, without touching mDirtyFlags or calling requestRebind.
        this.mOnClick = OnClick;
    }

    @Nullable
    public android.view.View.OnClickListener getOnClick() {
        return mOnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and zeroes the flags atomically, and nothing else reads the
            // snapshot afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static WrapperSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WrapperSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WrapperSourceBinding)DataBindingUtil.<WrapperSourceBinding>inflate(inflater, com.ixtetor.R.layout.wrapper_source, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WrapperSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WrapperSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached (null parent, attach false) and then delegates to bind, which
        // validates the root tag.
        return bind(inflater.inflate(com.ixtetor.R.layout.wrapper_source, null, false), bindingComponent);
    }
    @NonNull
    public static WrapperSourceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WrapperSourceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that names the actual tag when the view was not inflated from
        // wrapper_source.
        if (!"layout/wrapper_source_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WrapperSourceBinding(bindingComponent, view);
    }
}
