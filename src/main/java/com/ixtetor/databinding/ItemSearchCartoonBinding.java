/*
 * Wraps the search cartoon list item so that its views can be reached as fields. The constructor
 * resolves the root ConstraintLayout and seven child views through the id table, and callers then
 * fill those views in directly. A String data variable can be set by id or through setData, but it
 * is only stored: setData sets no dirty bit and requests no rebind. executeBindings only takes and
 * clears mDirtyFlags under the lock and writes to no view. Instances come from the static inflate
 * and bind factories, which check the root's layout tag.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ItemSearchCartoonBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 7 to every child, in layout order. Slot 0 is always the root, so no child
     * carries a binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.author, 3);
        sViewsWithIds.put(R.id.editor, 4);
        sViewsWithIds.put(R.id.latest, 5);
        sViewsWithIds.put(R.id.divider_short, 6);
        sViewsWithIds.put(R.id.divider_long, 7);
    }
    // views
    public final android.widget.TextView author;
    public final android.widget.ImageView cover;
    public final android.view.View dividerLong;
    public final android.view.View dividerShort;
    public final android.widget.TextView editor;
    public final android.widget.TextView latest;
    // variables
    private String mData;

    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.TextView title;
    /**
     * All bits are set at start so that a pending pass is reported before invalidateAll narrows
     * the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public  ItemSearchCartoonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 8 slots, one per view. A cast fails if the view type in the layout at that
        // index differs from the one expected here.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.author = (android.widget.TextView) bindings[3];
        this.cover = (android.widget.ImageView) bindings[1];
        this.dividerLong = (android.view.View) bindings[7];
        this.dividerShort = (android.view.View) bindings[6];
        this.editor = (android.widget.TextView) bindings[4];
        this.latest = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's tag after lookup, so the view tag is free again once this binding is
        // built.
        this.mboundView0.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // A 0x2 flag marks a full rebind, and requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only variable id 3 is recognised. Any other id returns false, and a value that is not a
     * String makes the cast throw.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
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
        // Any String, including null, is kept as given and read back unchanged by getData.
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
        // Taking the flags and zeroing them in one locked step makes hasPendingBindings false
        // after each pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemSearchCartoonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchCartoonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSearchCartoonBinding)DataBindingUtil.inflate(inflater, R.layout.item_search_cartoon, root, attachToRoot, bindingComponent);
    }
    public static ItemSearchCartoonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchCartoonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent view and then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_search_cartoon, null, false), bindingComponent);
    }
    public static ItemSearchCartoonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchCartoonBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string exactly, or a RuntimeException
        // naming the actual tag is thrown.
        if (!"layout/item_search_cartoon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchCartoonBinding(bindingComponent, view);
    }
}
