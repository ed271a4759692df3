/*
 * Binds the views of the dialog_rob_red layout to one click listener, which the dismiss, rob and
 * toView views share. setOnClick stores the listener, sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits and attaches the listener to all three views when bit
 * 0x1 or the full-rebind bit 0x2 is set. The remaining views, including the RecyclerView and the
 * CountdownView, are only exposed as fields for the caller to fill.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CountdownView;

public class DialogRobRedBinding extends ViewDataBinding {
    /**
     * No included layouts, so only this layout's own views are resolved.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 4 to 9 for views with no expression. Slots 0 to 3 are found by layout tag,
     * and the constructor clears those tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_bg, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.time_ll, 7);
        sViewsWithIds.put(R.id.countdown, 8);
        sViewsWithIds.put(R.id.countdownView, 9);
    }

    public final RelativeLayout content;
    public final ImageView contentBg;
    public final TextView countdown;
    public final CountdownView countdownView;
    public final ImageView dismiss;

    public final RecyclerView recyclerView;
    public final TextView rob;
    public final TextView status;
    public final LinearLayout timeLl;
    public final TextView toView;
    /**
     * A single listener for three views, so its handler must tell dismiss, rob and toView apart by
     * the clicked view.
     */
    @Nullable
    private View.OnClickListener mOnClick;

    public DialogRobRedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields, matching onFieldChange returning false.
        super(bindingComponent, root, 0);
        // 10 slots, with indices 0 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.content = (RelativeLayout) bindings[0];
        // Clears the tag used to locate this view; views found by id keep theirs.
        this.content.setTag(null);
        this.contentBg = (ImageView) bindings[4];
        this.countdown = (TextView) bindings[8];
        this.countdownView = (CountdownView) bindings[9];
        this.dismiss = (ImageView) bindings[1];
        this.dismiss.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.rob = (TextView) bindings[2];
        this.rob.setTag(null);
        this.status = (TextView) bindings[5];
        this.timeLl = (LinearLayout) bindings[7];
        this.toView = (TextView) bindings[3];
        this.toView.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    /**
     * Bit 0x2 lies inside mask 0x3, so the next pass reattaches the current listener, possibly
     * null, to all three views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true from a setOnClick or invalidateAll call until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 8 is handled, and it goes to setOnClick. Other ids return false. A value of the
     * wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 8 :
                setOnClick((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The listener reaches the views only on the next pass. The lock pairs with the read-and-clear
     * in executeBindings, so the bit is not lost.
     */
    public void setOnClick(@Nullable View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Trace: after setOnClick, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so dismiss, rob and
     * toView all receive the same listener. When the flags are 0, nothing is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onClick = mOnClick;
        if ((dirtyFlags & 0x3L) != 0) {
                this.dismiss.setOnClickListener(onClick);
                this.rob.setOnClickListener(onClick);
                this.toView.setOnClickListener(onClick);
        }
    }

    public static DialogRobRedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogRobRedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (DialogRobRedBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_rob_red, root, attachToRoot,
                bindingComponent);
    }

    public static DialogRobRedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root gets no parent LayoutParams; bind then verifies its
     * tag.
     */
    public static DialogRobRedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_rob_red, null, false), bindingComponent);
    }

    public static DialogRobRedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException showing the actual tag unless the root carries this layout's tag
     * string, which also rejects a null tag.
     */
    public static DialogRobRedBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_rob_red_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRobRedBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
}
