/*
 * Binds the fragment_figure_selection layout to typed view fields. One click listener, supplied
 * through setOnClick or setVariable id 8, is applied to both close and previous. Setting the
 * listener ORs bit 0x1 into mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock and reassigns the listener when either
 * bit is set. The static inflate and bind methods verify the root tag before constructing the
 * binding.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class FragmentFigureSelectionBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only title and recyclerView are found by id, at slots 3 and 4. Slots 0 to 2 have no
        // entry and are resolved from binding tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    public final android.widget.LinearLayout activityAnnualCanvassing;
    public final android.widget.ImageView close;
    public final android.widget.TextView previous;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView title;
    // variables
    private android.view.View.OnClickListener mOnClick;
    /**
     * Starts with every bit set so a bind is reported as pending before the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFigureSelectionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root LinearLayout, 1 and 2 are the two clickable views, and 3 and 4
        // are the id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activityAnnualCanvassing = (android.widget.LinearLayout) bindings[0];
        // Slots 0 to 2 were located through their tags, and each tag is cleared once the view is
        // held.
        this.activityAnnualCanvassing.setTag(null);
        this.close = (android.widget.ImageView) bindings[1];
        this.close.setTag(null);
        this.previous = (android.widget.TextView) bindings[2];
        this.previous.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.title = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Must follow the field assignments because the rebind it requests writes listeners onto
        // close and previous.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        switch (variableId) {
            // Id 8 matches the id that setOnClick passes to notifyPropertyChanged. The cast throws
            // ClassCastException for any other non-null type.
            case 8:
                setOnClick((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null listener is accepted and, once bound, removes the click listener from both views.
     */
    public void setOnClick(android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full rebind is not dropped when the
            // listener changes.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of change id 8, then asks for a rebind so that executeBindings
        // applies the new listener.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public android.view.View.OnClickListener getOnClick() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so both views receive the same reference within this pass.
        android.view.View.OnClickListener onClick = mOnClick;
        // The mask 0x3 covers both bits. For example, after setOnClick alone the flags are 0x1,
        // and 0x1 & 0x3 is nonzero, so both views get the listener. With no bits set the views are
        // left as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            this.close.setOnClickListener(onClick);
            this.previous.setOnClickListener(onClick);
        }
    }
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/

    public static FragmentFigureSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return FragmentFigureSelectionBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFigureSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentFigureSelectionBinding>inflate(inflater, com.ixtetor.R.layout.fragment_figure_selection, root, attachToRoot, bindingComponent);
    }
    public static FragmentFigureSelectionBinding inflate(LayoutInflater inflater) {
        return FragmentFigureSelectionBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFigureSelectionBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixtetor.R.layout.fragment_figure_selection, null, false), bindingComponent);
    }
    public static FragmentFigureSelectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFigureSelectionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a view with a null
        // tag.
        if (!"layout/fragment_figure_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFigureSelectionBinding(bindingComponent, view);
    }
}
