/*
 * Binds the item_novel layout, a LinearLayout root holding one title TextView, to a typed field.
 * The constructor fills a two-slot array, with the root in slot 0 and the title in slot 1, then
 * marks itself dirty and requests a rebind. Every inflate and bind factory ends in that
 * constructor. A String data variable is stored and read back, and executeBindings only clears the
 * dirty flags.
 */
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

public class ItemNovelBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Has a single entry: title_novel goes to slot 1, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private String mData;
    /**
     * Pending-work flags, accessed only under the lock on this.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TextView titleNovel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_novel, 1);
    }

    public ItemNovelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit is set until invalidateAll stores 2.
        mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that bind checked; setRootTag then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.titleNovel = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Schedules executeBindings; it is called after the lock is released.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Id 3 accepts a String and returns true, while a non-String value under id 3 throws
     * ClassCastException. Other ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setData((String) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Only stores the value; no flag change or rebind follows.
     */
    public void setData(String Data) {
        this.mData = Data;
    }

    public String getData() {
        return this.mData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock; nothing is written to titleNovel.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemNovelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNovelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate item_novel under root and build the binding.
        return (ItemNovelBinding) DataBindingUtil.inflate(inflater, R.layout.item_novel, root, attachToRoot, bindingComponent);
    }

    public static ItemNovelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNovelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the result through bind.
        return bind(inflater.inflate(R.layout.item_novel, null, false), bindingComponent);
    }

    public static ItemNovelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNovelBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException showing the tag found unless it equals this layout's marker
        // string.
        if ("layout/item_novel_0".equals(view.getTag())) {
            return new ItemNovelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
