/*
 * Holds typed references to the views of the dialog_watch_permission layout and exposes a data
 * string, with no binding expressions linking the two. The constructor fills every field from a
 * 12-slot array and then calls invalidateAll. Slot 0 is the root window, and slots 1 to 11 are
 * found by view id. setData only stores the string; it sets no dirty bit and requests no rebind,
 * so nothing on screen reacts to it. executeBindings only clears the dirty bits, so callers work
 * with the public view fields directly.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class DialogWatchPermissionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every non-root view is reached through this id-to-slot map; the numbers are the array
     * indices read in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.ll_btn, 5);
        sViewsWithIds.put(R.id.consume, 6);
        sViewsWithIds.put(R.id.vertical_divider, 7);
        sViewsWithIds.put(R.id.back, 8);
        sViewsWithIds.put(R.id.tv_jpoint, 9);
        sViewsWithIds.put(R.id.layout_vip, 10);
        sViewsWithIds.put(R.id.tv_sub_content, 11);
    }

    public final Button back;
    public final Button consume;
    public final TextView content;
    public final ImageView ivClose;
    public final FrameLayout layoutTitle;
    public final LinearLayout layoutVip;
    public final LinearLayout llBtn;
    public final TextView tvJpoint;
    public final TextView tvSubContent;
    public final TextView tvTitle;
    public final View verticalDivider;
    public final LinearLayout window;
    /**
     * Starts with all bits set. The constructor's invalidateAll narrows it to 0x2, which stays
     * until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    // variables
    private String mData;

    public DialogWatchPermissionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.back = (Button) bindings[8];
        this.consume = (Button) bindings[6];
        this.content = (TextView) bindings[4];
        this.ivClose = (ImageView) bindings[2];
        this.layoutTitle = (FrameLayout) bindings[1];
        this.layoutVip = (LinearLayout) bindings[10];
        this.llBtn = (LinearLayout) bindings[5];
        this.tvJpoint = (TextView) bindings[9];
        this.tvSubContent = (TextView) bindings[11];
        this.tvTitle = (TextView) bindings[3];
        this.verticalDivider = (View) bindings[7];
        this.window = (LinearLayout) bindings[0];
        // Only the root came from a layout tag, so it is the only view whose tag is reset.
        this.window.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment: 0x2 replaces whatever bits were set, and no view update depends
            // on which bit it is.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after any later
            // invalidateAll; setData never makes it true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 is data; passing a non-String under that id throws ClassCastException at the
            // cast.
            case 3:
                setData((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setData(String Data) {
        // A plain store with no dirty bit, no notification and no rebind.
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
        synchronized (this) {
            // No view depends on any variable, so a pass consists only of clearing the bits.
            mDirtyFlags = 0;
        }
    }

    public static DialogWatchPermissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWatchPermissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogWatchPermissionBinding) DataBindingUtil.<DialogWatchPermissionBinding>inflate(inflater, R.layout.dialog_watch_permission, root, attachToRoot, bindingComponent);
    }

    public static DialogWatchPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWatchPermissionBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_watch_permission, null, false), bindingComponent);
    }

    public static DialogWatchPermissionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWatchPermissionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker, including a null tag, raises
        // RuntimeException instead of building a binding.
        if (!"layout/dialog_watch_permission_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogWatchPermissionBinding(bindingComponent, view);
    }
}
