/*
 * Data-binding class for the activity_annual_canvassing layout: it maps the layout's views into
 * fields and binds one variable, a click listener, onto both the close and previous views. Pending
 * work is tracked in mDirtyFlags: setOnClick sets bit 0x1 and invalidateAll sets 0x2, and both
 * request a rebind. executeBindings later takes and clears the flags under the lock and reattaches
 * the listener if either bit was set. Instances come from the inflate and bind factories, and bind
 * rejects any view that lacks this layout's tag.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class ActivityAnnualCanvassingBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids here fill binding slots 3 to 7; slots 0 to 2 hold the root, close and previous
     * views, whose tags the constructor clears after lookup.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titlebar, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.release, 5);
        sViewsWithIds.put(R.id.actor_ll, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }
    // views
    public final LinearLayout actorLl;
    public final ImageView close;
    private final LinearLayout mboundView0;
    public final TextView previous;
    public final RecyclerView recyclerView;
    public final Button release;
    public final TextView title;
    public final RelativeLayout titlebar;
    // variables
    private View.OnClickListener mOnClick;

    /**
     * -1 sets every bit; the constructor's invalidateAll then replaces it with 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityAnnualCanvassingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the number of binding slots, one more than the highest index used (7).
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actorLl = (LinearLayout) bindings[6];
        this.close = (ImageView) bindings[1];
        this.close.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.previous = (TextView) bindings[2];
        this.previous.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        this.release = (Button) bindings[5];
        this.title = (TextView) bindings[4];
        this.titlebar = (RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2; executeBindings
                // treats both bits alike, so the listener is still reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 8 is the id this binding uses for onClick, the same one passed to
            // notifyPropertyChanged; any other id returns false so the caller knows the variable
            // is not part of this layout.
            case 8 :
                setOnClick((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }    return variableSet;
    }

    public void setOnClick(View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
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
        // No observable fields are bound here, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes made during the binding pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onClick = mOnClick;
        // 0x3 covers the onClick bit and the invalidate-all bit; a null listener is applied as
        // well, replacing any earlier one on both views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.close.setOnClickListener(onClick);
            this.previous.setOnClickListener(onClick);
        }
    }
    public static ActivityAnnualCanvassingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAnnualCanvassingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAnnualCanvassingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_annual_canvassing, root, attachToRoot, bindingComponent);
    }
    public static ActivityAnnualCanvassingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAnnualCanvassingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_annual_canvassing, null, false), bindingComponent);
    }
    public static ActivityAnnualCanvassingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAnnualCanvassingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag as set at inflation; any other view, including one
        // with no tag, throws RuntimeException.
        if (!"layout/activity_annual_canvassing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAnnualCanvassingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): onClick
    flag 1 (0x2L): null
    flag mapping end*/
}
