/*
 * Connects the dialog layout's five views to three variables (a title string, a message string and
 * one click listener) and writes changed values into the views. Each setter stores its value, sets
 * its own bit in mDirtyFlags under the object lock and requests a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose bits were set. invalidateAll sets a
 * separate bit that every check in executeBindings also accepts, which forces a full refresh.
 * Instances come from the static inflate and bind methods, which require the root view to carry
 * this layout's root tag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class DialogExceptionalBinding extends ViewDataBinding {

    @Nullable private static final IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings locates no view by resource id here; all five slots are filled from the
     * views' binding tags.
     */
    @Nullable private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView close;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button submit;

    @NonNull
    public final TextView title;

    // variables
    private String mTitle;

    private String mMessage;

    private View.OnClickListener mOnClick;

    // runtime
    private long mDirtyFlags = -1;

    public DialogExceptionalBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root layout, and slots 1 to 4 hold close, title, message and submit;
        // clearing each tag afterwards removes the binding marker from the view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.close = (ImageView) bindings[1];
        this.close.setTag(null);
        this.content = (RelativeLayout) bindings[0];
        this.content.setTag(null);
        this.message = (TextView) bindings[3];
        this.message.setTag(null);
        this.submit = (Button) bindings[4];
        this.submit.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // Sets the refresh bit so the first executeBindings writes every view even if no setter is
        // ever called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x8 alone passes each of the
                // three masks in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until the next executeBindings zeroes the flags.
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
     * Null passes the cast, a value of the wrong type throws ClassCastException, and an unknown id
     * changes nothing and returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 18 :
                setTitle((String) variable);
                break;
            case 5 :
                setMessage((String) variable);
                break;
            case 8 :
                setOnClick((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        // The field is written before bit 0x1 is set under the lock, so an executeBindings that
        // reads the bit under the same lock also sees the new title.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable routes to setTitle.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public String getMessage() {
        return mMessage;
    }
    public void setOnClick(@Nullable View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter running during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String message = mMessage;
        android.view.View.OnClickListener onClick = mOnClick;

        // 0xc is the click bit 0x4 plus the refresh bit 0x8. Example: after only setTitle the
        // flags are 0x1, so 0x1 & 0xc and 0x1 & 0xa are both zero and only the title check with
        // 0x9 passes. close and submit receive the same listener, which may be null.
        if ((dirtyFlags & 0xcL) != 0) {
            this.close.setOnClickListener(onClick);
            this.submit.setOnClickListener(onClick);
        }
        // 0xa is the message bit 0x2 plus the refresh bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.message, message);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
    }

    @NonNull
    public static DialogExceptionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogExceptionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its binding, and the cast holds because
        // that binding is built for dialog_exceptional.
        return (DialogExceptionalBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_exceptional, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogExceptionalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogExceptionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container; the result
        // is then checked and bound by bind.
        return bind(inflater.inflate(R.layout.dialog_exceptional, null, false), bindingComponent);
    }
    @NonNull
    public static DialogExceptionalBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogExceptionalBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws here before the constructor can cast views from a
        // different layout.
        if (!"layout/dialog_exceptional_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogExceptionalBinding(bindingComponent, view);
    }
}
