/*
 * Connects the dialog_way_of_watching layout to four click listeners and a title string. Each
 * setter stores its value, ORs its own bit into mDirtyFlags, notifies observers with its variable
 * id and asks for a rebind; invalidateAll instead sets 0x20. executeBindings takes and clears the
 * bits under the lock. It then updates each target view only when that view's own bit or 0x20 is
 * set, so one setter touches exactly one view. The setters may be called in any order, before or
 * after the first pass, and any value not yet set is applied as null.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class DialogWayOfWatchingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of views that have no expressions, mapped to slots 6 to 11; slots 0 to 5 are views the
     * layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.drama, 6);
        sViewsWithIds.put(R.id.zy, 7);
        sViewsWithIds.put(R.id.cartoon, 8);
        sViewsWithIds.put(R.id.textview, 9);
        sViewsWithIds.put(R.id.making, 10);
        sViewsWithIds.put(R.id.checkBox, 11);
    }

    public final LinearLayout beautyContainer;
    public final ImageView cartoon;
    public final CheckBox checkBox;
    public final RelativeLayout content;
    public final ImageView drama;
    public final ImageView ivClose;
    public final TextView making;
    /**
     * The container in slot 1; it is the view that receives the drama listener.
     */
    private final LinearLayout mboundView1;
    private android.view.View.OnClickListener mOnCartoonClicked;
    private android.view.View.OnClickListener mOnClosedClicked;
    private android.view.View.OnClickListener mOnDramaClicked;
    /**
     * Bits: 0x1 drama, 0x2 cartoon, 0x4 title, 0x8 zy, 0x10 closed, 0x20 invalidate-all. The field
     * starts at -1 until the constructor's invalidateAll sets 0x20.
     */
    private long mDirtyFlags = -1;
    public final TextView textview;
    // variables
    private String mTitle;
    public final TextView tvTitle;
    public final ImageView zy;
    public final LinearLayout zyContainer;
    private android.view.View.OnClickListener mOnZyClicked;

    public DialogWayOfWatchingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots in all; each cast below reads the slot given by the view's layout tag or by
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.beautyContainer = (LinearLayout) bindings[3];
        this.beautyContainer.setTag(null);
        this.cartoon = (ImageView) bindings[8];
        this.checkBox = (CheckBox) bindings[11];
        this.content = (RelativeLayout) bindings[0];
        this.content.setTag(null);
        this.drama = (ImageView) bindings[6];
        this.ivClose = (ImageView) bindings[4];
        this.ivClose.setTag(null);
        this.making = (TextView) bindings[10];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.textview = (TextView) bindings[9];
        this.tvTitle = (TextView) bindings[5];
        this.tvTitle.setTag(null);
        this.zy = (ImageView) bindings[7];
        this.zyContainer = (LinearLayout) bindings[2];
        this.zyContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate bit, which every mask in executeBindings includes, so all
            // five targets are refreshed on the next pass.
            mDirtyFlags = 0x20L;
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
        // Ids: 9 closed, 12 drama, 7 cartoon, 18 title, 17 zy; any other id returns false and
        // changes nothing.
        switch (variableId) {
            case 9:
                setOnClosedClicked((android.view.View.OnClickListener) variable);
                break;
            case 12:
                setOnDramaClicked((android.view.View.OnClickListener) variable);
                break;
            case 7:
                setOnCartoonClicked((android.view.View.OnClickListener) variable);
                break;
            case 18:
                setTitle((String) variable);
                break;
            case 17:
                setOnZyClicked((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setOnDramaClicked(android.view.View.OnClickListener OnDramaClicked) {
        this.mOnDramaClicked = OnDramaClicked;
        synchronized (this) {
            // The bit is set under the lock before requestRebind, so the pass it schedules, or one
            // already pending, will see it.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 12 changed; this is the same id that
        // setVariable routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public android.view.View.OnClickListener getOnDramaClicked() {
        return mOnDramaClicked;
    }

    public void setOnCartoonClicked(android.view.View.OnClickListener OnCartoonClicked) {
        this.mOnCartoonClicked = OnCartoonClicked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public android.view.View.OnClickListener getOnCartoonClicked() {
        return mOnCartoonClicked;
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setOnZyClicked(android.view.View.OnClickListener OnZyClicked) {
        this.mOnZyClicked = OnZyClicked;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public android.view.View.OnClickListener getOnZyClicked() {
        return mOnZyClicked;
    }

    public void setOnClosedClicked(android.view.View.OnClickListener OnClosedClicked) {
        this.mOnClosedClicked = OnClosedClicked;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public android.view.View.OnClickListener getOnClosedClicked() {
        return mOnClosedClicked;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen in one locked step, so a setter racing with this pass
            // marks a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals after the snapshot. A pass may therefore apply a value
        // newer than its dirty bits, and the later pass triggered by that setter applies it again.
        android.view.View.OnClickListener onDramaClicked = mOnDramaClicked;
        android.view.View.OnClickListener onCartoonClicked = mOnCartoonClicked;
        String title = mTitle;
        android.view.View.OnClickListener onZyClicked = mOnZyClicked;
        android.view.View.OnClickListener onClosedClicked = mOnClosedClicked;

        // Example: after only setOnCartoonClicked, dirtyFlags is 0x2. 0x2 & 0x22 is nonzero, while
        // 0x30, 0x21, 0x24 and 0x28 all give zero, so only beautyContainer is updated.
        if ((dirtyFlags & 0x22L) != 0) {
            // The cartoon listener goes to beautyContainer, not to the cartoon ImageView.
            this.beautyContainer.setOnClickListener(onCartoonClicked);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.ivClose.setOnClickListener(onClosedClicked);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The drama listener goes to the container in slot 1, not to the drama ImageView.
            this.mboundView1.setOnClickListener(onDramaClicked);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Runs after setTitle or a full invalidate; a title that was never set is applied as
            // null.
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The zy listener goes to zyContainer, not to the zy ImageView.
            this.zyContainer.setOnClickListener(onZyClicked);
        }
    }

    public static DialogWayOfWatchingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWayOfWatchingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogWayOfWatchingBinding) DataBindingUtil.<DialogWayOfWatchingBinding>inflate(inflater, R.layout.dialog_way_of_watching, root, attachToRoot, bindingComponent);
    }

    public static DialogWayOfWatchingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWayOfWatchingBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_way_of_watching, null, false), bindingComponent);
    }

    public static DialogWayOfWatchingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWayOfWatchingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must be exactly this layout's marker; anything else, null included, throws.
        if (!"layout/dialog_way_of_watching_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogWayOfWatchingBinding(bindingComponent, view);
    }
}
