/*
 * Binds the item_message layout to typed fields under a LinearLayout root: an avatar, a name, an
 * indicator image, the message content, a question block with its text, and a time text. The
 * constructor maps the view tree into a ten-slot array using the static id table, casts each slot
 * into its field and schedules a first rebind. Every inflate and bind path ends in that
 * constructor. A click listener can be supplied as a variable and is kept for getOnClick, while
 * executeBindings only clears the dirty flags.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;

public class ItemMessageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 9 to the views with ids. Slot 0 is kept for the root, which is why the
     * constructor uses an array of size 10.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CircleImageView avatar;
    public final TextView content;
    public final ImageView indicator;
    public final LinearLayout laterLl;
    public final LinearLayout layoutQuestion;
    /**
     * Nonzero while a rebind is pending; guarded by the lock on this.
     */
    private long mDirtyFlags;
    /**
     * Listener passed in through setOnClick or through setVariable with id 8.
     */
    private OnClickListener mOnClick;
    private final LinearLayout mboundView0;
    public final TextView name;
    public final RelativeLayout nameLl;
    public final TextView questionContent;
    public final TextView time;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.later_ll, 2);
        sViewsWithIds.put(R.id.name_ll, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.layout_question, 7);
        sViewsWithIds.put(R.id.question_content, 8);
        sViewsWithIds.put(R.id.time, 9);
    }

    public ItemMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit is set until invalidateAll below stores 2.
        mDirtyFlags = -1;
        // For example, R.id.indicator maps to slot 4, which is cast to ImageView for the indicator
        // field.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.content = (TextView) bindings[6];
        this.indicator = (ImageView) bindings[4];
        this.laterLl = (LinearLayout) bindings[2];
        this.layoutQuestion = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the marker tag that bind matched, before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[5];
        this.nameLl = (RelativeLayout) bindings[3];
        this.questionContent = (TextView) bindings[8];
        this.time = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // The flags are written under the lock, and requestRebind runs outside it.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Id 8 takes an OnClickListener and throws ClassCastException for any other type. Any other id
     * returns false.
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
     * Stores the listener without marking anything dirty or requesting a rebind.
     */
    public void setOnClick(OnClickListener OnClick) {
        this.mOnClick = OnClick;
    }

    public OnClickListener getOnClick() {
        return this.mOnClick;
    }

    /**
     * No observable fields are registered, so this always declines a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags under the lock so hasPendingBindings turns false; no view is updated.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate item_message under root and create the binding; the view is
        // attached only if attachToRoot is true.
        return (ItemMessageBinding) DataBindingUtil.inflate(inflater, R.layout.item_message, root, attachToRoot, bindingComponent);
    }

    public static ItemMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then lets bind check the tag.
        return bind(inflater.inflate(R.layout.item_message, null, false), bindingComponent);
    }

    public static ItemMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact marker tag for this layout passes; otherwise a RuntimeException reports
        // the tag that was found.
        if ("layout/item_message_0".equals(view.getTag())) {
            return new ItemMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
