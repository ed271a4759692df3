/*
 * Binds the item_cartoon layout to typed view references and one String variable. A static factory
 * either inflates the layout or checks the tag on an existing view, and the constructor then walks
 * the view tree once through mapBindings, casting each filled slot into a public field. The
 * dirty-flag field, read and written while synchronized on the instance, links invalidateAll,
 * hasPendingBindings and executeBindings: invalidateAll marks work and asks for a rebind, and
 * executeBindings clears the flags.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class ItemCartoonBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns; slot 0 is kept
     * for the root, so the seven ids fill slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView introduce;
    @NonNull
    public final LinearLayout itemBg;
    @NonNull
    public final ImageView ivTag;
    @NonNull
    public final ImageView ivWorkIcon;
    @NonNull
    public final FrameLayout layoutDubbingLabel;
    private String mData;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before the
     * constructor's invalidateAll sets it to 2; 0 means nothing is pending.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView voice;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_dubbing_label, 1);
        sViewsWithIds.put(R.id.iv_work_icon, 2);
        sViewsWithIds.put(R.id.voice, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.introduce, 5);
        sViewsWithIds.put(R.id.time, 6);
        sViewsWithIds.put(R.id.iv_tag, 7);
    }

    public ItemCartoonBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is the root slot plus the seven mapped ids, which matches the highest index, 7, read
        // below.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.introduce = (TextView) bindings[5];
        this.itemBg = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping has used it; bind matches on that tag, so it
        // finds null from here on.
        this.itemBg.setTag(null);
        this.ivTag = (ImageView) bindings[7];
        this.ivWorkIcon = (ImageView) bindings[2];
        this.layoutDubbingLabel = (FrameLayout) bindings[1];
        this.time = (TextView) bindings[6];
        this.title = (TextView) bindings[4];
        this.voice = (ImageView) bindings[3];
        // Attaches this binding to the root view so that library lookups from the view return it.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests sees complete view
        // references.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending; 2 is the value set here.
            this.mDirtyFlags = 2;
        }
        // Called outside the lock; the library schedules executeBindings instead of running it
        // inline.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 3 is accepted; a non-String value throws ClassCastException at the
            // cast, and null is stored as it is.
            case 3:
                setData((String) variable);
                break;
            default:
                // Unknown ids are reported as false and leave mData unchanged.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(@Nullable String Data) {
        // Only stores the value; no dirty flag changes and no view is touched here.
        this.mData = Data;
    }

    @Nullable
    public String getData() {
        return this.mData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Snapshot and reset happen together under the lock, so an invalidateAll on another
            // thread either lands before the reset or leaves a fresh non-zero value after it.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemCartoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCartoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds this binding from the layout id, so the cast holds for
        // R.layout.item_cartoon.
        return (ItemCartoonBinding) DataBindingUtil.inflate(inflater, R.layout.item_cartoon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCartoonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCartoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view through bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.item_cartoon, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCartoonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCartoonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A freshly inflated root carries this tag; any other value, null included, falls through
        // to the exception.
        if ("layout/item_cartoon_0".equals(view.getTag())) {
            return new ItemCartoonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
