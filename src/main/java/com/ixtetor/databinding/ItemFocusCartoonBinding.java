package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;

/**
 * Binds the layout item_focus_cartoon: views reached by id.
 */
public class ItemFocusCartoonBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.portrait, 1);
        sViewsWithIds.put(R.id.sender_name, 2);
        sViewsWithIds.put(R.id.create_date, 3);
        sViewsWithIds.put(R.id.cover_img, 4);
        sViewsWithIds.put(R.id.gif, 5);
        sViewsWithIds.put(R.id.project_name, 6);
        sViewsWithIds.put(R.id.episode, 7);
        sViewsWithIds.put(R.id.cover, 8);
        sViewsWithIds.put(R.id.portrait_cover, 9);
        sViewsWithIds.put(R.id.sender_name_cover, 10);
    }

    @NonNull
    public final View cover;
    @NonNull
    public final ImageView coverImg;
    @NonNull
    public final TextView createDate;
    @NonNull
    public final TextView episode;
    @NonNull
    public final ImageView gif;
    @NonNull
    public final CircleImageView portrait;
    @NonNull
    public final View portraitCover;
    @NonNull
    public final TextView projectName;
    @NonNull
    public final TextView senderName;
    @NonNull
    public final View senderNameCover;
    @NonNull
    public final ConstraintLayout wrapper;
    private long mDirtyFlags = -1L;

    public ItemFocusCartoonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.cover = (View) bindings[8];
        this.coverImg = (ImageView) bindings[4];
        this.createDate = (TextView) bindings[3];
        this.episode = (TextView) bindings[7];
        this.gif = (ImageView) bindings[5];
        this.portrait = (CircleImageView) bindings[1];
        this.portraitCover = (View) bindings[9];
        this.projectName = (TextView) bindings[6];
        this.senderName = (TextView) bindings[2];
        this.senderNameCover = (View) bindings[10];
        this.wrapper = (ConstraintLayout) bindings[0];
        this.wrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemFocusCartoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFocusCartoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFocusCartoonBinding>inflate(inflater, R.layout.item_focus_cartoon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFocusCartoonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFocusCartoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_focus_cartoon, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFocusCartoonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFocusCartoonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_focus_cartoon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFocusCartoonBinding(bindingComponent, view);
    }
}
