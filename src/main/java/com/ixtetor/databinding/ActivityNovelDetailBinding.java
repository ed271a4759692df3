/*
 * Ties the novel detail layout to typed view fields and one nullable String value. The constructor
 * maps the inflated view tree into an array once, indexed by the numbers registered in
 * sViewsWithIds, and copies each slot into a final field. A dirty-flag word, guarded by the
 * instance lock, is set by invalidateAll and cleared by executeBindings, and hasPendingBindings
 * reports whether it is non-zero. The static inflate and bind overloads are the entry points, and
 * the bind overloads reject a root whose tag doesn't name this layout.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixtetor.R;
import com.ixtetor.view.MyViewPager;
import com.ixtetor.view.PreviewImageView;

public class ActivityNovelDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root, so the numbering
     * starts at 1 and runs to 19.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
        sViewsWithIds.put(R.id.header_background, 3);
        sViewsWithIds.put(R.id.cartoon_cover, 4);
        sViewsWithIds.put(R.id.cartoon_title, 5);
        sViewsWithIds.put(R.id.staff_avatar, 6);
        sViewsWithIds.put(R.id.brief_introduce, 7);
        sViewsWithIds.put(R.id.btn_chase, 8);
        sViewsWithIds.put(R.id.btn_start, 9);
        sViewsWithIds.put(R.id.ll_talk, 10);
        sViewsWithIds.put(R.id.tv_talk, 11);
        sViewsWithIds.put(R.id.ll_vote, 12);
        sViewsWithIds.put(R.id.tv_vote, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.title, 15);
        sViewsWithIds.put(R.id.tab_layout, 16);
        sViewsWithIds.put(R.id.iv_order, 17);
        sViewsWithIds.put(R.id.tv_order, 18);
        sViewsWithIds.put(R.id.viewPager, 19);
    }

    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final TextView briefIntroduce;
    @NonNull
    public final TextView btnChase;
    @NonNull
    public final TextView btnStart;
    @NonNull
    public final ImageView cartoonCover;
    @NonNull
    public final TextView cartoonTitle;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final PreviewImageView headerBackground;
    @NonNull
    public final ImageView ivOrder;
    @NonNull
    public final LinearLayout llTalk;
    @NonNull
    public final LinearLayout llVote;
    /**
     * Holds the value given to setData or to setVariable with id 3, returned as is by getData.
     */
    private String mData;
    /**
     * Non-zero means a rebind is pending; it is read and written only inside synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView staffAvatar;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvOrder;
    @NonNull
    public final TextView tvTalk;
    @NonNull
    public final TextView tvVote;
    @NonNull
    public final MyViewPager viewPager;

    public ActivityNovelDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces it with
        // 2, so a new binding reports pending work.
        this.mDirtyFlags = -1;
        // Walks the tree under root and fills 20 slots, the highest index 19 plus slot 0; a new
        // entry in sViewsWithIds above 19 would need this count raised to stay in range.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[1];
        this.briefIntroduce = (TextView) bindings[7];
        this.btnChase = (TextView) bindings[8];
        this.btnStart = (TextView) bindings[9];
        this.cartoonCover = (ImageView) bindings[4];
        this.cartoonTitle = (TextView) bindings[5];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
        this.headerBackground = (PreviewImageView) bindings[3];
        this.ivOrder = (ImageView) bindings[17];
        this.llTalk = (LinearLayout) bindings[10];
        this.llVote = (LinearLayout) bindings[12];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The root's layout tag was only needed to match it in bind, so it is cleared once the
        // root is mapped.
        this.rootLayout.setTag(null);
        this.staffAvatar = (TextView) bindings[6];
        this.tabLayout = (SlidingTabLayout) bindings[16];
        this.title = (TextView) bindings[15];
        this.toolbar = (Toolbar) bindings[14];
        this.tvOrder = (TextView) bindings[18];
        this.tvTalk = (TextView) bindings[11];
        this.tvVote = (TextView) bindings[13];
        this.viewPager = (MyViewPager) bindings[19];
        // Attaches this binding to the root view so it can be found from the view later; it runs
        // after every field is assigned.
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any earlier bits; hasPendingBindings reports true until
            // executeBindings resets the word.
            this.mDirtyFlags = 2;
        }
        // Called after the lock is released, so scheduling the rebind doesn't hold this object's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts, so both the initial -1 and the 2 set by invalidateAll
            // report pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false so the caller can tell the variable
        // isn't declared here, and a non-String value for id 3 throws ClassCastException at the
        // cast.
        switch (variableId) {
            case 3:
                setData((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(@Nullable String Data) {
        this.mData = Data;
    }

    @Nullable
    public String getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change report for any field is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and clearing in one locked step means a flag set after this point starts a
            // fresh rebind instead of being wiped.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate honours the given parent and attach choice; the cast relies on
        // the layout resource producing this binding class.
        return (ActivityNovelDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_novel_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs bind so the same tag check
        // applies.
        return bind(inflater.inflate(R.layout.activity_novel_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNovelDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNovelDetailBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The tag must equal this exact string; a null tag or one from another layout fails equals
        // and falls through. For example, a view tagged "layout/activity_play_record_0" throws
        // with that tag in the message.
        if ("layout/activity_novel_detail_0".equals(view.getTag())) {
            return new ActivityNovelDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
