package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtetor.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Binds the layout activity_resources_release: views reached by id and one click listener, onClick
 * (id 8), for btnEmoji, btnCamera, openLl, vipLl, levelLl, btnAdd.
 */
public class ActivityResourcesReleaseBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.release, 9);
        sViewsWithIds.put(R.id.ScrollView, 10);
        sViewsWithIds.put(R.id.title_et, 11);
        sViewsWithIds.put(R.id.edittext, 12);
        sViewsWithIds.put(R.id.photo, 13);
        sViewsWithIds.put(R.id.link_container, 14);
        sViewsWithIds.put(R.id.open_iv, 15);
        sViewsWithIds.put(R.id.vip_iv, 16);
        sViewsWithIds.put(R.id.level_iv, 17);
        sViewsWithIds.put(R.id.emoji_input, 18);
    }

    @NonNull
    public final LinearLayout activityResourcesRelease;
    @NonNull
    public final TextView btnAdd;
    @NonNull
    public final ImageView btnCamera;
    @NonNull
    public final ImageView btnEmoji;
    @NonNull
    public final EmojiEditText edittext;
    @NonNull
    public final LinearLayout emojiInput;
    @NonNull
    public final ImageView levelIv;
    @NonNull
    public final LinearLayout levelLl;
    @NonNull
    public final LinearLayout linkContainer;
    @NonNull
    public final ImageView openIv;
    @NonNull
    public final LinearLayout openLl;
    @NonNull
    public final RecyclerView photo;
    @NonNull
    public final Button release;
    @NonNull
    public final ScrollView ScrollView;
    @NonNull
    public final TextView title;
    @NonNull
    public final EditText titleEt;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView vipIv;
    @NonNull
    public final LinearLayout vipLl;
    @Nullable
    private View.OnClickListener mOnClick;
    private long mDirtyFlags = -1L;

    public ActivityResourcesReleaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.activityResourcesRelease = (LinearLayout) bindings[0];
        this.activityResourcesRelease.setTag(null);
        this.btnAdd = (TextView) bindings[6];
        this.btnAdd.setTag(null);
        this.btnCamera = (ImageView) bindings[2];
        this.btnCamera.setTag(null);
        this.btnEmoji = (ImageView) bindings[1];
        this.btnEmoji.setTag(null);
        this.edittext = (EmojiEditText) bindings[12];
        this.emojiInput = (LinearLayout) bindings[18];
        this.levelIv = (ImageView) bindings[17];
        this.levelLl = (LinearLayout) bindings[5];
        this.levelLl.setTag(null);
        this.linkContainer = (LinearLayout) bindings[14];
        this.openIv = (ImageView) bindings[15];
        this.openLl = (LinearLayout) bindings[3];
        this.openLl.setTag(null);
        this.photo = (RecyclerView) bindings[13];
        this.release = (Button) bindings[9];
        this.ScrollView = (ScrollView) bindings[10];
        this.title = (TextView) bindings[8];
        this.titleEt = (EditText) bindings[11];
        this.toolbar = (Toolbar) bindings[7];
        this.vipIv = (ImageView) bindings[16];
        this.vipLl = (LinearLayout) bindings[4];
        this.vipLl.setTag(null);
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
            this.btnEmoji.setOnClickListener(onClick);
            this.btnCamera.setOnClickListener(onClick);
            this.openLl.setOnClickListener(onClick);
            this.vipLl.setOnClickListener(onClick);
            this.levelLl.setOnClickListener(onClick);
            this.btnAdd.setOnClickListener(onClick);
        }
    }

    @NonNull
    public static ActivityResourcesReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResourcesReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityResourcesReleaseBinding>inflate(inflater, R.layout.activity_resources_release, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityResourcesReleaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResourcesReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_resources_release, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityResourcesReleaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResourcesReleaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_resources_release_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityResourcesReleaseBinding(bindingComponent, view);
    }
}
