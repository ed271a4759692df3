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
import android.widget.LinearLayout;

import com.ixtetor.R;

/**
 * Binds the layout dialog_supplement: views reached by id.
 */
public class DialogSupplementBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.loadin_ll, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.complaint_contet, 4);
        sViewsWithIds.put(R.id.btn1, 5);
        sViewsWithIds.put(R.id.btn2, 6);
    }

    @NonNull
    public final Button btn1;
    @NonNull
    public final Button btn2;
    @NonNull
    public final LinearLayout complaintContet;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView loading;
    @NonNull
    public final LinearLayout loadinLl;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public DialogSupplementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btn1 = (Button) bindings[5];
        this.btn2 = (Button) bindings[6];
        this.complaintContet = (LinearLayout) bindings[4];
        this.ivClose = (ImageView) bindings[1];
        this.loading = (ImageView) bindings[3];
        this.loadinLl = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    public static DialogSupplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSupplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogSupplementBinding>inflate(inflater, R.layout.dialog_supplement, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogSupplementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSupplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_supplement, null, false), bindingComponent);
    }

    @NonNull
    public static DialogSupplementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSupplementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_supplement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSupplementBinding(bindingComponent, view);
    }
}
