/*
 * Binds the activity_doujin_num layout. The constructor has mapBindings walk the inflated tree
 * once and fill a 33-slot array: slot 0 is the root CoordinatorLayout, and slots 1 to 32 are the
 * views whose ids the static table lists. It then keeps typed references to them in public final
 * fields. Every static inflate and bind route ends in that constructor, which marks everything
 * pending and requests a rebind. The String data variable is only stored, and executeBindings only
 * claims and clears the pending flags, so no view content is written through this class.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.MyViewPager;
import com.ixtetor.view.PreviewImageView;

public class ActivityDoujinNumBinding extends ViewDataBinding {
    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; it is filled once in the
     * static block, before any instance is built.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appbar;
    public final TextView briefIntroduce;
    public final TextView btnChase;
    public final TextView btnHurry;
    public final ImageView cartoonCover;
    public final TextView cartoonTitle;
    public final CircleImageView civHead;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final PreviewImageView headerBackground;
    public final ImageView ivOrder;
    public final ImageView ivRank;
    private String mData;
    /**
     * Pending-rebind bits, read and written only under this object's lock. They start with every
     * bit set, are reset to 2 by invalidateAll in the constructor, and are reset to 0 by
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout mboundView0;
    public final LinearLayout llCallForPages1;
    public final LinearLayout llCallForPages2;
    public final LinearLayout llProduce;
    public final LinearLayout llRank;
    public final RelativeLayout rlTag;
    public final TextView staffAvatar;
    public final SlidingTabLayout tabLayout;
    public final TextView title;
    public final Toolbar toolbar;
    public final TextView tvActiveName1;
    public final TextView tvActiveName2;
    public final TextView tvGoToVote;
    public final TextView tvOrder;
    public final TextView tvPraiseNum;
    public final TextView tvRank;
    public final TextView tvReadNum;
    public final TextView tvState;
    public final TextView tvTag1;
    public final TextView tvTag2;
    public final TextView tvTag3;
    public final MyViewPager viewPager;

    
    static {
        // Slot numbers must match the casts in the constructor. For example, R.id.viewPager goes
        // to 32, so bindings[32] is cast to MyViewPager. Changing a number here without changing
        // its cast there puts the wrong view in a field or throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
        sViewsWithIds.put(R.id.header_background, 3);
        sViewsWithIds.put(R.id.ll_produce, 4);
        sViewsWithIds.put(R.id.cartoon_cover, 5);
        sViewsWithIds.put(R.id.cartoon_title, 6);
        sViewsWithIds.put(R.id.civ_head, 7);
        sViewsWithIds.put(R.id.staff_avatar, 8);
        sViewsWithIds.put(R.id.tv_state, 9);
        sViewsWithIds.put(R.id.tv_read_num, 10);
        sViewsWithIds.put(R.id.tv_praise_num, 11);
        sViewsWithIds.put(R.id.btn_chase, 12);
        sViewsWithIds.put(R.id.btn_hurry, 13);
        sViewsWithIds.put(R.id.rl_tag, 14);
        sViewsWithIds.put(R.id.tv_tag1, 15);
        sViewsWithIds.put(R.id.tv_tag2, 16);
        sViewsWithIds.put(R.id.tv_tag3, 17);
        sViewsWithIds.put(R.id.brief_introduce, 18);
        sViewsWithIds.put(R.id.toolbar, 19);
        sViewsWithIds.put(R.id.title, 20);
        sViewsWithIds.put(R.id.ll_call_for_pages1, 21);
        sViewsWithIds.put(R.id.tv_active_name1, 22);
        sViewsWithIds.put(R.id.tv_go_to_vote, 23);
        sViewsWithIds.put(R.id.ll_call_for_pages2, 24);
        sViewsWithIds.put(R.id.ll_rank, 25);
        sViewsWithIds.put(R.id.iv_rank, 26);
        sViewsWithIds.put(R.id.tv_rank, 27);
        sViewsWithIds.put(R.id.tv_active_name2, 28);
        sViewsWithIds.put(R.id.tab_layout, 29);
        sViewsWithIds.put(R.id.iv_order, 30);
        sViewsWithIds.put(R.id.tv_order, 31);
        sViewsWithIds.put(R.id.viewPager, 32);
    }

    /**
     * Reached through bind only after the root's layout tag has been checked.
     */
    public ActivityDoujinNumBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings;
        // 33 is the slot count: the root at 0 plus the 32 id entries at 1 to 32.
        bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        appbar = (AppBarLayout) bindings[1];
        briefIntroduce = (TextView) bindings[18];
        btnChase = (TextView) bindings[12];
        btnHurry = (TextView) bindings[13];
        cartoonCover = (ImageView) bindings[5];
        cartoonTitle = (TextView) bindings[6];
        civHead = (CircleImageView) bindings[7];
        collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
        headerBackground = (PreviewImageView) bindings[3];
        ivOrder = (ImageView) bindings[30];
        ivRank = (ImageView) bindings[26];
        llCallForPages1 = (LinearLayout) bindings[21];
        llCallForPages2 = (LinearLayout) bindings[24];
        llProduce = (LinearLayout) bindings[4];
        llRank = (LinearLayout) bindings[25];
        mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag attaches this binding to the
        // root.
        mboundView0.setTag(null);
        rlTag = (RelativeLayout) bindings[14];
        staffAvatar = (TextView) bindings[8];
        tabLayout = (SlidingTabLayout) bindings[29];
        title = (TextView) bindings[20];
        toolbar = (Toolbar) bindings[19];
        tvActiveName1 = (TextView) bindings[22];
        tvActiveName2 = (TextView) bindings[28];
        tvGoToVote = (TextView) bindings[23];
        tvOrder = (TextView) bindings[31];
        tvPraiseNum = (TextView) bindings[11];
        tvRank = (TextView) bindings[27];
        tvReadNum = (TextView) bindings[10];
        tvState = (TextView) bindings[9];
        tvTag1 = (TextView) bindings[15];
        tvTag2 = (TextView) bindings[16];
        tvTag3 = (TextView) bindings[17];
        viewPager = (MyViewPager) bindings[32];
        setRootTag(root);
        // Marks everything pending so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    /**
     * Sets the flags under the lock but requests the rebind after leaving it, so the lock is not
     * held while the rebind is scheduled.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings resets the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only variable id 3 is accepted and routed to setData. Any other id returns false so the
     * caller learns this layout has no such variable. A non-String value for id 3 throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 != variableId) {
            return false;
        }
        setData((String) variable);
        return variableSet;
    }
    
    /**
     * Stores the value without setting a dirty bit or requesting a rebind, so getData returns it
     * but no view is refreshed.
     */
    public void setData(String Data) {
        mData = Data;
    }

    public String getData() {
        return mData;
    }

    /**
     * The super call registers 0 observable fields, so there is no field change to react to and
     * this always reports false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the pending bits in one locked step, so a bit set by another thread either
     * is taken here or survives for the next pass.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityDoujinNumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate picks the binding class from the layout id; the cast holds only
     * while activity_doujin_num maps to this class.
     */
    public static ActivityDoujinNumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityDoujinNumBinding) DataBindingUtil.inflate(inflater, R.layout.activity_doujin_num, root, attachToRoot, bindingComponent);
    }

    public static ActivityDoujinNumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then validates the root through bind.
     */
    public static ActivityDoujinNumBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_doujin_num, null, false), bindingComponent);
    }

    public static ActivityDoujinNumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry this layout's tag. Any other tag, including null, throws a
     * RuntimeException that names the tag found.
     */
    public static ActivityDoujinNumBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_doujin_num_0".equals(view.getTag())) {
            return new ActivityDoujinNumBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
