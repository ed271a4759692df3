/*
 * Binds the blood-input dialog layout, exposing its title, input field and buttons, and wiring the
 * close and submit views to one click listener. A factory method creates the binding, and the
 * constructor fills the fields from the mapBindings array and requests a full rebind. setOnClick
 * stores the listener and raises a dirty bit; executeBindings clears the bits and attaches the
 * listener to both views. The dirty-flag bits here differ from the other bindings: 2 is the
 * listener and 4 a full rebind.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class DialogBloodInputBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers the three id-only views in slots 3 to 5, e.g. R.id.et becomes the EditText et.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.ll, 4);
        sViewsWithIds.put(R.id.et, 5);
    }

    public final ImageView close;
    public final RelativeLayout content;
    public final EditText et;
    private String mData;
    /**
     * Value 2 marks a listener change and 4 a full rebind; the constructor's invalidateAll
     * replaces the initial -1 with 4.
     */
    private long mDirtyFlags = -1;
    private View.OnClickListener mOnClick;
    public final LinearLayout ll;
    public final Button submit;
    public final TextView title;

    public DialogBloodInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the RelativeLayout root at 0, close and submit at 1 and 2 with binding tags,
        // then title, ll and et.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.close = (ImageView) bindings[1];
        // Only tagged views get setTag(null); the id-only views keep their tags.
        this.close.setTag(null);
        this.content = (RelativeLayout) bindings[0];
        this.content.setTag(null);
        this.et = (EditText) bindings[5];
        this.ll = (LinearLayout) bindings[4];
        this.submit = (Button) bindings[2];
        this.submit.setTag(null);
        this.title = (TextView) bindings[3];
        setRootTag(root);
        // Sets flag 4 so the first pass attaches the listener even when setOnClick is never
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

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
     * Returns true for ids 3 and 8 so callers know the variable belongs here; a value of the wrong
     * type throws ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setData((String) variable);
                return true;
            case 8:
                setOnClick((OnClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    public void setData(String Data) {
        this.mData = Data;
    }

    public String getData() {
        return this.mData;
    }

    public void setOnClick(OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
            // Raises bit 2, matching the mask of 6 checked in executeBindings.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public OnClickListener getOnClick() {
        return this.mOnClick;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock, so an update arriving mid-pass is kept for the
     * next pass.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener onClick = this.mOnClick;
        // 6 is 2 plus 4: flags of 4 after construction pass, as do 2 after setOnClick; 0 skips the
        // update.
        if ((dirtyFlags & 6) != 0) {
            // Close and submit share one listener, so the listener has to branch on the View it
            // receives.
            this.close.setOnClickListener(onClick);
            this.submit.setOnClickListener(onClick);
        }
    }

    public static DialogBloodInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBloodInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogBloodInputBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_blood_input, root, attachToRoot, bindingComponent);
    }

    public static DialogBloodInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBloodInputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_blood_input, null, false), bindingComponent);
    }

    public static DialogBloodInputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBloodInputBinding bind(View view, DataBindingComponent bindingComponent) {
        // The dialog root must carry this tag; any other view leads to the RuntimeException below.
        if ("layout/dialog_blood_input_0".equals(view.getTag())) {
            return new DialogBloodInputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
