/*
 * Binds the dialog_cartoon_input layout to typed fields. The constructor gets the root and three
 * id'd views from mapBindings, then calls invalidateAll to schedule a binding pass. The one String
 * variable can be set through setVariable or setData, but it is only stored. executeBindings
 * clears the dirty flags and writes nothing to the views, so the class mainly gives typed access
 * to the container, the input row, the text field and the send button.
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

public class DialogCartoonInputBinding extends ViewDataBinding {
    /**
     * No included layouts, so null is passed through to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root, so the ids take slots 1 to
     * 3 and mapBindings is sized 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_input, 1);
        sViewsWithIds.put(R.id.et_comment, 2);
        sViewsWithIds.put(R.id.btn_send, 3);
    }
    // views
    public final android.widget.Button btnSend;
    public final android.widget.LinearLayout container;
    public final android.widget.EditText etComment;
    public final android.widget.LinearLayout layoutInput;
    // variables
    private String mData;

    // runtime
    private long mDirtyFlags = -1L;

    public DialogCartoonInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnSend = (android.widget.Button) bindings[3];
        this.container = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping has used it; setRootTag then stores this
        // binding on the root so DataBindingUtil can find it from the view.
        this.container.setTag(null);
        this.etComment = (android.widget.EditText) bindings[2];
        this.layoutInput = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this class uses; requestRebind schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until an executeBindings pass zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Only id 3 is accepted; any other id returns false. A non-String value for id 3 fails
            // the cast with ClassCastException.
            case 3 :
                setData((String) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setData(String Data) {
        // Sets no dirty bit and requests no rebind, so storing a value leaves every view
        // unchanged.
        this.mData = Data;
    }
    public String getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever calls for a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the same lock the setters use, so bits set during
            // the pass are kept for the next pass instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogCartoonInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCartoonInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogCartoonInputBinding)DataBindingUtil.<DialogCartoonInputBinding>inflate(inflater, com.ixtetor.R.layout.dialog_cartoon_input, root, attachToRoot, bindingComponent);
    }
    public static DialogCartoonInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCartoonInputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(com.ixtetor.R.layout.dialog_cartoon_input, null, false), bindingComponent);
    }
    public static DialogCartoonInputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCartoonInputBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, for example a root inflated from
        // dialog_charge, by throwing RuntimeException.
        if (!"layout/dialog_cartoon_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCartoonInputBinding(bindingComponent, view);
    }
}
