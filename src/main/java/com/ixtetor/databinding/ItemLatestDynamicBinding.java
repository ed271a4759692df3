/*
 * Binds the item_latest_dynamic layout to typed view fields. The constructor walks the inflated
 * tree once, letting sViewsWithIds place each of eleven id-bearing views at a fixed array slot,
 * with the root at slot 0, and then casts each slot into its field. Callers enter through the
 * static inflate or bind methods, and bind first checks the root's marker tag. Dirty flags, read
 * and written under this object's lock, record whether a rebind pass is due, and that pass clears
 * them.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.PreviewImageView;
import com.ixtetor.view.SlantedTextView;

public class ItemLatestDynamicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root, so these
     * slots run from 1 to 11.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView author;
    public final TextView commentCount;
    public final View cover;
    public final PreviewImageView img;
    public final ImageView ivComment;
    public final TextView logCount;
    /**
     * Starts with every bit set, so a new binding reports pending work until its first rebind
     * pass.
     */
    private long mDirtyFlags = -1L;
    private String mData;
    private final RelativeLayout mboundView0;
    public final TextView playCount;
    public final SlantedTextView splante;
    public final TextView tag;
    public final TextView title;
    public final ImageView tvUpdate;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.tag, 2);
        sViewsWithIds.put(R.id.play_count, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.author, 5);
        sViewsWithIds.put(R.id.log_count, 6);
        sViewsWithIds.put(R.id.iv_comment, 7);
        sViewsWithIds.put(R.id.comment_count, 8);
        sViewsWithIds.put(R.id.splante, 9);
        sViewsWithIds.put(R.id.cover, 10);
        sViewsWithIds.put(R.id.tv_update, 11);
    }

    public ItemLatestDynamicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots hold the root plus the eleven ids; the count must exceed the highest slot
        // used, 11, or mapBindings has nowhere to put that view.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.author = (TextView) bindings[5];
        this.commentCount = (TextView) bindings[8];
        this.cover = (View) bindings[10];
        this.img = (PreviewImageView) bindings[1];
        this.ivComment = (ImageView) bindings[7];
        this.logCount = (TextView) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag that bind() tests, so a second bind() on this root fails the check
        // and throws instead of building another binding.
        this.mboundView0.setTag(null);
        this.playCount = (TextView) bindings[3];
        this.splante = (SlantedTextView) bindings[9];
        this.tag = (TextView) bindings[2];
        this.title = (TextView) bindings[4];
        this.tvUpdate = (ImageView) bindings[11];
        setRootTag(root);
        // Sets the flags non-zero and schedules executeBindings, so the first pass runs later
        // rather than inside this constructor.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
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
     * Only id 3 is handled, and its value must be a String or the cast throws ClassCastException;
     * any other id returns false, telling the caller this layout does not use it.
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
     * Only stores the value; the dirty flags are left alone, so this call does not change what
     * hasPendingBindings returns.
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
     * Reads and zeroes the flags under the lock, which is what makes hasPendingBindings return
     * false afterwards.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemLatestDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLatestDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemLatestDynamicBinding) DataBindingUtil.inflate(inflater, R.layout.item_latest_dynamic, root, attachToRoot, bindingComponent);
    }

    public static ItemLatestDynamicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and passes the new root straight to bind.
     */
    public static ItemLatestDynamicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_latest_dynamic, null, false), bindingComponent);
    }

    public static ItemLatestDynamicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLatestDynamicBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_latest_dynamic_0".equals(view.getTag())) {
            return new ItemLatestDynamicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
