/*
 * Binds the dialog_code layout. mapBindings finds seven views: the window root, the close and
 * confirm buttons, and four id'd views, among them the code EditText. One click listener, set
 * through setOnClick or setVariable with id 8, is stored, marked with dirty bit 0x1 and followed
 * by a rebind request. executeBindings applies it to close and confirm whenever bit 0x1 or the
 * invalidate bit 0x2 is pending.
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

public class DialogCodeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id'd views take slots 3 to 6. Slots 0 to 2 belong to the tag-marked window, close and
     * confirm views, which gives the array size 7 used in mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_title, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.code, 6);
    }
    // views
    public final android.widget.ImageView close;
    public final android.widget.EditText code;
    public final android.widget.TextView confirm;
    public final android.widget.LinearLayout content;
    public final android.widget.FrameLayout layoutTitle;
    public final android.widget.TextView tvTitle;
    public final android.widget.RelativeLayout window;
    // variables
    private android.view.View.OnClickListener mOnClick;
    // runtime
    private long mDirtyFlags = -1L;

    public DialogCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.close = (android.widget.ImageView) bindings[1];
        this.close.setTag(null);
        this.code = (android.widget.EditText) bindings[6];
        this.confirm = (android.widget.TextView) bindings[2];
        this.confirm.setTag(null);
        this.content = (android.widget.LinearLayout) bindings[5];
        this.layoutTitle = (android.widget.FrameLayout) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.window = (android.widget.RelativeLayout) bindings[0];
        // The mapping tags on the window, close and confirm views are cleared after use;
        // setRootTag then attaches this binding to the root.
        this.window.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full pass, so close and confirm get the current listener even if
                // setOnClick was never called.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Only id 8 is handled; a non-listener value fails the cast, and other ids return
            // false.
            case 8 :
                setOnClick((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // Marking the bit under the lock keeps it from being lost while executeBindings is
            // swapping the flags out.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 8 before the rebind runs.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The pass takes the pending flags and resets them to 0, so hasPendingBindings reports
            // false until a setter or invalidateAll sets a bit again.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickAndroidViewViewOnClickListener = mOnClick;

        // Runs when either bit is set. Example: flags 0x1 & 0x3 = 0x1, so both buttons get the new
        // listener. Only the code field and title views are left without listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.close.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.confirm.setOnClickListener(onClickAndroidViewViewOnClickListener);
        }
    }

    public static DialogCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogCodeBinding)DataBindingUtil.<DialogCodeBinding>inflate(inflater, com.ixtetor.R.layout.dialog_code, root, attachToRoot, bindingComponent);
    }
    public static DialogCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCodeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation; bind validates the root tag afterwards.
        return bind(inflater.inflate(com.ixtetor.R.layout.dialog_code, null, false), bindingComponent);
    }
    public static DialogCodeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the root's tag is not the dialog_code marker.
        if (!"layout/dialog_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCodeBinding(bindingComponent, view);
    }
}
