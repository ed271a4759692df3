/*
 * Holds typed references to the views of the activity_best_actor layout and tracks whether a
 * binding pass is pending with a dirty-flag word. Every static inflate and bind path ends in the
 * constructor. The constructor maps the inflated hierarchy into an array by the id table, assigns
 * the view fields, then marks everything dirty and requests a rebind. executeBindings only clears
 * the flags, since no view here receives a bound value. Setting onClick through setVariable or
 * setOnClick raises no flag and schedules no rebind.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class ActivityBestActorBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array mapBindings returns. Slot 0 is the root, which
     * the constructor reads without an entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.titles, 2);
        sViewsWithIds.put(R.id.time, 3);
        sViewsWithIds.put(R.id.candidate_list, 4);
    }
    // views
    public final LinearLayout activityBestActor;
    public final ImageView background;
    public final LinearLayout candidateList;
    public final TextView time;
    public final TextView titles;
    // variables
    private View.OnClickListener mOnClick;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the first pass
     * clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityBestActorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 5 covers slots 0 through 4, one past the highest slot in the table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activityBestActor = (LinearLayout) bindings[0];
        // The root's layout tag, already checked in bind, is cleared here; setRootTag below
        // attaches this binding to the root instead.
        this.activityBestActor.setTag(null);
        this.background = (ImageView) bindings[1];
        this.candidateList = (LinearLayout) bindings[4];
        this.time = (TextView) bindings[3];
        this.titles = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it.
            mDirtyFlags = 2;
        }
        // requestRebind schedules executeBindings rather than running it inline.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 8 is routed to setOnClick; any other id leaves everything unchanged and returns
            // false, so the caller can tell the variable does not belong to this layout.
            case 8 :
                setOnClick((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    // The listener is only stored; this layout binds it to no view.
    public void setOnClick(View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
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
        // The flags are copied and cleared under the lock, the same lock invalidateAll uses, so a
        // pending state is either consumed here or set again afterwards; the copy itself is not
        // read.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityBestActorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBestActorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBestActorBinding)DataBindingUtil.<ActivityBestActorBinding>inflate(inflater, com.ixtetor.R.layout.activity_best_actor, root, attachToRoot, bindingComponent);
    }
    public static ActivityBestActorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBestActorBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, then handed to bind for the tag
        // check.
        return bind(inflater.inflate(com.ixtetor.R.layout.activity_best_actor, null, false), bindingComponent);
    }
    public static ActivityBestActorBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBestActorBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails here with its tag in the message
        // before any cast is attempted.
        if (!"layout/activity_best_actor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBestActorBinding(bindingComponent, view);
    }
}
