/*
 * Binds the fragment_mix_log layout to typed fields for its app bar, toolbar, tab layout, right
 * button and MixLogFrame container. The constructor resolves the views once through mapBindings. A
 * synchronized dirty-flag word tracks pending bind passes: invalidateAll sets it and
 * executeBindings clears it. The title variable, set by setTitle or setVariable id 18, is only
 * stored, and executeBindings writes nothing to the views.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class FragmentMixLogBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the slot numbers for the id'd views. Slot 0 is the root CoordinatorLayout, which has
     * no entry here, so the bindings array has six slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.btn_right, 4);
        sViewsWithIds.put(R.id.container, 5);
    }
    // views
    public final android.support.design.widget.AppBarLayout appbar;
    public final android.widget.ImageView btnRight;
    public final com.ixtetor.view.MixLogFrame container;
    /**
     * Held so the root's layout tag can be cleared in the constructor.
     */
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    public final com.flyco.tablayout.CommonTabLayout tabLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private String mTitle;
    /**
     * Initially all ones, so hasPendingBindings returns true even before invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMixLogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Resolves all six views in one pass. For example, R.id.container maps to 5 and is then
        // cast to MixLogFrame.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.btnRight = (android.widget.ImageView) bindings[4];
        this.container = (com.ixtetor.view.MixLogFrame) bindings[5];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabLayout = (com.flyco.tablayout.CommonTabLayout) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        // Requested last so that no rebind is scheduled before the final fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces any pending bits with 0x2, which is still
            // nonzero, so a pass stays pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 18 is the only id handled, and the String cast throws on any other non-null type.
        // Unknown ids return false.
        switch (variableId) {
            case 18:
                setTitle((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Keeps the value for getTitle only. No dirty bit is set and no rebind is requested.
     */
    public void setTitle(String Title) {
        this.mTitle = Title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the pending state in one locked step. Afterwards hasPendingBindings returns false
        // until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMixLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return FragmentMixLogBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMixLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMixLogBinding>inflate(inflater, com.ixtetor.R.layout.fragment_mix_log, root, attachToRoot, bindingComponent);
    }
    public static FragmentMixLogBinding inflate(LayoutInflater inflater) {
        return FragmentMixLogBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMixLogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root is detached and gets no layout params from a
        // container.
        return bind(inflater.inflate(com.ixtetor.R.layout.fragment_mix_log, null, false), bindingComponent);
    }
    public static FragmentMixLogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMixLogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this root tag. Any other view throws, with
        // the tag it actually found included in the message.
        if (!"layout/fragment_mix_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMixLogBinding(bindingComponent, view);
    }
}
