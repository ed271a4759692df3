/*
 * Binds the item_chat_log layout, a post row with portrait, name, level, follow area, content,
 * images, video, fan card, time, comment, praise and visitor views, to typed fields plus one
 * String variable. Creation goes through a static inflate or bind, and bind accepts only a view
 * tagged for this layout. The constructor maps the whole tree in one pass, fills twenty-three
 * fields including the public root, and schedules a first binding pass. A single dirty-flag field
 * under the instance lock connects invalidateAll, hasPendingBindings and executeBindings.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.MultiImageViewLayout;
import com.ixtetor.view.SmallVideo;

public class ItemChatLogBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives the twenty-two child ids slots 1 to 22; the root always takes slot 0 and needs no
     * entry.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout areaMainContent;
    @NonNull
    public final LinearLayout dataLl;
    @NonNull
    public final TextView fullText;
    @NonNull
    public final ImageView ivBestSign;
    @NonNull
    public final ImageView ivFan;
    @NonNull
    public final ImageView ivPraise;
    @NonNull
    public final ImageView ivTopSign;
    @NonNull
    public final LinearLayout llAttention;
    private String mData;
    /**
     * Initial -1 sets every bit so the binding reads as pending; the constructor replaces it with
     * 2 and executeBindings with 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView mainComment;
    @NonNull
    public final TextView mainContent;
    @NonNull
    public final MultiImageViewLayout mainImage;
    @NonNull
    public final TextView mainLevel;
    @NonNull
    public final TextView mainName;
    @NonNull
    public final CircleImageView mainPortrait;
    @NonNull
    public final TextView mainPraise;
    @NonNull
    public final ImageView mainSex;
    @NonNull
    public final TextView mainTime;
    @NonNull
    public final SmallVideo mainVideo;
    @NonNull
    public final RelativeLayout rlFan;
    @NonNull
    public final TextView tvAttention;
    @NonNull
    public final TextView tvFanDesc;
    @NonNull
    public final TextView tvFanName;
    @NonNull
    public final TextView tvVisitor;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_portrait, 1);
        sViewsWithIds.put(R.id.main_sex, 2);
        sViewsWithIds.put(R.id.main_name, 3);
        sViewsWithIds.put(R.id.main_level, 4);
        sViewsWithIds.put(R.id.ll_attention, 5);
        sViewsWithIds.put(R.id.tv_attention, 6);
        sViewsWithIds.put(R.id.iv_top_sign, 7);
        sViewsWithIds.put(R.id.iv_best_sign, 8);
        sViewsWithIds.put(R.id.area_main_content, 9);
        sViewsWithIds.put(R.id.main_content, 10);
        sViewsWithIds.put(R.id.full_text, 11);
        sViewsWithIds.put(R.id.main_image, 12);
        sViewsWithIds.put(R.id.main_video, 13);
        sViewsWithIds.put(R.id.rl_fan, 14);
        sViewsWithIds.put(R.id.iv_fan, 15);
        sViewsWithIds.put(R.id.tv_fan_name, 16);
        sViewsWithIds.put(R.id.tv_fan_desc, 17);
        sViewsWithIds.put(R.id.main_time, 18);
        sViewsWithIds.put(R.id.main_comment, 19);
        sViewsWithIds.put(R.id.iv_praise, 20);
        sViewsWithIds.put(R.id.main_praise, 21);
        sViewsWithIds.put(R.id.tv_visitor, 22);
    }

    public ItemChatLogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 23 slots: one root plus twenty-two mapped ids; for example, R.id.tv_visitor maps to 22,
        // the highest index read below.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.areaMainContent = (LinearLayout) bindings[9];
        this.dataLl = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping; bind matches on that tag, so a second bind on
        // this root throws.
        this.dataLl.setTag(null);
        this.fullText = (TextView) bindings[11];
        this.ivBestSign = (ImageView) bindings[8];
        this.ivFan = (ImageView) bindings[15];
        this.ivPraise = (ImageView) bindings[20];
        this.ivTopSign = (ImageView) bindings[7];
        this.llAttention = (LinearLayout) bindings[5];
        this.mainComment = (TextView) bindings[19];
        this.mainContent = (TextView) bindings[10];
        this.mainImage = (MultiImageViewLayout) bindings[12];
        this.mainLevel = (TextView) bindings[4];
        this.mainName = (TextView) bindings[3];
        // Slot 1 must hold a CircleImageView, as the layout declares for main_portrait.
        this.mainPortrait = (CircleImageView) bindings[1];
        this.mainPraise = (TextView) bindings[21];
        this.mainSex = (ImageView) bindings[2];
        this.mainTime = (TextView) bindings[18];
        this.mainVideo = (SmallVideo) bindings[13];
        this.rlFan = (RelativeLayout) bindings[14];
        this.tvAttention = (TextView) bindings[6];
        this.tvFanDesc = (TextView) bindings[17];
        this.tvFanName = (TextView) bindings[16];
        this.tvVisitor = (TextView) bindings[22];
        // Ties the binding to the root view so the library can find it from the view.
        setRootTag(root);
        // Must follow every field assignment, since the rebind it requests may read any of them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The lock is the same one hasPendingBindings and executeBindings use, so the three
            // never see a half-updated value.
            this.mDirtyFlags = 2;
        }
        // Requests a pass outside the lock; the library decides when executeBindings runs.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for 2 or -1, false once executeBindings has set 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 3 feeds setData; the cast throws ClassCastException for a value that is
            // not a String.
            case 3:
                setData((String) variable);
                break;
            default:
                // Reports that no variable with that id exists here and changes nothing.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(@Nullable String Data) {
        // Stores the string with no lock and no rebind request.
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
            // Copy and reset under one lock, so an invalidateAll on another thread either precedes
            // the reset or leaves a new non-zero value after it.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemChatLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates this class for R.layout.item_chat_log, which makes the cast
        // hold.
        return (ItemChatLogBinding) DataBindingUtil.inflate(inflater, R.layout.item_chat_log, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemChatLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then lets bind check the tag.
        return bind(inflater.inflate(R.layout.item_chat_log, null, false), bindingComponent);
    }

    @NonNull
    public static ItemChatLogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatLogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Matches the tag written into the inflated root of this layout; any other tag, including
        // null, throws with the tag in the message.
        if ("layout/item_chat_log_0".equals(view.getTag())) {
            return new ItemChatLogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
