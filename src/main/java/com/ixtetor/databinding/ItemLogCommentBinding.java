/*
 * Binds the item_log_comment layout to typed fields for its fourteen id-bearing views, with the
 * outer LinearLayout serving as both the root and the itemContent field. Construction maps the
 * tree once through sViewsWithIds, casts each array slot, attaches the binding to the root and
 * queues a rebind. Static inflate and bind methods create instances, and bind rejects any view
 * that lacks the layout's marker tag. The one settable variable is a click listener held in a
 * field; the rebind pass clears the dirty flags.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.MyListview;
import com.vanniktech.emoji.EmojiTextView;

public class ItemLogCommentBinding extends ViewDataBinding {
    public final CircleImageView avatar;
    public final EmojiTextView content;
    public final TextView crewLabel;
    public final TextView firstBloodLabel;
    public final TextView giftIn;
    public final TextView giftOut;
    public final TextView guardianLabel;
    public final MyListview gvPicture;
    public final LinearLayout itemContent;
    public final TextView level;
    public final LinearLayout llContent;
    public final LinearLayout llRecall;
    public final TextView name;
    public final TextView ownerLabel;
    public final TextView time;
    /**
     * All bits are set at creation, so hasPendingBindings is true before the first pass; the field
     * is guarded by this object's lock.
     */
    private long mDirtyFlags = -1L;
    private View.OnClickListener mOnClick;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public ItemLogCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots: slot 0 for the root and 1 to 14 from sViewsWithIds. A view whose type
        // differs from its cast below throws ClassCastException during construction.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.content = (EmojiTextView) bindings[11];
        this.crewLabel = (TextView) bindings[4];
        this.firstBloodLabel = (TextView) bindings[5];
        this.giftIn = (TextView) bindings[14];
        this.giftOut = (TextView) bindings[13];
        this.guardianLabel = (TextView) bindings[6];
        this.gvPicture = (MyListview) bindings[12];
        this.itemContent = (LinearLayout) bindings[0];
        // itemContent is the root itself; its marker tag is cleared here, so a later bind() on
        // this same view finds no marker and throws rather than creating a second binding.
        this.itemContent.setTag(null);
        this.level = (TextView) bindings[7];
        this.llContent = (LinearLayout) bindings[10];
        this.llRecall = (LinearLayout) bindings[8];
        this.name = (TextView) bindings[2];
        this.ownerLabel = (TextView) bindings[3];
        this.time = (TextView) bindings[9];
        // Attaches this binding to the root so that library lookups can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets a non-zero flag and asks for a rebind; the pass itself runs later through
     * executeBindings.
     */
    public void invalidateAll() {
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
     * Id 8 is the only variable taken, and its value must be a View.OnClickListener or the cast
     * throws; other ids return false so callers can tell the value was not applied.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 8:
                setOnClick((View.OnClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the listener without touching the dirty flags; a null value is stored as is.
     */
    public void setOnClick(View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
    }

    public View.OnClickListener getOnClick() {
        return this.mOnClick;
    }

    /**
     * Always false: the superclass was given zero local field observers, so no field change is
     * ever tracked.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the lock; after it runs, hasPendingBindings reports false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    static {
        // Null tells mapBindings this layout has no included sub-layouts to bind, so only the id
        // table below guides the mapping.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.owner_label, 3);
        sViewsWithIds.put(R.id.crew_label, 4);
        sViewsWithIds.put(R.id.first_blood_label, 5);
        sViewsWithIds.put(R.id.guardian_label, 6);
        sViewsWithIds.put(R.id.level, 7);
        sViewsWithIds.put(R.id.ll_recall, 8);
        sViewsWithIds.put(R.id.time, 9);
        sViewsWithIds.put(R.id.ll_content, 10);
        sViewsWithIds.put(R.id.content, 11);
        sViewsWithIds.put(R.id.gv_picture, 12);
        sViewsWithIds.put(R.id.gift_out, 13);
        sViewsWithIds.put(R.id.gift_in, 14);
    }

    public static ItemLogCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLogCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemLogCommentBinding) DataBindingUtil.inflate(inflater, R.layout.item_log_comment, root, attachToRoot, bindingComponent);
    }

    public static ItemLogCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLogCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so nothing is attached, and binds the result directly.
        return bind(inflater.inflate(R.layout.item_log_comment, null, false), bindingComponent);
    }

    public static ItemLogCommentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLogCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_log_comment_0".equals(view.getTag())) {
            return new ItemLogCommentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
