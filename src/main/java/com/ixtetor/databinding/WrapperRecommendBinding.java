/*
 * Binds the wrapper_recommend layout and exposes its swipe-refresh layout, recycler view and
 * back-to-top button as typed fields. A binding comes either from one of the inflate overloads or
 * from bind on a view that is already inflated, and the root tag of that view must match the
 * layout. The constructor resolves every view once through mapBindings. Pending work is one long
 * kept under the instance lock: construction and invalidateAll set it, executeBindings clears it,
 * and hasPendingBindings reports whether it is non-zero.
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

public class WrapperRecommendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the
     * three ids fill slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ImageButton backTop;
    private final FrameLayout mboundView0;
    public final RecyclerView recyclerView;
    private android.view.View.OnClickListener mOnClick;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Starts at -1 (every bit set), so a new binding reports pending work until executeBindings
     * runs. invalidateAll then narrows it to 2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.back_top, 3);
    }

    public WrapperRecommendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 is the root plus the three id-mapped views. A view missing from the layout
        // leaves its slot null, and the field cast from it is null too.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backTop = ((ImageButton) bindings[3]);
        this.mboundView0 = ((FrameLayout) bindings[0]);
        // Clears the root's layout tag, and setRootTag then attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        this.recyclerView = ((RecyclerView) bindings[2]);
        this.refreshLayout = ((SwipeRefreshLayout) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the one in executeBindings, so that read-and-clear step never drops
        // this mark.
        synchronized (this) {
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
        // Only variable id 8 is accepted, and its value is cast to a click listener, so a value of
        // another type throws ClassCastException. Any other id returns false.
        switch (variableId) {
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
        // Only stores the reference. Nothing marks the flags dirty or requests a rebind.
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
            // Reads and resets the flags in one locked step. After this, hasPendingBindings
            // returns false until invalidateAll marks them again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static WrapperRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WrapperRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WrapperRecommendBinding)DataBindingUtil.<WrapperRecommendBinding>inflate(inflater, com.ixtetor.R.layout.wrapper_recommend, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WrapperRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WrapperRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind, so the root-tag check
        // still applies.
        return bind(inflater.inflate(com.ixtetor.R.layout.wrapper_recommend, null, false), bindingComponent);
    }
    @NonNull
    public static WrapperRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WrapperRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view with any other tag, such as a root inflated from a different layout,
        // before the constructor's casts could fail.
        if (!"layout/wrapper_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WrapperRecommendBinding(bindingComponent, view);
    }
}
