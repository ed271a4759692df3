/*
 * Wraps one inflated layout and shares a single click listener among seven of its views. The
 * constructor fills a 28-slot array from the view tree and casts each slot to a public field,
 * several of them CircleImageView. setOnClick stores the listener, sets dirty bit 0x1 and requests
 * a rebind, and invalidateAll sets bit 0x2 instead. executeBindings takes and clears these bits
 * under the instance lock and hands the same listener to the views in slots 1 to 7, so one handler
 * serves every one of them. The static inflate and bind methods are the entry points, and bind
 * checks the root's layout tag before constructing.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityJnwtvVipBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 8 to 27 come from this id table; slots 0 to 7 have no entry here, and mapBindings
     * fills them from the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.ixtetor.R.id.layout_user, 8);
        sViewsWithIds.put(com.ixtetor.R.id.iv_avatar, 9);
        sViewsWithIds.put(com.ixtetor.R.id.name_ll, 10);
        sViewsWithIds.put(com.ixtetor.R.id.tv_nick_name, 11);
        sViewsWithIds.put(com.ixtetor.R.id.tv_desc, 12);
        sViewsWithIds.put(com.ixtetor.R.id.iv_vip, 13);
        sViewsWithIds.put(com.ixtetor.R.id.tv_vip, 14);
        sViewsWithIds.put(com.ixtetor.R.id.tv_vip_desc, 15);
        sViewsWithIds.put(com.ixtetor.R.id.iv_cartoon, 16);
        sViewsWithIds.put(com.ixtetor.R.id.tv_cartoon, 17);
        sViewsWithIds.put(com.ixtetor.R.id.tv_cartoon_desc, 18);
        sViewsWithIds.put(com.ixtetor.R.id.iv_wallpaper, 19);
        sViewsWithIds.put(com.ixtetor.R.id.tv_wallpaper, 20);
        sViewsWithIds.put(com.ixtetor.R.id.tv_wallpaper_desc, 21);
        sViewsWithIds.put(com.ixtetor.R.id.iv_voice, 22);
        sViewsWithIds.put(com.ixtetor.R.id.tv_voice, 23);
        sViewsWithIds.put(com.ixtetor.R.id.tv_voice_desc, 24);
        sViewsWithIds.put(com.ixtetor.R.id.iv_vote, 25);
        sViewsWithIds.put(com.ixtetor.R.id.tv_vote, 26);
        sViewsWithIds.put(com.ixtetor.R.id.tv_vote_desc, 27);
    }
    // views
    public final android.widget.LinearLayout activityJnwtvVip;
    public final com.ixtetor.view.CircleImageView ivAvatar;
    public final com.ixtetor.view.CircleImageView ivCartoon;
    public final com.ixtetor.view.CircleImageView ivVip;
    public final com.ixtetor.view.CircleImageView ivVoice;
    public final com.ixtetor.view.CircleImageView ivVote;
    public final com.ixtetor.view.CircleImageView ivWallpaper;
    public final android.widget.LinearLayout layoutCartoon;
    public final android.widget.LinearLayout layoutUser;
    public final android.widget.LinearLayout layoutVip;
    public final android.widget.LinearLayout layoutVoice;
    public final android.widget.LinearLayout layoutVote;
    public final android.widget.LinearLayout layoutWallpaper;
    /**
     * Has no id, so slot 7 is its only route in; it is one of the seven views that get the
     * listener.
     */
    private final android.widget.LinearLayout mboundView7;
    public final android.widget.LinearLayout nameLl;
    public final android.widget.TextView openBt;
    public final android.widget.TextView tvCartoon;
    public final android.widget.TextView tvCartoonDesc;
    public final android.widget.TextView tvDesc;
    public final android.widget.TextView tvNickName;
    public final android.widget.TextView tvVip;
    public final android.widget.TextView tvVipDesc;
    public final android.widget.TextView tvVoice;
    public final android.widget.TextView tvVoiceDesc;
    public final android.widget.TextView tvVote;
    public final android.widget.TextView tvVoteDesc;
    public final android.widget.TextView tvWallpaper;
    public final android.widget.TextView tvWallpaperDesc;
    // variables
    private View.OnClickListener mOnClick;

    public ActivityJnwtvVipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 28 is one past the highest slot in the table (27), so each index read below is
        // in range.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.activityJnwtvVip = (android.widget.LinearLayout) bindings[0];
        // Each view found by tag (slots 0 to 7) has that tag cleared once captured; the root is
        // tagged again by setRootTag.
        this.activityJnwtvVip.setTag(null);
        this.ivAvatar = (com.ixtetor.view.CircleImageView) bindings[9];
        this.ivCartoon = (com.ixtetor.view.CircleImageView) bindings[16];
        this.ivVip = (com.ixtetor.view.CircleImageView) bindings[13];
        this.ivVoice = (com.ixtetor.view.CircleImageView) bindings[22];
        this.ivVote = (com.ixtetor.view.CircleImageView) bindings[25];
        this.ivWallpaper = (com.ixtetor.view.CircleImageView) bindings[19];
        this.layoutCartoon = (android.widget.LinearLayout) bindings[3];
        this.layoutCartoon.setTag(null);
        this.layoutUser = (android.widget.LinearLayout) bindings[8];
        this.layoutVip = (android.widget.LinearLayout) bindings[2];
        this.layoutVip.setTag(null);
        this.layoutVoice = (android.widget.LinearLayout) bindings[5];
        this.layoutVoice.setTag(null);
        this.layoutVote = (android.widget.LinearLayout) bindings[6];
        this.layoutVote.setTag(null);
        this.layoutWallpaper = (android.widget.LinearLayout) bindings[4];
        this.layoutWallpaper.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.nameLl = (android.widget.LinearLayout) bindings[10];
        this.openBt = (android.widget.TextView) bindings[1];
        this.openBt.setTag(null);
        this.tvCartoon = (android.widget.TextView) bindings[17];
        this.tvCartoonDesc = (android.widget.TextView) bindings[18];
        this.tvDesc = (android.widget.TextView) bindings[12];
        this.tvNickName = (android.widget.TextView) bindings[11];
        this.tvVip = (android.widget.TextView) bindings[14];
        this.tvVipDesc = (android.widget.TextView) bindings[15];
        this.tvVoice = (android.widget.TextView) bindings[23];
        this.tvVoiceDesc = (android.widget.TextView) bindings[24];
        this.tvVote = (android.widget.TextView) bindings[26];
        this.tvVoteDesc = (android.widget.TextView) bindings[27];
        this.tvWallpaper = (android.widget.TextView) bindings[20];
        this.tvWallpaperDesc = (android.widget.TextView) bindings[21];
        setRootTag(root);
        // Forces the first rebind to run, so the seven views get the current listener, or null if
        // setOnClick was never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit, including the all-ones initial value, with 0x2 alone,
                // which still passes the 0x3 mask during the rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit of either kind means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                // Only id 8 is recognised; a value of the wrong type throws ClassCastException,
                // and any other id returns false to show it was ignored.
                case 8 :
                    setOnClick((View.OnClickListener) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setOnClick(View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // Taken under the lock that executeBindings uses, so a call arriving during a rebind
            // leaves the bit set for the following pass instead of losing it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 8 changed before scheduling the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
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
        synchronized(this) {
            // Reads and clears the bits as one locked step so concurrent setters cannot
            // interleave; the view calls below run unlocked.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;
        // Example: setOnClick leaves 0x1 and invalidateAll leaves 0x2; either gives a non-zero
        // result with 0x3, so all seven views receive the same listener, and a null listener
        // removes theirs.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutCartoon.setOnClickListener(onClick);
            this.layoutVip.setOnClickListener(onClick);
            this.layoutVoice.setOnClickListener(onClick);
            this.layoutVote.setOnClickListener(onClick);
            this.layoutWallpaper.setOnClickListener(onClick);
            this.mboundView7.setOnClickListener(onClick);
            this.openBt.setOnClickListener(onClick);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
    public static ActivityJnwtvVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityJnwtvVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach choice.
        return (ActivityJnwtvVipBinding)DataBindingUtil.<ActivityJnwtvVipBinding>inflate(inflater, com.ixtetor.R.layout.activity_jnwtv_vip, root, attachToRoot, bindingComponent);
    }
    public static ActivityJnwtvVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityJnwtvVipBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and routes through bind so the root tag is validated.
        return bind(inflater.inflate(com.ixtetor.R.layout.activity_jnwtv_vip, null, false), bindingComponent);
    }
    public static ActivityJnwtvVipBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityJnwtvVipBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root carrying exactly this tag is accepted; a mismatched or null tag throws
        // RuntimeException showing what was found.
        if (!"layout/activity_jnwtv_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJnwtvVipBinding(bindingComponent, view);
    }
    
}
