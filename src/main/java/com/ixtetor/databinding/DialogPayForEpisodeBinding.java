/*
 * Maps the pay-for-episode dialog's six views into fields and holds one string variable, data,
 * that no view reads. setData and setVariable with id 3 only store the string. executeBindings
 * just takes and clears the pending flags, which the constructor sets to 0x2 through
 * invalidateAll. The dialog's views are therefore configured by the caller through the exposed
 * fields. Instances come from the static inflate methods, or from bind on a view that carries this
 * layout's root tag.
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

public class DialogPayForEpisodeBinding extends ViewDataBinding {

    @Nullable private static final IncludedLayouts sIncludes = null;
    @Nullable private static final SparseIntArray sViewsWithIds;

    static {
        // Resource ids map into slots 1 to 5 (close, insufficient, tv_tip, top_up, current); slot
        // 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.insufficient, 2);
        sViewsWithIds.put(R.id.tv_tip, 3);
        sViewsWithIds.put(R.id.top_up, 4);
        sViewsWithIds.put(R.id.current, 5);
    }

    // views
    public final TextView close;

    @NonNull
    public final TextView current;

    @NonNull
    public final RelativeLayout dialogRl;

    @NonNull
    public final ImageView insufficient;

    @NonNull
    public final TextView topUp;
    @NonNull
    public final TextView tvTip;

    // variables
    private String mData;

    // runtime
    private long mDirtyFlags = -1;

    public DialogPayForEpisodeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root layout plus the five views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.close = (TextView) bindings[1];
        this.current = (TextView) bindings[5];
        this.dialogRl = (RelativeLayout) bindings[0];
        // Only the root carries a binding tag to clear; the views mapped by id keep their tags.
        this.dialogRl.setTag(null);
        this.insufficient = (ImageView) bindings[2];
        this.topUp = (TextView) bindings[4];
        this.tvTip = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Makes hasPendingBindings return true until the first executeBindings clears the
                // flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only invalidateAll ever makes the flags nonzero here, because setData sets no bit.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 3 goes to setData; a non-String value throws ClassCastException, and any other id returns
     * false.
     */
    public boolean setVariable(int variableId, Object variable)  {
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

    /**
     * Sets no dirty bit and requests no rebind, so this call changes neither the views nor
     * hasPendingBindings.
     */
    public void setData(@Nullable String Data) {
        // not used, ignore
        this.mData = Data;
    }
    @Nullable
    public String getData() {
        return mData;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass observes 0 fields, so no change notification can arrive here.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock is the whole effect of a pass: afterwards
        // hasPendingBindings returns false, and no view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogPayForEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPayForEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogPayForEpisodeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_pay_for_episode, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogPayForEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPayForEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent container, then runs the result through bind's root-tag check.
        return bind(inflater.inflate(R.layout.dialog_pay_for_episode, null, false), bindingComponent);
    }
    @NonNull
    public static DialogPayForEpisodeBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPayForEpisodeBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is missing or belongs to another layout throws here rather than being
        // cast into the wrong fields.
        if (!"layout/dialog_pay_for_episode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPayForEpisodeBinding(bindingComponent, view);
    }
}
