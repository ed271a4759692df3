package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;

/**
 * Binding for the activity_my_treasure layout; one click listener is shared by fragmelayout and
 * recyclerView.
 */
public class ActivityMyTreasureBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 8 are id-only views; slots 1 and 2 are the bound views found without ids, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.results, 3);
        sViewsWithIds.put(R.id.defaultc, 4);
        sViewsWithIds.put(R.id.introduce, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.time, 7);
        sViewsWithIds.put(R.id.content, 8);
    }

    public final TextView content;
    public final ImageView defaultc;
    public final FrameLayout fragmelayout;
    public final LinearLayout introduce;
    public final TextView name;
    public final RecyclerView recyclerView;
    public final LinearLayout results;
    public final TextView time;
    private View.OnClickListener mOnClick;
    private final LinearLayout mboundView0;
    /**
     * All bits set at start, so hasPendingBindings is true until the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyTreasureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover indexes 0 to 8; changing a view's slot needs both this map and the
        // matching index in the constructor to change.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[8];
        this.defaultc = (ImageView) bindings[4];
        this.fragmelayout = (FrameLayout) bindings[1];
        // The tag is cleared only on views that were tagged for binding: the root and the two
        // click targets.
        this.fragmelayout.setTag(null);
        this.introduce = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[6];
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.results = (LinearLayout) bindings[3];
        this.time = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 stands for a full invalidate; executeBindings treats it like a listener change
            // because it tests the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 8 is the click listener; unknown ids return false and change nothing.
            case 8:
                setOnClick((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOnClick(View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
            // Setting 0x1 before requestRebind ensures the scheduled pass sees the listener as
            // changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset are done under one lock so concurrent setters are not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickAndroidViewViewOnClickListener = mOnClick;

        // Both views get the same listener, so the handler must tell them apart by the view it
        // receives.
        if ((dirtyFlags & 0x3L) != 0) {
            this.fragmelayout.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.recyclerView.setOnClickListener(onClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Inflates the layout with the given binding component.
     *
     * @param inflater         The LayoutInflater used to inflate the layout.
     * @param root             The parent ViewGroup, may be null.
     * @param attachToRoot     Whether the inflated layout is attached to {@code root}.
     * @param bindingComponent The bindingComponent to use in the binding.
     * @return The binding for the inflated layout
     */
    public static ActivityMyTreasureBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                    boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMyTreasureBinding>inflate(inflater, R.layout.activity_my_treasure, root, attachToRoot,
                bindingComponent);
    }

    /**
     * Inflates the layout with the default binding component.
     *
     * @param inflater     The LayoutInflater used to inflate the layout.
     * @param root         The parent ViewGroup, may be null.
     * @param attachToRoot Whether the inflated layout is attached to {@code root}.
     * @return The binding for the inflated layout
     */
    public static ActivityMyTreasureBinding inflate(LayoutInflater inflater,
                                                    ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the default binding component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The binding object for the inflated layout
     */
    public static ActivityMyTreasureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the given binding component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The binding object for the inflated layout
     */
    public static ActivityMyTreasureBinding inflate(LayoutInflater inflater,
                                                    DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_my_treasure, null, false), bindingComponent);
    }

    /**
     * Binds to the inflated root View using the default bindingComponent.
     *
     * @param view The view to bind to.
     * @return The generated Binding object.
     */
    public static ActivityMyTreasureBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to the inflated root View using the given bindingComponent.
     *
     * @param view             The view to bind to.
     * @param bindingComponent The bindingComponent to use in the binding.
     * @return The generated Binding object.
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    public static ActivityMyTreasureBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this exact layout tag is accepted; anything else throws
        // RuntimeException with the tag it found.
        if (!"layout/activity_my_treasure_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyTreasureBinding(bindingComponent, view);
    }
}
