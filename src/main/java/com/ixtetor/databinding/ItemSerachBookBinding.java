/*
 * Gives typed access to the five child views of the book search list item and to its root
 * RelativeLayout. The views are looked up once through the id table, and callers then set text and
 * images on the public fields. setData stores a String but marks nothing dirty. executeBindings
 * just swaps mDirtyFlags to zero under the lock, so a pass changes no view. The static inflate
 * overloads all end in DataBindingUtil.inflate or in bind, and bind checks the root's tag before
 * constructing the binding.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ItemSerachBookBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists slots 1 to 5 for the children, and slot 0 is the root. An id missing from this table
     * would leave its field null.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_original_ivbook, 1);
        sViewsWithIds.put(R.id.item_original_tvtitle, 2);
        sViewsWithIds.put(R.id.item_original_tvdesc, 3);
        sViewsWithIds.put(R.id.item_original_tvstate, 4);
        sViewsWithIds.put(R.id.item_original_tvtag, 5);
    }
    // variables
    private String mData;

    // views
    public final android.widget.ImageView itemOriginalIvbook;
    public final android.widget.TextView itemOriginalTvdesc;
    public final android.widget.TextView itemOriginalTvstate;
    public final android.widget.TextView itemOriginalTvtag;
    public final android.widget.TextView itemOriginalTvtitle;
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts at -1L so that hasPendingBindings is true from construction until the first pass
     * clears the flags.
     */
    private long mDirtyFlags = -1L;

    public  ItemSerachBookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 6 slots, one for the root and five for the children, each read back and cast to
        // its expected type.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemOriginalIvbook = (android.widget.ImageView) bindings[1];
        this.itemOriginalTvdesc = (android.widget.TextView) bindings[3];
        this.itemOriginalTvstate = (android.widget.TextView) bindings[4];
        this.itemOriginalTvtag = (android.widget.TextView) bindings[5];
        this.itemOriginalTvtitle = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared once the root has been found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit 0x2 before scheduling, so the next executeBindings sees
                // a nonzero snapshot.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; the method returns false only after
            // executeBindings has zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Recognises variable id 3 alone. Any other id gives false, and a value that is not a String
     * throws at the cast.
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
        // Only stores the value; no view reads it during a binding pass.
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
        // Reading and zeroing the flags together means a concurrent invalidateAll either lands
        // before the snapshot or leaves a bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemSerachBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSerachBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSerachBookBinding)DataBindingUtil.inflate(inflater, R.layout.item_serach_book, root, attachToRoot, bindingComponent);
    }
    public static ItemSerachBookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSerachBookBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent with attachToRoot false, so the new view is returned unattached.
        return bind(inflater.inflate(R.layout.item_serach_book, null, false), bindingComponent);
    }
    public static ItemSerachBookBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSerachBookBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's marker string. Anything else throws a
        // RuntimeException that shows the tag found.
        if (!"layout/item_serach_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSerachBookBinding(bindingComponent, view);
    }
}
