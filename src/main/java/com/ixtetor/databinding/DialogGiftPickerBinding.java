/*
 * Connects the gift picker dialog's seven views to a single click-listener variable and installs
 * that listener on the close and im views whenever it changes. setOnClick stores the listener,
 * sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings clears
 * both bits and reapplies the listener if either was set. The view pager, message, greeting field
 * and share text are only exposed as fields for the caller to use directly.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtetor.R;

public class DialogGiftPickerBinding extends ViewDataBinding {

    @Nullable private static final IncludedLayouts sIncludes = null;
    @Nullable private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by resource id go into these slots of the bindings array: viewPager 3,
        // message 4, greet 5, tv_share_chat 6; slots 0 to 2 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.message, 4);
        sViewsWithIds.put(R.id.greet, 5);
        sViewsWithIds.put(R.id.tv_share_chat, 6);
    }

    // views
    public final ImageView close;

    @NonNull
    public final ScrollView content;

    @NonNull
    public final EditText greet;

    @NonNull
    public final TextView im;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView tvShareChat;
    @NonNull
    public final ViewPager viewPager;

    // variables
    private View.OnClickListener mOnClick;

    // runtime
    private long mDirtyFlags = -1;

    public DialogGiftPickerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root scroll view, close, im and the four views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.close = (ImageView) bindings[1];
        this.close.setTag(null);
        this.content = (ScrollView) bindings[0];
        this.content.setTag(null);
        // Views mapped by id keep their tags; only the tagged views (close, content, im) have them
        // cleared.
        this.greet = (EditText) bindings[5];
        this.im = (TextView) bindings[2];
        this.im.setTag(null);
        this.message = (TextView) bindings[4];
        this.tvShareChat = (TextView) bindings[6];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        // Marks the refresh bit so the first pass writes the listener to the views even before
        // setOnClick is called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone suffices, because the single mask in executeBindings
                // includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from any setter or invalidateAll until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 8 is accepted; a non-listener value throws ClassCastException, and any other id
     * returns false with no change.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 8 :
                setOnClick((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOnClick(@Nullable View.OnClickListener OnClick) {
        // The listener is stored before bit 0x1 is set under the lock, so a pass that sees the bit
        // also sees this listener.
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
        // No fields are observed, because the superclass was constructed with 0, so this never
        // needs to react.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets a setOnClick made during this pass
        // trigger its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;

        // 0x3 covers click bit 0x1 and refresh bit 0x2. With flags 0x2 from the constructor and no
        // setter called, the still-null listener is written to both views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.close.setOnClickListener(onClick);
            this.im.setOnClickListener(onClick);
        }
    }

    @NonNull
    public static DialogGiftPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogGiftPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogGiftPickerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_gift_picker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogGiftPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogGiftPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent container, then passes the result through the root-tag check in
        // bind.
        return bind(inflater.inflate(R.layout.dialog_gift_picker, null, false), bindingComponent);
    }
    @NonNull
    public static DialogGiftPickerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogGiftPickerBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails this check and throws before any
        // cast is attempted.
        if (!"layout/dialog_gift_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogGiftPickerBinding(bindingComponent, view);
    }
}
