/*
 * Binds the dialog_common layout. The window root and four tappable views (btnNegative,
 * btnPositive, close, confirm) are found through layout tags, and five id'd views through
 * sViewsWithIds, giving ten slots in all. A single OnClickListener set via setOnClick or
 * setVariable with id 8 sets dirty bit 0x1 and requests a rebind. executeBindings then applies the
 * listener to all four tappable views, and does so too after invalidateAll, which sets bit 0x2.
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

public class DialogCommonBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id'd views take slots 5 to 9. Slots 1 to 4 hold the tag-marked buttons and slot 0 the window
     * root, which is why mapBindings is sized 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_title, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.ll_btn, 8);
        sViewsWithIds.put(R.id.vertical_divider, 9);
    }
    // views
    public final android.widget.TextView btnNegative;
    public final android.widget.TextView btnPositive;
    public final android.widget.ImageView close;
    public final android.widget.TextView confirm;
    public final android.widget.TextView content;
    public final android.widget.FrameLayout layoutTitle;
    public final android.widget.LinearLayout llBtn;
    public final android.widget.TextView tvTitle;
    public final android.view.View verticalDivider;
    public final android.widget.RelativeLayout window;
    // variables
    private android.view.View.OnClickListener mOnClick;
    // runtime
    private long mDirtyFlags = -1L;

    public DialogCommonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Slot 3 is btnNegative and slot 2 is btnPositive; the slot numbers follow the layout's
        // tags, not the field order.
        this.btnNegative = (android.widget.TextView) bindings[3];
        this.btnNegative.setTag(null);
        this.btnPositive = (android.widget.TextView) bindings[2];
        this.btnPositive.setTag(null);
        this.close = (android.widget.ImageView) bindings[1];
        this.close.setTag(null);
        this.confirm = (android.widget.TextView) bindings[4];
        this.confirm.setTag(null);
        this.content = (android.widget.TextView) bindings[7];
        this.layoutTitle = (android.widget.FrameLayout) bindings[5];
        this.llBtn = (android.widget.LinearLayout) bindings[8];
        this.tvTitle = (android.widget.TextView) bindings[6];
        this.verticalDivider = (android.view.View) bindings[9];
        this.window = (android.widget.RelativeLayout) bindings[0];
        // The mapping tags are cleared on the five tag-found views after they are assigned; the
        // root then gets this binding through setRootTag.
        this.window.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit is set, yet the 0x3 mask in executeBindings still
                // reattaches the listener.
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
            // Id 8 is the only accepted variable; other ids return false, and a wrong type throws
            // ClassCastException.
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
            // Set under the lock shared with executeBindings, so the change is either seen by the
            // running pass or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 8 are told before the rebind request.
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
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a listener set now triggers a fresh pass through
        // its own dirty bit.
        android.view.View.OnClickListener onClickAndroidViewViewOnClickListener = mOnClick;

        // Example: a fresh binding has flags 0x2, 0x2 & 0x3 is nonzero, and all four views get
        // mOnClick. That is null until setOnClick runs, which leaves them without a handler.
        // llBtn, verticalDivider, content and the title views never get a listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnNegative.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.btnPositive.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.close.setOnClickListener(onClickAndroidViewViewOnClickListener);
            this.confirm.setOnClickListener(onClickAndroidViewViewOnClickListener);
        }
    }

    public static DialogCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogCommonBinding)DataBindingUtil.<DialogCommonBinding>inflate(inflater, com.ixtetor.R.layout.dialog_common, root, attachToRoot, bindingComponent);
    }
    public static DialogCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCommonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind for the tag check.
        return bind(inflater.inflate(com.ixtetor.R.layout.dialog_common, null, false), bindingComponent);
    }
    public static DialogCommonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not the dialog_common marker makes bind throw RuntimeException.
        if (!"layout/dialog_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCommonBinding(bindingComponent, view);
    }
}
