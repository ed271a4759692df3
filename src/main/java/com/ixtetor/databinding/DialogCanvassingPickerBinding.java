/*
 * Binds the canvassing-picker dialog layout, whose ScrollView root holds a title bar, an image
 * row, a ViewPager, a message and a check box, and attaches one click listener to the close and im
 * views. inflate or bind builds the binding, and the constructor takes each view from the array
 * that mapBindings fills, then flags a full rebind. setOnClick updates the listener and raises a
 * dirty bit, and executeBindings later consumes the bits and applies the listener. mDirtyFlags is
 * the only state shared between setters and executeBindings, and it is changed only while holding
 * the binding's lock.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;

public class DialogCanvassingPickerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine id-only views take slots 3 to 11; for example R.id.viewPager maps to 7, which the
     * constructor casts to ViewPager.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTitle, 3);
        sViewsWithIds.put(R.id.tvRouterDialog, 4);
        sViewsWithIds.put(R.id.llRouterImg, 5);
        sViewsWithIds.put(R.id.activeImg, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.message, 8);
        sViewsWithIds.put(R.id.canvassing, 9);
        sViewsWithIds.put(R.id.checkmark, 10);
        sViewsWithIds.put(R.id.tv, 11);
    }

    public final CircleImageView activeImg;
    public final RelativeLayout canvassing;
    public final CheckBox checkmark;
    public final ImageView close;
    public final ScrollView content;
    public final FrameLayout flTitle;
    public final TextView im;
    public final LinearLayout llRouterImg;
    public final TextView message;
    /**
     * Bit 1 is a listener change and bit 2 a full rebind; -1 lasts only until invalidateAll in the
     * constructor sets 2.
     */
    private long mDirtyFlags = -1;
    private OnClickListener mOnClick;
    public final TextView tv;
    public final TextView tvRouterDialog;
    public final ViewPager viewPager;

    public DialogCanvassingPickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the ScrollView root at 0, close at 1 and im at 2 with binding tags, and
        // the views from sViewsWithIds at 3 to 11.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Casts must agree with the layout's view types; a mismatch throws ClassCastException
        // while the binding is built.
        this.activeImg = (CircleImageView) bindings[6];
        this.canvassing = (RelativeLayout) bindings[9];
        this.checkmark = (CheckBox) bindings[10];
        this.close = (ImageView) bindings[1];
        // Tags are cleared only on the views the mapper found by binding tag; id-only views keep
        // theirs.
        this.close.setTag(null);
        this.content = (ScrollView) bindings[0];
        this.content.setTag(null);
        this.flTitle = (FrameLayout) bindings[3];
        this.im = (TextView) bindings[2];
        this.im.setTag(null);
        this.llRouterImg = (LinearLayout) bindings[5];
        this.message = (TextView) bindings[8];
        this.tv = (TextView) bindings[11];
        this.tvRouterDialog = (TextView) bindings[4];
        this.viewPager = (ViewPager) bindings[7];
        setRootTag(root);
        // Comes after all fields are set, since the rebind it schedules reads close and im.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Defers the work to executeBindings, so repeated changes are applied together in one
        // pass.
        requestRebind();
    }

    /**
     * True from construction until the first pass runs, and again after each setOnClick.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    /**
     * Id 8 is the id setOnClick reports; other ids return false, and a value that is not an
     * OnClickListener fails the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 8:
                setOnClick((OnClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The field is written before the bit is raised, so any pass that sees bit 1 reads this
     * listener.
     */
    public void setOnClick(OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public OnClickListener getOnClick() {
        return this.mOnClick;
    }

    /**
     * No observable fields were registered (the 0 given to super), so this never marks anything
     * dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step keeps a setOnClick that arrives during
        // the pass for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener onClick = this.mOnClick;
        // Mask 3 matches bit 1 or bit 2, e.g. flags of 2 right after construction; 0 leaves the
        // listeners as they were.
        if ((dirtyFlags & 3) != 0) {
            // Close and im get the same listener object, so it must use the View argument to tell
            // them apart.
            this.close.setOnClickListener(onClick);
            this.im.setOnClickListener(onClick);
        }
    }

    public static DialogCanvassingPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCanvassingPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogCanvassingPickerBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_canvassing_picker, root, attachToRoot, bindingComponent);
    }

    public static DialogCanvassingPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCanvassingPickerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, and passes the result to bind so the tag
        // is still checked.
        return bind(inflater.inflate(R.layout.dialog_canvassing_picker, null, false), bindingComponent);
    }

    public static DialogCanvassingPickerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCanvassingPickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view reaches the
        // RuntimeException below.
        if ("layout/dialog_canvassing_picker_0".equals(view.getTag())) {
            return new DialogCanvassingPickerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
