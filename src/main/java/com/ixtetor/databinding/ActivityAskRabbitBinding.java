/*
 * Data-binding class for the activity_ask_rabbit layout: it exposes the EditText and submit views
 * and binds a single click-listener variable onto submit only. setOnClick marks bit 0x1 and
 * invalidateAll marks 0x2 in mDirtyFlags, each requesting a rebind; executeBindings swaps the
 * flags out under the lock and reapplies the listener when either is set. The inflate and bind
 * factories are the ways to build it, and bind checks the root view's tag first.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class ActivityAskRabbitBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only et is found by id and lands in slot 2; the root and submit views fill slots 0 and
        // 1, and the constructor clears their tags.
        sViewsWithIds.put(R.id.et, 2);
    }
    // views
    public final EditText et;
    private final LinearLayout mboundView0;
    public final TextView submit;
    // variables
    private View.OnClickListener mOnClick;

    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityAskRabbitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is the slot count: root, submit and et.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.et = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submit = (TextView) bindings[1];
        this.submit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 with 0x2, which still causes the listener to be
                // reapplied because executeBindings checks both bits.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 8 is the onClick variable id, also used for notifyPropertyChanged; unknown ids
            // report false so the caller can tell the variable was not accepted.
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
        // No observable fields are bound, so nothing here ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setOnClick arriving during binding leaves its bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener onClick = mOnClick;
        // Either bit in 0x3 reapplies the listener to submit; a null listener is set too, removing
        // any earlier one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.submit.setOnClickListener(onClick);
        }
    }
    public static ActivityAskRabbitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAskRabbitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAskRabbitBinding)DataBindingUtil.inflate(inflater, R.layout.activity_ask_rabbit, root, attachToRoot, bindingComponent);
    }
    public static ActivityAskRabbitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAskRabbitBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_ask_rabbit, null, false), bindingComponent);
    }
    public static ActivityAskRabbitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAskRabbitBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, or with none, is rejected with a RuntimeException
        // instead of being mapped.
        if (!"layout/activity_ask_rabbit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAskRabbitBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): onClick
    flag 1 (0x2L): null
    flag mapping end*/
}
