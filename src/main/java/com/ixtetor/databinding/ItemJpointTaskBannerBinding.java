/*
 * Gives typed access to the banner row of item_jpoint_task_banner: a PreviewImageView in slot 1
 * under a LinearLayout root in slot 0. The inflate and bind methods produce an instance after
 * checking the root's layout tag. The constructor resolves both slots and schedules a first pass.
 * A locked long of dirty flags is set by invalidateAll and cleared by executeBindings, which
 * changes no view, and the String variable is only stored.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ItemJpointTaskBannerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the banner image has an id entry. Its slot 1 plus the root's slot 0 give the count
        // of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.iv_banner, 1);
    }
    // views
    public final com.ixtetor.view.PreviewImageView ivBanner;
    /**
     * Root layout, held privately; code outside this class reaches only ivBanner.
     */
    private final android.widget.LinearLayout mboundView0;
    // variables
    private String mData;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemJpointTaskBannerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ivBanner = (com.ixtetor.view.PreviewImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout marker from the root's tag, so bind refuses this view afterwards.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. The constructor calls this method, so
                // hasPendingBindings stays true until the first executeBindings.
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
            // Only id 3 is accepted. Any other id leaves the binding unchanged and returns false.
            switch (variableId) {
                case 3 :
                    setData((String) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setData(String Data) {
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
        // Reads and clears the flags under the lock. No view depends on them, so the pass only
        // resets pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemJpointTaskBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemJpointTaskBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemJpointTaskBannerBinding>inflate(inflater, R.layout.item_jpoint_task_banner, root, attachToRoot, bindingComponent);
    }
    public static ItemJpointTaskBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemJpointTaskBannerBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_jpoint_task_banner, null, false), bindingComponent);
    }
    public static ItemJpointTaskBannerBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemJpointTaskBannerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or a root already bound, has a different or null
        // tag and throws here.
        if (!"layout/item_jpoint_task_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemJpointTaskBannerBinding(bindingComponent, view);
    }
}
