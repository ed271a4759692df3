/*
 * Binds the item_cartoon_project layout, a cover image with title, author, editor, latest and
 * update views, to typed fields and one String variable. A static inflate or bind creates the
 * binding, and bind first checks that the view carries the expected layout tag. The constructor
 * maps the view tree once, stores seven references and schedules a first binding pass.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty-flag field under the
 * instance lock.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class ItemCartoonProjectBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 6 to the six child ids; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView author;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView editor;
    @NonNull
    public final TextView latest;
    private String mData;
    /**
     * -1 keeps the binding pending until the constructor's invalidateAll sets 2 and a later
     * executeBindings sets 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView tvUpdate;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.author, 3);
        sViewsWithIds.put(R.id.editor, 4);
        sViewsWithIds.put(R.id.latest, 5);
        sViewsWithIds.put(R.id.tv_update, 6);
    }

    public ItemCartoonProjectBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six mapped ids, with the highest index, 6, used for tvUpdate.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.author = (TextView) bindings[3];
        this.cover = (ImageView) bindings[1];
        this.editor = (TextView) bindings[4];
        this.latest = (TextView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the plain tag means a later bind on this root sees null and throws.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[2];
        this.tvUpdate = (ImageView) bindings[6];
        // Links the binding to its root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value is pending; this sets 2.
            this.mDirtyFlags = 2;
        }
        // Scheduling is left to the library, which later calls executeBindings.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that writes them, so the answer matches the
            // latest invalidate or reset.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 3 maps to a variable; the cast throws ClassCastException for a non-String
            // value.
            case 3:
                setData((String) variable);
                break;
            default:
                // Other ids leave the state untouched and return false.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(@Nullable String Data) {
        // Stores the string only; dirty flags and views stay as they are.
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
            // Taking and zeroing the flags together keeps an invalidateAll on another thread from
            // being lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemCartoonProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCartoonProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the instance from R.layout.item_cartoon_project, which is why
        // the cast holds.
        return (ItemCartoonProjectBinding) DataBindingUtil.inflate(inflater, R.layout.item_cartoon_project, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCartoonProjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCartoonProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the tag through bind.
        return bind(inflater.inflate(R.layout.item_cartoon_project, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCartoonProjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCartoonProjectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag after inflation; a mismatch or a null tag
        // throws.
        if ("layout/item_cartoon_project_0".equals(view.getTag())) {
            return new ItemCartoonProjectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
