/*
 * Connects the activity_test layout to typed fields for its toolbar, title, scroll view, bottom
 * bar, comment field and send button, and holds a String data variable that no view reads. The
 * constructor fills a 7-slot array with mapBindings, casts each slot and schedules a first pass.
 * setData only stores the value, and executeBindings only clears the dirty flags. The static
 * inflate and bind methods end in bind's root-tag check.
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

public class ActivityTestBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots 1 to 6. Slot 0, the root CoordinatorLayout, is not in the map and
     * is the only view whose tag is cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.bottom, 4);
        sViewsWithIds.put(R.id.comment_edit, 5);
        sViewsWithIds.put(R.id.tv_send, 6);
    }
    // views
    public final android.widget.RelativeLayout bottom;
    public final android.widget.TextView commentEdit;
    private final android.support.design.widget.CoordinatorLayout rootView;
    public final android.support.v4.widget.NestedScrollView scrollView;
    public final android.widget.TextView title;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.Button tvSend;
    // variables
    private String mData;

    public ActivityTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots, indexes 0 to 6. Every cast below depends on the layout keeping the same view
        // type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottom = (android.widget.RelativeLayout) bindings[4];
        this.commentEdit = (android.widget.TextView) bindings[5];
        this.rootView = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[3];
        this.title = (android.widget.TextView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tvSend = (android.widget.Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 rather than OR-ing into them, so hasPendingBindings
                // reports true until the scheduled pass clears them.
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
        // Id 3 goes to setData; a non-String value throws ClassCastException, and other ids return
        // false.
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
        // Neither raises a dirty flag nor notifies observers, so setting data schedules no rebind.
        // The value is only read back through getData.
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
            // No view depends on a variable, so a pass just zeroes the flags, after which
            // hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityTestBinding)DataBindingUtil.<ActivityTestBinding>inflate(inflater, com.ixtetor.R.layout.activity_test, root, attachToRoot, bindingComponent);
    }
    public static ActivityTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixtetor.R.layout.activity_test, null, false), bindingComponent);
    }
    public static ActivityTestBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTestBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root without exactly this tag, or with no tag, raises a RuntimeException showing the
        // tag found.
        if (!"layout/activity_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTestBinding(bindingComponent, view);
    }
}
