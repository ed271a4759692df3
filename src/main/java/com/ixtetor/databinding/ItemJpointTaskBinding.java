/*
 * Holds the three text views of a task row from item_jpoint_task (title, subtitle and a get
 * button), plus the private LinearLayout root. Creation goes through inflate or bind, which verify
 * the root's layout tag before the constructor maps slot 0 to the root and slots 1 to 3 to the ids
 * in sViewsWithIds. invalidateAll marks the binding dirty, hasPendingBindings reports it, and
 * executeBindings clears the flag without touching any view. The String set through setVariable or
 * setData is kept only for getData.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ItemJpointTaskBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_subtitle, 2);
        // Slots 1 to 3 plus the root's slot 0 make the count of 4 that the constructor passes to
        // mapBindings.
        sViewsWithIds.put(R.id.btn_get, 3);
    }
    // views
    public final android.widget.TextView btnGet;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvSubtitle;
    public final android.widget.TextView tvTitle;
    // variables
    private String mData;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemJpointTaskBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the view type the layout declares for that slot, or
        // construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnGet = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that bind looks for, so this view cannot be
        // bound a second time.
        this.mboundView0.setTag(null);
        this.tvSubtitle = (android.widget.TextView) bindings[2];
        this.tvTitle = (android.widget.TextView) bindings[1];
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
        // Returns true only for id 3. A caller binding by id can check the result to see whether
        // this layout declares that variable.
        boolean variableSet = true;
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

    /**
     * Stored only; nothing is marked dirty and no rebind is requested.
     */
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
        // The snapshot and reset happen together under the lock, so a concurrent invalidateAll is
        // either taken into this pass or left for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemJpointTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemJpointTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemJpointTaskBinding>inflate(inflater, R.layout.item_jpoint_task, root, attachToRoot, bindingComponent);
    }
    public static ItemJpointTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The parent is null and attachToRoot is false, so the returned root is detached and must be
     * added to a container by the caller.
     */
    public static ItemJpointTaskBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_jpoint_task, null, false), bindingComponent);
    }
    public static ItemJpointTaskBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemJpointTaskBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check stops slots from being mapped onto a view from a different layout.
        if (!"layout/item_jpoint_task_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemJpointTaskBinding(bindingComponent, view);
    }
}
