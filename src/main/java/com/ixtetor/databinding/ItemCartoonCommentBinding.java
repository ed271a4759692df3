/*
 * Binds the item_cartoon_comment layout, a row with an avatar, name, labels, content, time and
 * comment and like counters, to typed fields plus one String variable. Creation starts in a static
 * inflate or bind method, and bind rejects any view without the expected layout tag. The
 * constructor maps the tree once and assigns fifteen views, keeping the root private. Dirty-flag
 * state, guarded by the instance lock, is set by invalidateAll, tested by hasPendingBindings and
 * cleared by executeBindings, so every pass follows the same mark, schedule and clear order.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;

public class ItemCartoonCommentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds fourteen child ids mapped to slots 1 to 14; the root is not listed because it always
     * takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final TextView commentNum;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView firstBloodLabel;
    @NonNull
    public final TextView grade;
    @NonNull
    public final TextView guardianLabel;
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final TextView likeNum;
    private String mData;
    /**
     * -1 sets every bit, so hasPendingBindings would answer true from the moment the field exists;
     * the constructor then replaces it with 2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final LinearLayout nameLl;
    @NonNull
    public final TextView ownerLabel;
    @NonNull
    public final TextView projectcrewLabel;
    @NonNull
    public final TextView time;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.grade, 2);
        sViewsWithIds.put(R.id.name_ll, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.owner_label, 5);
        sViewsWithIds.put(R.id.projectcrew_label, 6);
        sViewsWithIds.put(R.id.first_blood_label, 7);
        sViewsWithIds.put(R.id.guardian_label, 8);
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.time, 10);
        sViewsWithIds.put(R.id.comment_icon, 11);
        sViewsWithIds.put(R.id.comment_num, 12);
        sViewsWithIds.put(R.id.like_icon, 13);
        sViewsWithIds.put(R.id.like_num, 14);
    }

    public ItemCartoonCommentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 is one root slot plus fourteen mapped ids; for example, R.id.like_num maps to 14, the
        // last index cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.commentIcon = (ImageView) bindings[11];
        this.commentNum = (TextView) bindings[12];
        this.content = (TextView) bindings[9];
        this.firstBloodLabel = (TextView) bindings[7];
        this.grade = (TextView) bindings[2];
        this.guardianLabel = (TextView) bindings[8];
        this.likeIcon = (ImageView) bindings[13];
        this.likeNum = (TextView) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the plain layout tag after mapping, so bind on this same root no longer matches.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[4];
        this.nameLl = (LinearLayout) bindings[3];
        this.ownerLabel = (TextView) bindings[5];
        this.projectcrewLabel = (TextView) bindings[6];
        this.time = (TextView) bindings[10];
        // Associates this binding with the root view before invalidateAll, so the requested rebind
        // can reach it from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set while holding the instance lock, the same lock that hasPendingBindings and
            // executeBindings take.
            this.mDirtyFlags = 2;
        }
        // Asks the library to schedule executeBindings; nothing is bound synchronously here.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // True for 2 after invalidateAll and for the initial -1; false only after
                // executeBindings has reset the flags to 0.
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 3 routes to setData; passing anything but a String or null throws
            // ClassCastException.
            case 3:
                setData((String) variable);
                break;
            default:
                // Returning false tells the caller this binding has no variable with that id.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(@Nullable String Data) {
        // Plain assignment with no lock and no rebind request.
        this.mData = Data;
    }

    @Nullable
    public String getData() {
        return this.mData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing the flags under one lock keeps an update from being lost between
            // the read and the reset.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemCartoonCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCartoonCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil picks the binding class from
        // R.layout.item_cartoon_comment.
        return (ItemCartoonCommentBinding) DataBindingUtil.inflate(inflater, R.layout.item_cartoon_comment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCartoonCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCartoonCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the inflater gives no layout params to the root; bind then checks the
        // tag before construction.
        return bind(inflater.inflate(R.layout.item_cartoon_comment, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCartoonCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCartoonCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares with equals on the literal, so a null tag cannot throw here and instead reaches
        // the exception.
        if ("layout/item_cartoon_comment_0".equals(view.getTag())) {
            return new ItemCartoonCommentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
