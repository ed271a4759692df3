/*
 * Wraps the inflated item_focus_dynamic layout and exposes its ten identified child views as typed
 * final fields. The inflate overloads and the bind overloads all lead to the constructor. The
 * constructor maps the view tree into an array indexed by sViewsWithIds and casts each entry into
 * its field. One String variable is stored through setData or setVariable. A lock-guarded flag
 * word tracks pending work, but executeBindings only clears it and does not update any view.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;

public class ItemFocusDynamicBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Child id to array slot, using slots 1 to 10; slot 0 is left for the root, which has no entry
     * here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portrait, 1);
        sViewsWithIds.put(R.id.sender_name, 2);
        sViewsWithIds.put(R.id.create_date, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.cover_img, 5);
        sViewsWithIds.put(R.id.gif, 6);
        sViewsWithIds.put(R.id.brief_content, 7);
        sViewsWithIds.put(R.id.cover, 8);
        sViewsWithIds.put(R.id.portrait_cover, 9);
        sViewsWithIds.put(R.id.sender_name_cover, 10);
    }

    /**
     * Stays nonzero from creation until the first executeBindings; invalidateAll resets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView briefContent;
    @NonNull
    public final CardView content;
    @NonNull
    public final View cover;
    @NonNull
    public final ImageView coverImg;
    @NonNull
    public final TextView createDate;
    @NonNull
    public final ImageView gif;
    @NonNull
    public final CircleImageView portrait;
    @NonNull
    public final View portraitCover;
    @NonNull
    public final TextView senderName;
    @NonNull
    public final View senderNameCover;
    @NonNull
    public final ConstraintLayout wrapper;

    public ItemFocusDynamicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots are needed: ten mapped ids plus the root. For example R.id.brief_content
        // maps to 7, so bindings[7] is cast to TextView for briefContent, and a view of another
        // class there throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.briefContent = (TextView) bindings[7];
        this.content = (CardView) bindings[4];
        this.cover = (View) bindings[8];
        this.coverImg = (ImageView) bindings[5];
        this.createDate = (TextView) bindings[3];
        this.gif = (ImageView) bindings[6];
        this.portrait = (CircleImageView) bindings[1];
        this.portraitCover = (View) bindings[9];
        this.senderName = (TextView) bindings[2];
        this.senderNameCover = (View) bindings[10];
        this.wrapper = (ConstraintLayout) bindings[0];
        // Slot 0 is the root view itself; clearing its tag means bind can no longer accept this
        // same root.
        this.wrapper.setTag(null);
        // Records this binding on the root view so the data binding library can find it from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the flag value that makes hasPendingBindings true again after a clear.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 3:
                setData((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    private String mData;

    public void setData(@Nullable String Data) {
        this.mData = Data;
    }

    @Nullable
    public String getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the same lock as invalidateAll means a concurrent
        // invalidation is either fully cleared or fully kept.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemFocusDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFocusDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFocusDynamicBinding) DataBindingUtil.<ItemFocusDynamicBinding>inflate(inflater, R.layout.item_focus_dynamic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFocusDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFocusDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.item_focus_dynamic, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFocusDynamicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFocusDynamicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/item_focus_dynamic_0; any other tag, including the
        // null left by an earlier construction, throws a RuntimeException naming the tag found.
        if (!"layout/item_focus_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFocusDynamicBinding(bindingComponent, view);
    }
}
