package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixtetor.R;

/**
 * Binding for the activity_log_detail layout; setData only stores the string, so no view ever
 * shows it.
 */
public class ActivityLogDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the indexes read in the constructor; slot 0 is the root and
        // has no id entry.
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.rl_back, 3);
        sViewsWithIds.put(R.id.hori_listview, 4);
    }

    public final RecyclerView horiListview;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final RelativeLayout rlBack;
    /**
     * This field holds the root RelativeLayout from slot 0 and hides the root view of the
     * superclass.
     */
    public final RelativeLayout root;
    private String mData;
    /**
     * Starts all bits set so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityLogDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.horiListview = (RecyclerView) bindings[4];
        this.recyclerView = (RecyclerView) bindings[2];
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.rlBack = (RelativeLayout) bindings[3];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind, although executeBindings here only clears the flags.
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
            // Only variable id 3 is handled; a value that is not a String throws
            // ClassCastException at the cast.
            case 3:
                setData((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(String Data) {
        // This sets no dirty bit and requests no rebind, so a change to it does not by itself
        // schedule a rebind.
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
        synchronized (this) {
            // The flags are cleared under the lock; no view is updated since no expression reads
            // mData.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
    public static ActivityLogDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLogDetailBinding>inflate(inflater, R.layout.activity_log_detail, root, attachToRoot,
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
    public static ActivityLogDetailBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the default binding component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The binding object for the inflated layout
     */
    public static ActivityLogDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the given binding component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The binding object for the inflated layout
     */
    public static ActivityLogDetailBinding inflate(LayoutInflater inflater,
                                                   DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_log_detail, null, false), bindingComponent);
    }

    /**
     * Binds to the inflated root View using the default bindingComponent.
     *
     * @param view The view to bind to.
     * @return The generated Binding object.
     */
    public static ActivityLogDetailBinding bind(View view) {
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
    public static ActivityLogDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout is the root tag so use the view
        if (!"layout/activity_log_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLogDetailBinding(bindingComponent, view);
    }

}
