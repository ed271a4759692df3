/*
 * Binds the views of the dialog_reset layout to a single click listener, which both the ok and
 * cancel buttons share. setOnClick stores the listener, sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits and, if bit 0x1 or the full-rebind bit 0x2 is set,
 * puts the listener on both buttons. The other views are only looked up and exposed as fields.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class DialogResetBinding extends ViewDataBinding {
    /**
     * No included layouts, so only this layout's own views are resolved.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 3 to 7; these views carry no expression. Slots 0 to 2 come from layout
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_title, 3);
        sViewsWithIds.put(R.id.close, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.vertical_divider, 7);
    }

    public final Button cancel;
    public final ImageView close;
    public final TextView content;
    public final RelativeLayout frame;

    public final FrameLayout layoutTitle;
    public final Button ok;
    public final TextView tvTitle;
    public final View verticalDivider;
    /**
     * One listener serves both buttons, so its handler has to tell ok and cancel apart by the
     * clicked view.
     */
    @Nullable
    private View.OnClickListener mOnClick;

    public DialogResetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        // 8 slots, with indices 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cancel = (Button) bindings[2];
        this.cancel.setTag(null);
        this.close = (ImageView) bindings[4];
        this.content = (TextView) bindings[6];
        this.frame = (RelativeLayout) bindings[0];
        this.frame.setTag(null);
        this.layoutTitle = (FrameLayout) bindings[3];
        this.ok = (Button) bindings[1];
        this.ok.setTag(null);
        this.tvTitle = (TextView) bindings[5];
        this.verticalDivider = (View) bindings[7];
        setRootTag(root);
        // Sets bit 0x2 and schedules the first pass, which attaches the current listener to both
        // buttons.
        invalidateAll();
    }

    /**
     * Bit 0x2 falls inside mask 0x3, so a full rebind reattaches the current listener even if
     * setOnClick was never called, in which case the value is null.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only id 8 is handled, and it routes to setOnClick. Any other id returns false. A value that
     * is not a View.OnClickListener throws ClassCastException.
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
     * Stores the listener and sets bit 0x1 under the lock that executeBindings also takes. The
     * buttons get the listener on the next pass, not during this call.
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
     * Trace: after setOnClick, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so both buttons are
     * updated. With no bits set, the pass changes nothing.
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
                this.cancel.setOnClickListener(onClick);
                this.ok.setOnClickListener(onClick);
        }
    }

    public static DialogResetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogResetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (DialogResetBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_reset, root, attachToRoot,
                bindingComponent);
    }

    public static DialogResetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent; bind then checks the root's tag.
     */
    public static DialogResetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_reset, null, false), bindingComponent);
    }

    public static DialogResetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root's tag must equal this layout's tag string. Any other tag, or null, throws a
     * RuntimeException that names the tag found.
     */
    public static DialogResetBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_reset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogResetBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
}
