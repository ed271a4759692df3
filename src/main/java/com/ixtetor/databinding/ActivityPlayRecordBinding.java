/*
 * Ties the play record layout to its root RelativeLayout, a RecyclerView and a LinearLayout, and
 * holds one nullable String value. The constructor maps three slots from the view tree, clears the
 * root's tag, attaches the binding to the root and marks it dirty. invalidateAll and
 * executeBindings set and clear the dirty flags under the instance lock, and setData only stores
 * the value for getData.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtetor.R;

public class ActivityPlayRecordBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The RecyclerView takes slot 1 and the LinearLayout slot 2; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerview, 1);
        sViewsWithIds.put(R.id.bg_state, 2);
    }

    @NonNull
    public final LinearLayout bgState;
    /**
     * Holds the value given to setData or to setVariable with id 3.
     */
    private String mData;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerview;

    public ActivityPlayRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: the highest index 2 plus slot 0 for the root.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bgState = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag was only needed for the check in bind, so it is cleared once
        // mapped.
        this.rootLayout.setTag(null);
        this.recyclerview = (RecyclerView) bindings[1];
        // Attaches this binding to the root so it can be recovered from the view; it runs after
        // every field is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 overwrites any earlier bits and leaves hasPendingBindings true until
            // executeBindings runs.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; a non-String value throws ClassCastException, and any other id
        // returns false.
        switch (variableId) {
            case 3:
                setData((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(@Nullable String Data) {
        // Stores the value without marking the binding dirty.
        this.mData = Data;
    }

    @Nullable
    public String getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags in one locked step; no view is updated.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPlayRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPlayRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // The cast relies on the layout resource producing this binding class.
        return (ActivityPlayRecordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_play_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPlayRecordBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then runs bind so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_play_record, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPlayRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPlayRecordBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // A null tag or one from another layout fails equals and reaches the exception, whose
        // message shows the tag found.
        if ("layout/activity_play_record_0".equals(view.getTag())) {
            return new ActivityPlayRecordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
