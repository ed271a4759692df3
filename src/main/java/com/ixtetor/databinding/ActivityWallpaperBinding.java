/*
 * Connects the activity_wallpaper layout to typed fields for its refreshLayout, recyclerView,
 * cover frame and img view, and holds a String data variable that no view reads. The constructor
 * fills a 5-slot array with mapBindings, casts each slot and schedules a first pass. setData only
 * stores the value, and executeBindings only clears the dirty flags. The static inflate and bind
 * methods end in bind's root-tag check.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ActivityWallpaperBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots 1 to 4. The root FrameLayout at slot 0 is absent from the map and
     * is the one view whose tag is cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.cover, 3);
        sViewsWithIds.put(R.id.img, 4);
    }
    // views
    public final android.widget.FrameLayout cover;
    public final android.widget.ImageView img;
    private final android.widget.FrameLayout rootView;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout refreshLayout;
    // variables
    private String mData;

    public ActivityWallpaperBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots, indexes 0 to 4. Each cast needs the layout to keep that view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cover = (android.widget.FrameLayout) bindings[3];
        this.img = (android.widget.ImageView) bindings[4];
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.refreshLayout = (com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2 so the binding reports pending bindings until the
                // next executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 goes to setData; other ids return false, and a non-String value throws
        // ClassCastException.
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
        // No flag or notification follows, so a new value triggers no rebind and is only visible
        // through getData.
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
        synchronized(this) {
            // Zeroing under the lock lets a concurrent invalidateAll set bits for a later pass. No
            // view binds a variable, so nothing else is done.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityWallpaperBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWallpaperBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityWallpaperBinding)DataBindingUtil.<ActivityWallpaperBinding>inflate(inflater, com.ixtetor.R.layout.activity_wallpaper, root, attachToRoot, bindingComponent);
    }
    public static ActivityWallpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWallpaperBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixtetor.R.layout.activity_wallpaper, null, false), bindingComponent);
    }
    public static ActivityWallpaperBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWallpaperBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root tagged exactly layout/activity_wallpaper_0 is accepted. Anything else, null
        // included, throws a RuntimeException naming the tag found.
        if (!"layout/activity_wallpaper_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWallpaperBinding(bindingComponent, view);
    }
}
