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

/**
 * Binds the layout item_dubbing_editor: views reached by id and one click listener, onClick (id
 * 8), for btnCancel, btnPlay, btnDone.
 */
public class ItemDubbingEditorBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.iv_volume, 5);
        sViewsWithIds.put(R.id.tv_dubbing_length, 6);
    }

    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView btnCancel;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final ImageView btnPlay;
    @NonNull
    public final ImageView ivVolume;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvDubbingLength;
    @Nullable
    private View.OnClickListener mOnClick;
    private long mDirtyFlags = -1L;

    public ItemDubbingEditorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[4];
        this.btnCancel = (ImageView) bindings[1];
        this.btnCancel.setTag(null);
        this.btnDone = (ImageView) bindings[3];
        this.btnDone.setTag(null);
        this.btnPlay = (ImageView) bindings[2];
        this.btnPlay.setTag(null);
        this.ivVolume = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDubbingLength = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            case 8:
                setOnClick((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setOnClick(@Nullable View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onClick = mOnClick;

        if ((dirtyFlags & 0x3L) != 0) {
            this.btnCancel.setOnClickListener(onClick);
            this.btnPlay.setOnClickListener(onClick);
            this.btnDone.setOnClickListener(onClick);
        }
    }

    @NonNull
    public static ItemDubbingEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDubbingEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemDubbingEditorBinding>inflate(inflater, R.layout.item_dubbing_editor, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDubbingEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDubbingEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_dubbing_editor, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDubbingEditorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDubbingEditorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_dubbing_editor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDubbingEditorBinding(bindingComponent, view);
    }
}
