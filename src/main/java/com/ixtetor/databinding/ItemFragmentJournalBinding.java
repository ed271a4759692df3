/*
 * Wraps the inflated item_fragment_journal_ layout and exposes forty-four identified child views
 * plus the root as typed final fields. The views fall into a main group (portrait, name, level,
 * attention, content, image, video, time, comment, praise), a divider, two parallel groups of sub0
 * and sub1 views, and a trailing more view. As in the other binding classes, every inflate or bind
 * path reaches the constructor. The constructor runs mapBindings once with sViewsWithIds and casts
 * each array slot into a field. A String variable and a lock-guarded dirty-flag word are kept, and
 * executeBindings clears the flags without updating any view.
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
import com.ixtetor.view.MultiImageViewLayout;
import com.ixtetor.view.SmallVideo;
import com.vanniktech.emoji.EmojiTextView;

public class ItemFragmentJournalBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fills slots 1 to 44 and reserves slot 0 for the root; each index must stay unique and
        // below the array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 16 cover the main entry and its action row, ending with the divider at 16.
        sViewsWithIds.put(R.id.main_portrait, 1);
        sViewsWithIds.put(R.id.main_name, 2);
        sViewsWithIds.put(R.id.main_level, 3);
        sViewsWithIds.put(R.id.ll_attention, 4);
        sViewsWithIds.put(R.id.tv_attention, 5);
        sViewsWithIds.put(R.id.area_main_content, 6);
        sViewsWithIds.put(R.id.main_content, 7);
        sViewsWithIds.put(R.id.full_text, 8);
        sViewsWithIds.put(R.id.main_image, 9);
        sViewsWithIds.put(R.id.main_video, 10);
        sViewsWithIds.put(R.id.recommend, 11);
        sViewsWithIds.put(R.id.main_time, 12);
        sViewsWithIds.put(R.id.main_comment, 13);
        sViewsWithIds.put(R.id.iv_praise, 14);
        sViewsWithIds.put(R.id.main_praise, 15);
        sViewsWithIds.put(R.id.divider, 16);
        // Slots 17 to 30 hold the sub0 group of fourteen views, from its area container to its two
        // gift views.
        sViewsWithIds.put(R.id.area_sub0, 17);
        sViewsWithIds.put(R.id.sub0_avatar, 18);
        sViewsWithIds.put(R.id.rl, 19);
        sViewsWithIds.put(R.id.line1, 20);
        sViewsWithIds.put(R.id.sub0_name, 21);
        sViewsWithIds.put(R.id.owner_label, 22);
        sViewsWithIds.put(R.id.projectcrew_label, 23);
        sViewsWithIds.put(R.id.first_blood_label, 24);
        sViewsWithIds.put(R.id.guardian_label, 25);
        sViewsWithIds.put(R.id.sub0_level, 26);
        sViewsWithIds.put(R.id.sub0_time, 27);
        sViewsWithIds.put(R.id.sub0_content, 28);
        sViewsWithIds.put(R.id.sub0_gift_out, 29);
        sViewsWithIds.put(R.id.sub0_gift_in, 30);
        // Slots 31 to 43 hold the sub1 group. It has thirteen views because it has no counterpart
        // to rl at 19, so the sub0 and sub1 indices are not a fixed distance apart: sub0_name is
        // 21 but sub1_name is 34.
        sViewsWithIds.put(R.id.area_sub1, 31);
        sViewsWithIds.put(R.id.sub1_avatar, 32);
        sViewsWithIds.put(R.id.line11, 33);
        sViewsWithIds.put(R.id.sub1_name, 34);
        sViewsWithIds.put(R.id.owner_label1, 35);
        sViewsWithIds.put(R.id.projectcrew_label1, 36);
        sViewsWithIds.put(R.id.first_blood_label1, 37);
        sViewsWithIds.put(R.id.guardian_label1, 38);
        sViewsWithIds.put(R.id.sub1_level, 39);
        sViewsWithIds.put(R.id.sub1_time, 40);
        sViewsWithIds.put(R.id.sub1_content, 41);
        sViewsWithIds.put(R.id.sub1_gift_out, 42);
        sViewsWithIds.put(R.id.sub1_gift_in, 43);
        // The highest index, 44, which is why the constructor asks mapBindings for 45 slots.
        sViewsWithIds.put(R.id.more, 44);
    }

    /**
     * Nonzero means bindings are pending. It begins with every bit set, is set to 0x2 by
     * invalidateAll, and is zeroed by executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout areaMainContent;
    @NonNull
    public final LinearLayout areaSub0;
    @NonNull
    public final LinearLayout areaSub1;
    @NonNull
    public final LinearLayout dataLl;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView firstBloodLabel;
    @NonNull
    public final TextView firstBloodLabel1;
    @NonNull
    public final TextView fullText;
    @NonNull
    public final TextView guardianLabel;
    @NonNull
    public final TextView guardianLabel1;
    @NonNull
    public final ImageView ivPraise;
    @NonNull
    public final LinearLayout line1;
    @NonNull
    public final LinearLayout line11;
    @NonNull
    public final LinearLayout llAttention;
    @NonNull
    public final TextView mainComment;
    @NonNull
    public final EmojiTextView mainContent;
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
    public final TextView mainTime;
    @NonNull
    public final SmallVideo mainVideo;
    @NonNull
    public final LinearLayout more;
    @NonNull
    public final TextView ownerLabel;
    @NonNull
    public final TextView ownerLabel1;
    @NonNull
    public final TextView projectcrewLabel;
    @NonNull
    public final TextView projectcrewLabel1;
    @NonNull
    public final LinearLayout recommend;
    @NonNull
    public final LinearLayout rl;
    @NonNull
    public final CircleImageView sub0Avatar;
    @NonNull
    public final EmojiTextView sub0Content;
    @NonNull
    public final TextView sub0GiftIn;
    @NonNull
    public final TextView sub0GiftOut;
    @NonNull
    public final TextView sub0Level;
    @NonNull
    public final TextView sub0Name;
    @NonNull
    public final TextView sub0Time;
    @NonNull
    public final CircleImageView sub1Avatar;
    @NonNull
    public final EmojiTextView sub1Content;
    @NonNull
    public final TextView sub1GiftIn;
    @NonNull
    public final TextView sub1GiftOut;
    @NonNull
    public final TextView sub1Level;
    @NonNull
    public final TextView sub1Name;
    @NonNull
    public final TextView sub1Time;
    @NonNull
    public final TextView tvAttention;

    public ItemFragmentJournalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 45 slots are 44 mapped ids plus the root. For example R.id.main_video maps to 10, so
        // bindings[10] must be a SmallVideo, or the cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
        this.areaMainContent = (LinearLayout) bindings[6];
        this.areaSub0 = (LinearLayout) bindings[17];
        this.areaSub1 = (LinearLayout) bindings[31];
        // Slot 0 is the root view passed in, so dataLl is the root as a LinearLayout, and clearing
        // its tag stops a later bind on this root from passing the tag check.
        this.dataLl = (LinearLayout) bindings[0];
        this.dataLl.setTag(null);
        this.divider = (View) bindings[16];
        this.firstBloodLabel = (TextView) bindings[24];
        this.firstBloodLabel1 = (TextView) bindings[37];
        this.fullText = (TextView) bindings[8];
        this.guardianLabel = (TextView) bindings[25];
        this.guardianLabel1 = (TextView) bindings[38];
        this.ivPraise = (ImageView) bindings[14];
        this.line1 = (LinearLayout) bindings[20];
        this.line11 = (LinearLayout) bindings[33];
        this.llAttention = (LinearLayout) bindings[4];
        this.mainComment = (TextView) bindings[13];
        // The content views in all three groups are cast to EmojiTextView, and the avatars to
        // CircleImageView, so the layout must declare exactly those classes (or subclasses) at
        // these ids.
        this.mainContent = (EmojiTextView) bindings[7];
        this.mainImage = (MultiImageViewLayout) bindings[9];
        this.mainLevel = (TextView) bindings[3];
        this.mainName = (TextView) bindings[2];
        this.mainPortrait = (CircleImageView) bindings[1];
        this.mainPraise = (TextView) bindings[15];
        this.mainTime = (TextView) bindings[12];
        this.mainVideo = (SmallVideo) bindings[10];
        this.more = (LinearLayout) bindings[44];
        this.ownerLabel = (TextView) bindings[22];
        this.ownerLabel1 = (TextView) bindings[35];
        this.projectcrewLabel = (TextView) bindings[23];
        this.projectcrewLabel1 = (TextView) bindings[36];
        this.recommend = (LinearLayout) bindings[11];
        this.rl = (LinearLayout) bindings[19];
        this.sub0Avatar = (CircleImageView) bindings[18];
        this.sub0Content = (EmojiTextView) bindings[28];
        this.sub0GiftIn = (TextView) bindings[30];
        this.sub0GiftOut = (TextView) bindings[29];
        this.sub0Level = (TextView) bindings[26];
        this.sub0Name = (TextView) bindings[21];
        this.sub0Time = (TextView) bindings[27];
        this.sub1Avatar = (CircleImageView) bindings[32];
        this.sub1Content = (EmojiTextView) bindings[41];
        this.sub1GiftIn = (TextView) bindings[43];
        this.sub1GiftOut = (TextView) bindings[42];
        this.sub1Level = (TextView) bindings[39];
        this.sub1Name = (TextView) bindings[34];
        this.sub1Time = (TextView) bindings[40];
        this.tvAttention = (TextView) bindings[5];
        // Records this binding on the root so the data binding library can look it up from the
        // view.
        setRootTag(root);
        // Runs last so that every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags under the instance lock keeps this write from mixing with the
            // read-and-clear in executeBindings; requestRebind is called outside the lock.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock, so a true result means invalidateAll ran after
            // the most recent executeBindings, or that no executeBindings has run yet.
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

    /**
     * Stores the reference as given, null included; getData returns that same reference, and the
     * dirty flags are left unchanged.
     */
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
        // Copying and zeroing the flags in one locked step is what makes hasPendingBindings return
        // false afterwards; the copied value is not used to update any view.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemFragmentJournalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFragmentJournalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource name ends in an underscore, and this name is what produces the tag
        // string checked in bind.
        return (ItemFragmentJournalBinding) DataBindingUtil.<ItemFragmentJournalBinding>inflate(inflater, R.layout.item_fragment_journal_, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFragmentJournalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFragmentJournalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind, so this path
        // also gets the tag check.
        return bind(inflater.inflate(R.layout.item_fragment_journal_, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFragmentJournalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFragmentJournalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is layout/ plus the layout name plus _0, which gives a double
        // underscore here. A root from any other layout, or one whose tag was already cleared by a
        // constructor, throws a RuntimeException with the tag that was found.
        if (!"layout/item_fragment_journal__0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFragmentJournalBinding(bindingComponent, view);
    }
}
