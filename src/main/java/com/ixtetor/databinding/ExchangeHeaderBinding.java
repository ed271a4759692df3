/*
 * Gives typed access to the exchange_header layout: a root LinearLayout, a code input field and a
 * submit view, plus a data string that no view reads. The constructor fills the three fields from
 * a three-slot array and calls invalidateAll. executeBindings only clears the dirty bits, so the
 * binding makes no view updates and callers use etCdkey and btnSubmit directly.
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

public class ExchangeHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is the input and slot 2 the submit view; slot 0, the root, comes from its layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_cdkey, 1);
        sViewsWithIds.put(R.id.btn_submit, 2);
    }

    public final TextView btnSubmit;
    public final EditText etCdkey;
    private final LinearLayout mboundView0;
    /**
     * -1 at first, 0x2 after the constructor's invalidateAll and 0 after the first pass; setData
     * never changes it.
     */
    private long mDirtyFlags = -1;
    // variables
    private String mData;

    public ExchangeHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnSubmit = (TextView) bindings[2];
        this.etCdkey = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Resets the layout tag on the root now that the root has been captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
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
        switch (variableId) {
            // Id 3 carries data; any other id is refused with false.
            case 3:
                setData((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setData(String Data) {
        // Only stores the value; hasPendingBindings is unaffected and no pass is scheduled.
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
        // With nothing bound, the pass reduces to resetting the bits so that hasPendingBindings
        // turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ExchangeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ExchangeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ExchangeHeaderBinding) DataBindingUtil.<ExchangeHeaderBinding>inflate(inflater, R.layout.exchange_header, root, attachToRoot, bindingComponent);
    }

    public static ExchangeHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ExchangeHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the root gets no parent-derived layout params; bind then checks its
        // tag.
        return bind(inflater.inflate(R.layout.exchange_header, null, false), bindingComponent);
    }

    public static ExchangeHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ExchangeHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards against binding a view inflated from another layout; a null tag fails the check
        // as well.
        if (!"layout/exchange_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangeHeaderBinding(bindingComponent, view);
    }
}
