/*
 * Ties the red packet details layout to its root LinearLayout and a RecyclerView, and holds one
 * nullable click listener. The constructor maps two slots, root at 0 and the list at 1, and marks
 * the binding dirty. setOnClick only stores the listener and sets no dirty bit, and
 * executeBindings clears the flags without touching any view, so pending-state checks depend only
 * on invalidateAll.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtetor.R;

public class ActivityPedPacketDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the RecyclerView is registered, at slot 1; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    @NonNull
    public final LinearLayout activityPedPacketDetails;
    private long mDirtyFlags;
    @Nullable
    private OnClickListener mOnClick;
    @NonNull
    public final RecyclerView recyclerView;

    public ActivityPedPacketDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: index 1 plus slot 0 for the root.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.activityPedPacketDetails = (LinearLayout) bindings[0];
        // The root's tag was needed only to match the layout in bind, so it is cleared after
        // mapping.
        this.activityPedPacketDetails.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // Sets the flags to 2 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero, including the initial -1 and the 2 from invalidateAll, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 goes to setOnClick; other ids return false, and a value of the wrong type throws at
        // the cast.
        switch (variableId) {
            case 8:
                setOnClick((OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOnClick(@Nullable OnClickListener OnClick) {
        // Stores the listener for getOnClick; it neither sets a dirty bit nor requests a rebind.
        this.mOnClick = OnClick;
    }

    @Nullable
    public OnClickListener getOnClick() {
        return this.mOnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags in one locked step, after which hasPendingBindings returns
        // false.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPedPacketDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPedPacketDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (ActivityPedPacketDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ped_packet_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPedPacketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPedPacketDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then runs bind so the tag is checked.
        return bind(inflater.inflate(R.layout.activity_ped_packet_details, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPedPacketDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPedPacketDetailsBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Only the exact tag for this layout passes; a null or other tag reaches the exception.
        if ("layout/activity_ped_packet_details_0".equals(view.getTag())) {
            return new ActivityPedPacketDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
