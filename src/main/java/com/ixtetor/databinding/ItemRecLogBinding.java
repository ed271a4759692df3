/*
 * Holds typed references to the views of one item_rec_log view tree. The tree has a group of
 * main_* views, a praise and divider row, and two parallel groups of views prefixed sub0 and sub1.
 * The constructor locates every view except the root by id through sViewsWithIds, and code that
 * owns the binding then uses these fields directly. A String can be stored through setData or
 * setVariable, but executeBindings writes nothing to any view. The dirty flags therefore only
 * record whether a rebind pass is pending.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ItemRecLogBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 46 of the mapBindings array by view id, in order. The main group comes
     * first, then the sub0 group in slots 19 to 32, then the sub1 group in slots 33 to 45, with
     * more last at 46. Slot 0 is the root and has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.recommended, 12);
        sViewsWithIds.put(R.id.main_project, 13);
        sViewsWithIds.put(R.id.main_time, 14);
        sViewsWithIds.put(R.id.main_comment, 15);
        sViewsWithIds.put(R.id.iv_praise, 16);
        sViewsWithIds.put(R.id.main_praise, 17);
        sViewsWithIds.put(R.id.divider, 18);
        sViewsWithIds.put(R.id.area_sub0, 19);
        sViewsWithIds.put(R.id.sub0_avatar, 20);
        sViewsWithIds.put(R.id.rl, 21);
        sViewsWithIds.put(R.id.line1, 22);
        sViewsWithIds.put(R.id.sub0_name, 23);
        sViewsWithIds.put(R.id.sub_owner_label, 24);
        sViewsWithIds.put(R.id.sub0_crew_label, 25);
        sViewsWithIds.put(R.id.sub0_first_blood_label, 26);
        sViewsWithIds.put(R.id.sub0_guardian_label, 27);
        sViewsWithIds.put(R.id.sub0_level, 28);
        sViewsWithIds.put(R.id.sub0_time, 29);
        sViewsWithIds.put(R.id.sub0_content, 30);
        sViewsWithIds.put(R.id.sub0_gift_out, 31);
        sViewsWithIds.put(R.id.sub0_gift_in, 32);
        sViewsWithIds.put(R.id.area_sub1, 33);
        sViewsWithIds.put(R.id.sub1_avatar, 34);
        sViewsWithIds.put(R.id.line11, 35);
        sViewsWithIds.put(R.id.sub1_name, 36);
        sViewsWithIds.put(R.id.sub1_owner_label, 37);
        sViewsWithIds.put(R.id.sub1_crew_label, 38);
        sViewsWithIds.put(R.id.sub1_first_blood_label, 39);
        sViewsWithIds.put(R.id.sub1_guardian_label, 40);
        sViewsWithIds.put(R.id.sub1_level, 41);
        sViewsWithIds.put(R.id.sub1_time, 42);
        sViewsWithIds.put(R.id.sub1_content, 43);
        sViewsWithIds.put(R.id.sub1_gift_out, 44);
        sViewsWithIds.put(R.id.sub1_gift_in, 45);
        sViewsWithIds.put(R.id.more, 46);
    }
    // views
    public final android.widget.LinearLayout areaMainContent;
    /**
     * areaSub0 and areaSub1 enclose the two sub groups. The sub0 and sub1 fields below match each
     * other one for one, with two exceptions: the sub0 owner label is named subOwnerLabel, and
     * only the sub0 group has an rl layout.
     */
    public final android.widget.LinearLayout areaSub0;
    public final android.widget.LinearLayout areaSub1;
    /**
     * The root view, held in slot 0. It is the only view whose tag the constructor clears.
     */
    public final android.widget.LinearLayout dataLl;
    public final android.view.View divider;
    public final android.widget.TextView fullText;
    public final android.widget.ImageView ivPraise;
    public final android.widget.LinearLayout line1;
    public final android.widget.LinearLayout line11;
    public final android.widget.LinearLayout llAttention;
    public final android.widget.TextView mainComment;
    public final android.widget.TextView mainContent;
    public final com.ixtetor.view.MultiImageViewLayout mainImage;
    public final android.widget.TextView mainLevel;
    public final android.widget.TextView mainName;
    public final com.ixtetor.view.CircleImageView mainPortrait;
    public final android.widget.TextView mainPraise;
    public final android.widget.TextView mainProject;
    public final android.widget.TextView mainTime;
    public final com.ixtetor.view.SmallVideo mainVideo;
    public final android.widget.LinearLayout more;
    public final android.widget.LinearLayout recommend;
    public final android.widget.TextView recommended;
    public final android.widget.LinearLayout rl;
    public final com.ixtetor.view.CircleImageView sub0Avatar;
    public final com.vanniktech.emoji.EmojiTextView sub0Content;
    public final android.widget.TextView sub0CrewLabel;
    public final android.widget.TextView sub0FirstBloodLabel;
    public final android.widget.TextView sub0GiftIn;
    public final android.widget.TextView sub0GiftOut;
    public final android.widget.TextView sub0GuardianLabel;
    public final android.widget.TextView sub0Level;
    public final android.widget.TextView sub0Name;
    public final android.widget.TextView sub0Time;
    public final com.ixtetor.view.CircleImageView sub1Avatar;
    public final com.vanniktech.emoji.EmojiTextView sub1Content;
    public final android.widget.TextView sub1CrewLabel;
    public final android.widget.TextView sub1FirstBloodLabel;
    public final android.widget.TextView sub1GiftIn;
    public final android.widget.TextView sub1GiftOut;
    public final android.widget.TextView sub1GuardianLabel;
    public final android.widget.TextView sub1Level;
    public final android.widget.TextView sub1Name;
    public final android.widget.TextView sub1OwnerLabel;
    public final android.widget.TextView sub1Time;
    public final android.widget.TextView subOwnerLabel;
    public final android.widget.TextView tvAttention;
    // variables
    private String mData;
    /**
     * In this class only invalidateAll ever sets a bit, and it sets 0x2. The constructor replaces
     * the starting -1 through invalidateAll. A nonzero value means only that a rebind pass is
     * pending.
     */
    private long mDirtyFlags = -1;

    public ItemRecLogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 47 slots, 0 through 46, which matches the highest index in sViewsWithIds.
        // If a layout view's type differs from the cast below, the constructor throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds);
        this.areaMainContent = (android.widget.LinearLayout) bindings[6];
        this.areaSub0 = (android.widget.LinearLayout) bindings[19];
        this.areaSub1 = (android.widget.LinearLayout) bindings[33];
        this.dataLl = (android.widget.LinearLayout) bindings[0];
        // Only the root has its tag cleared. The views located by id keep whatever tag they have.
        this.dataLl.setTag(null);
        this.divider = (android.view.View) bindings[18];
        this.fullText = (android.widget.TextView) bindings[8];
        this.ivPraise = (android.widget.ImageView) bindings[16];
        this.line1 = (android.widget.LinearLayout) bindings[22];
        this.line11 = (android.widget.LinearLayout) bindings[35];
        this.llAttention = (android.widget.LinearLayout) bindings[4];
        this.mainComment = (android.widget.TextView) bindings[15];
        this.mainContent = (android.widget.TextView) bindings[7];
        this.mainImage = (com.ixtetor.view.MultiImageViewLayout) bindings[9];
        this.mainLevel = (android.widget.TextView) bindings[3];
        this.mainName = (android.widget.TextView) bindings[2];
        this.mainPortrait = (com.ixtetor.view.CircleImageView) bindings[1];
        this.mainPraise = (android.widget.TextView) bindings[17];
        this.mainProject = (android.widget.TextView) bindings[13];
        this.mainTime = (android.widget.TextView) bindings[14];
        this.mainVideo = (com.ixtetor.view.SmallVideo) bindings[10];
        this.more = (android.widget.LinearLayout) bindings[46];
        this.recommend = (android.widget.LinearLayout) bindings[11];
        this.recommended = (android.widget.TextView) bindings[12];
        this.rl = (android.widget.LinearLayout) bindings[21];
        this.sub0Avatar = (com.ixtetor.view.CircleImageView) bindings[20];
        this.sub0Content = (com.vanniktech.emoji.EmojiTextView) bindings[30];
        this.sub0CrewLabel = (android.widget.TextView) bindings[25];
        this.sub0FirstBloodLabel = (android.widget.TextView) bindings[26];
        this.sub0GiftIn = (android.widget.TextView) bindings[32];
        this.sub0GiftOut = (android.widget.TextView) bindings[31];
        this.sub0GuardianLabel = (android.widget.TextView) bindings[27];
        this.sub0Level = (android.widget.TextView) bindings[28];
        this.sub0Name = (android.widget.TextView) bindings[23];
        this.sub0Time = (android.widget.TextView) bindings[29];
        this.sub1Avatar = (com.ixtetor.view.CircleImageView) bindings[34];
        this.sub1Content = (com.vanniktech.emoji.EmojiTextView) bindings[43];
        this.sub1CrewLabel = (android.widget.TextView) bindings[38];
        this.sub1FirstBloodLabel = (android.widget.TextView) bindings[39];
        this.sub1GiftIn = (android.widget.TextView) bindings[45];
        this.sub1GiftOut = (android.widget.TextView) bindings[44];
        this.sub1GuardianLabel = (android.widget.TextView) bindings[40];
        this.sub1Level = (android.widget.TextView) bindings[41];
        this.sub1Name = (android.widget.TextView) bindings[36];
        this.sub1OwnerLabel = (android.widget.TextView) bindings[37];
        this.sub1Time = (android.widget.TextView) bindings[42];
        this.subOwnerLabel = (android.widget.TextView) bindings[24];
        this.tvAttention = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Runs last, leaving the flags at 0x2 with a rebind requested. hasPendingBindings
        // therefore reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 outright. Because no other bit is used in this class, this is the same
                // as marking everything dirty.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so this is true between construction or
            // invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 3 is the only accepted variable and is passed to setData. Any other id returns
            // false with no side effect. For id 3, a value that is not a String fails the cast,
            // while null is stored as null.
            switch (variableId) {
            case 3 :
                setData((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed fields, so no field change ever needs a rebind.
        return false;
    }
    public void setData(String Data) {
        // Only stores the value. It sets no dirty bit, requests no rebind, and no view displays
        // it, so the text is reachable only through getData.
        this.mData = Data;
    }
    public String getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock is what makes hasPendingBindings return
            // false again. Nothing is applied to the views after this step.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default binding component and delegates to the overload below.
     */
    public static ItemRecLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRecLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_rec_log and returns its binding. When attachToRoot is
        // true, the new tree is added to root.
        return (ItemRecLogBinding) DataBindingUtil.inflate(inflater, R.layout.item_rec_log, root, attachToRoot,
                bindingComponent);
    }

    public static ItemRecLogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRecLogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied against any
        // parent. It then goes through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.item_rec_log, null, false), bindingComponent);
    }

    public static ItemRecLogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRecLogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag differs from the one the item_rec_log root carries. Examples
        // are a root tagged layout/item_red_pagcket_details_0, or an untagged view whose getTag()
        // is null. The exception message then ends with that tag or with null.
        if (!"layout/item_rec_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecLogBinding(bindingComponent, view);
    }
}
