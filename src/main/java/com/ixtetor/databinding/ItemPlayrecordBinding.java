/*
 * Binds the item_playrecord layout to typed fields: a RelativeLayout root exposed as
 * CollectionLinearlayout, a cover image, and name, episode number, type and time texts. The
 * constructor fills a six-slot array from the static id table, with the root in slot 0, casts each
 * slot into its field and schedules a first rebind. All inflate and bind factories end in that
 * constructor. A String data variable is stored and read back, and executeBindings only resets the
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.PreviewImageView;

public class ItemPlayrecordBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds ids for slots 1 to 5; for example, R.id.type goes to slot 4 and R.id.time to slot 5.
     * The root has no id entry and takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root view of the layout, taken from slot 0 of the mapped array.
     */
    public final RelativeLayout CollectionLinearlayout;
    public final TextView episodeNo;
    public final PreviewImageView ivCover;
    public final TextView name;
    private String mData;
    /**
     * Pending-work bits, guarded by the lock on this; a nonzero value makes hasPendingBindings
     * return true.
     */
    private long mDirtyFlags;
    public final TextView time;
    public final TextView type;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.episodeNo, 3);
        sViewsWithIds.put(R.id.type, 4);
        sViewsWithIds.put(R.id.time, 5);
    }

    public ItemPlayrecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit is set until invalidateAll overwrites the value with 2.
        mDirtyFlags = -1;
        // Mapping fails on the casts below if a view's type in the layout does not match its
        // field.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.CollectionLinearlayout = (RelativeLayout) bindings[0];
        // Removes the marker tag that bind checked; setRootTag below then links the root to this
        // binding.
        this.CollectionLinearlayout.setTag(null);
        this.episodeNo = (TextView) bindings[3];
        // Slot 1 must hold a PreviewImageView, or the cast throws ClassCastException.
        this.ivCover = (PreviewImageView) bindings[1];
        this.name = (TextView) bindings[2];
        this.time = (TextView) bindings[5];
        this.type = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Called after the lock is released, so scheduling runs outside the synchronized block.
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
     * Id 3 sets a String, and a value of another type throws ClassCastException. Unknown ids
     * return false.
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
     * Stores the value without marking anything dirty or requesting a rebind.
     */
    public void setData(String Data) {
        this.mData = Data;
    }

    public String getData() {
        return this.mData;
    }

    /**
     * No observed fields exist, so this always returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock; no view is updated.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemPlayrecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPlayrecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates inflation and binding creation for item_playrecord to DataBindingUtil.
        return (ItemPlayrecordBinding) DataBindingUtil.inflate(inflater, R.layout.item_playrecord, root, attachToRoot, bindingComponent);
    }

    public static ItemPlayrecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPlayrecordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then lets bind perform the tag check.
        return bind(inflater.inflate(R.layout.item_playrecord, null, false), bindingComponent);
    }

    public static ItemPlayrecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPlayrecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag leads to a RuntimeException that reports the tag.
        if ("layout/item_playrecord_0".equals(view.getTag())) {
            return new ItemPlayrecordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
