/*
 * Connects the activity_topup_record layout to typed fields for its refreshLayout and
 * recyclerView, and holds a String data variable that no view reads. The constructor fills a
 * 3-slot array with mapBindings, casts each slot and schedules a first pass. setData only stores
 * the value, and executeBindings only clears the dirty flags. The static inflate and bind methods
 * end in bind's root-tag check.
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

public class ActivityTopupRecordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots 1 and 2. Slot 0, the root LinearLayout, is absent from the map
     * and has its tag cleared instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    private final android.widget.LinearLayout rootView;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout refreshLayout;
    // variables
    private String mData;

    public ActivityTopupRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots, indexes 0 to 2, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.refreshLayout = (com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout) bindings[1];
        // Registers the binding on the root, then sets flag 0x2 and schedules the first pass.
        setRootTag(root);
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
        // Id 3 goes to setData; other ids return false, and a non-String value throws
        // ClassCastException.
        switch (variableId) {
            case 3 :
                setData((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(String Data) {
        // Stores the value only: no flag is raised and no rebind is scheduled, since no view shows
        // the value.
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
        synchronized(this) {
            // Copies and zeroes the flags under the lock. No view binds a variable, so nothing
            // else runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityTopupRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTopupRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding, attaching it to root only
        // when attachToRoot is true.
        return (ActivityTopupRecordBinding)DataBindingUtil.<ActivityTopupRecordBinding>inflate(inflater, com.ixtetor.R.layout.activity_topup_record, root, attachToRoot, bindingComponent);
    }
    public static ActivityTopupRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTopupRecordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is left unattached, then goes through bind's tag
        // check.
        return bind(inflater.inflate(com.ixtetor.R.layout.activity_topup_record, null, false), bindingComponent);
    }
    public static ActivityTopupRecordBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTopupRecordBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_topup_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTopupRecordBinding(bindingComponent, view);
    }
}
