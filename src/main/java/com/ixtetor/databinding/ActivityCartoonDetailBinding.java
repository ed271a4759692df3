/*
 * Binds the activity_cartoon_detail layout to typed view fields and keeps one click listener
 * installed on its clickable views. The constructor maps the inflated hierarchy into a 64-slot
 * array, assigns every field, then requests a first rebind. A listener set through setVariable or
 * setOnClick raises bit 0 of mDirtyFlags and schedules a rebind. executeBindings then installs
 * that listener on fourteen views. The flag word is read and written only under the object's lock
 * by invalidateAll, hasPendingBindings, setOnClick and executeBindings. The static inflate and
 * bind factories differ only in how the root view is obtained and which binding component they
 * pass on.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class ActivityCartoonDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Covers slots 16 to 63. For example, R.id.scroll_view maps to slot 16, so bindings[16]
     * becomes scrollView. Slots 0 to 15 have no entry here, and they are exactly the views whose
     * tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_view, 16);
        sViewsWithIds.put(R.id.cartoon_page_wrapper, 17);
        sViewsWithIds.put(R.id.cartoon_page_container, 18);
        sViewsWithIds.put(R.id.my_lv, 19);
        sViewsWithIds.put(R.id.view, 20);
        sViewsWithIds.put(R.id.iv_lastpage, 21);
        sViewsWithIds.put(R.id.tv_lastpage, 22);
        sViewsWithIds.put(R.id.tv_next_page, 23);
        sViewsWithIds.put(R.id.iv_next_page, 24);
        sViewsWithIds.put(R.id.iv_reward, 25);
        sViewsWithIds.put(R.id.iv_log, 26);
        sViewsWithIds.put(R.id.iv_share, 27);
        sViewsWithIds.put(R.id.ambitus, 28);
        sViewsWithIds.put(R.id.recycler_view_related, 29);
        sViewsWithIds.put(R.id.comment_container, 30);
        sViewsWithIds.put(R.id.toolbar, 31);
        sViewsWithIds.put(R.id.title, 32);
        sViewsWithIds.put(R.id.layout_input, 33);
        sViewsWithIds.put(R.id.btn_send, 34);
        sViewsWithIds.put(R.id.iv_auto_play_stop, 35);
        sViewsWithIds.put(R.id.tv_auto_play_stop, 36);
        sViewsWithIds.put(R.id.layout_danma_switcher, 37);
        sViewsWithIds.put(R.id.iv_danma_auto_play, 38);
        sViewsWithIds.put(R.id.tv_danma_auto_play, 39);
        sViewsWithIds.put(R.id.layout_danma_barrage, 40);
        sViewsWithIds.put(R.id.iv_danma_barrage, 41);
        sViewsWithIds.put(R.id.tv_danma_barrage, 42);
        sViewsWithIds.put(R.id.iv_dubbing_stop, 43);
        sViewsWithIds.put(R.id.tv_dubbing_stop, 44);
        sViewsWithIds.put(R.id.layout_dubbing_switcher, 45);
        sViewsWithIds.put(R.id.layout_dubbing_try, 46);
        sViewsWithIds.put(R.id.iv_dubbing_try, 47);
        sViewsWithIds.put(R.id.tv_dubbing_try, 48);
        sViewsWithIds.put(R.id.layout_dubbing_return, 49);
        sViewsWithIds.put(R.id.iv_dubbing_return, 50);
        sViewsWithIds.put(R.id.tv_dubbing_return, 51);
        sViewsWithIds.put(R.id.layout_cartoon_auto_play_buffering, 52);
        sViewsWithIds.put(R.id.tv_cartoon_auto_play_buffering_cancel, 53);
        sViewsWithIds.put(R.id.layout_dubbers_title, 54);
        sViewsWithIds.put(R.id.recycler_view_dubbers, 55);
        sViewsWithIds.put(R.id.layout_cartoon_dubbing_editor, 56);
        sViewsWithIds.put(R.id.dubbing_indicator, 57);
        sViewsWithIds.put(R.id.icon, 58);
        sViewsWithIds.put(R.id.tv_length, 59);
        sViewsWithIds.put(R.id.tv_prompt, 60);
        sViewsWithIds.put(R.id.layout_mic_view, 61);
        sViewsWithIds.put(R.id.dubbing_mic_view, 62);
        sViewsWithIds.put(R.id.danmaku_surface_view, 63);
    }
    // views
    public final LinearLayout ambitus;
    public final Button btnSend;
    public final LinearLayout cartoonPageContainer;
    public final FrameLayout cartoonPageWrapper;
    public final LinearLayout commentContainer;
    public final master.flame.danmaku.ui.widget.DanmakuSurfaceView danmakuSurfaceView;
    public final FrameLayout dubbingIndicator;
    public final com.ixtetor.view.DubbingMicView dubbingMicView;
    public final ImageView icon;
    public final ImageView ivAutoPlayStop;
    public final ImageView ivDanmaAutoPlay;
    public final ImageView ivDanmaBarrage;
    public final ImageView ivDubbingReturn;
    public final ImageView ivDubbingStop;
    public final ImageView ivDubbingTry;
    public final ImageView ivLastpage;
    public final ImageButton ivLog;
    public final ImageView ivNextPage;
    public final ImageButton ivReward;
    public final ImageButton ivShare;
    public final FrameLayout layoutAutoPlayStop;
    public final FrameLayout layoutCartoonAutoPlayBuffering;
    public final com.ixtetor.view.CartoonDubbingWrapper layoutCartoonDubbingEditor;
    public final FrameLayout layoutDanmaAutoPlay;
    public final FrameLayout layoutDanmaBarrage;
    public final LinearLayout layoutDanmaSwitcher;
    public final LinearLayout layoutDrama;
    public final LinearLayout layoutDubbersTitle;
    public final FrameLayout layoutDubbingReturn;
    public final FrameLayout layoutDubbingStop;
    public final LinearLayout layoutDubbingSwitcher;
    public final FrameLayout layoutDubbingTry;
    public final LinearLayout layoutInput;
    public final LinearLayout layoutLog;
    public final LinearLayout layoutMicView;
    public final LinearLayout layoutNovel;
    public final LinearLayout layoutReward;
    public final LinearLayout layoutShare;
    public final LinearLayout layoutWallpaper;
    /**
     * Kept private because only their tags are cleared; nothing else refers to them.
     */
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    public final RecyclerView myLv;
    public final LinearLayout nextPage;
    public final LinearLayout previousPage;
    public final RecyclerView recyclerViewDubbers;
    public final RecyclerView recyclerViewRelated;
    public final NestedScrollView scrollView;
    public final TextView title;
    public final Toolbar toolbar;
    public final TextView tvAutoPlayStop;
    public final TextView tvCartoonAutoPlayBufferingCancel;
    public final TextView tvCartoonList;
    public final TextView tvDanmaAutoPlay;
    public final TextView tvDanmaBarrage;
    public final TextView tvDubbingReturn;
    public final TextView tvDubbingStop;
    public final TextView tvDubbingTry;
    public final TextView tvLastpage;
    public final TextView tvLength;
    public final TextView tvNextPage;
    public final TextView tvPrompt;
    public final TextView tvStartDubbing;
    public final View view;
    public final TextView viewAll;
    // variables
    private View.OnClickListener mOnClick;
    /**
     * Starts at -1 so the binding counts as pending until invalidateAll sets it to 2 and a pass
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityCartoonDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 64 is one past the highest slot, 63, in the id table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds);
        this.ambitus = (LinearLayout) bindings[28];
        this.btnSend = (Button) bindings[34];
        this.cartoonPageContainer = (LinearLayout) bindings[18];
        this.cartoonPageWrapper = (FrameLayout) bindings[17];
        this.commentContainer = (LinearLayout) bindings[30];
        this.danmakuSurfaceView = (master.flame.danmaku.ui.widget.DanmakuSurfaceView) bindings[63];
        this.dubbingIndicator = (FrameLayout) bindings[57];
        this.dubbingMicView = (com.ixtetor.view.DubbingMicView) bindings[62];
        this.icon = (ImageView) bindings[58];
        this.ivAutoPlayStop = (ImageView) bindings[35];
        this.ivDanmaAutoPlay = (ImageView) bindings[38];
        this.ivDanmaBarrage = (ImageView) bindings[41];
        this.ivDubbingReturn = (ImageView) bindings[50];
        this.ivDubbingStop = (ImageView) bindings[43];
        this.ivDubbingTry = (ImageView) bindings[47];
        this.ivLastpage = (ImageView) bindings[21];
        this.ivLog = (ImageButton) bindings[26];
        this.ivNextPage = (ImageView) bindings[24];
        this.ivReward = (ImageButton) bindings[25];
        this.ivShare = (ImageButton) bindings[27];
        this.layoutAutoPlayStop = (FrameLayout) bindings[13];
        // Only the views in slots 0 to 15 have their tags cleared after mapping; views that have
        // id entries keep their tags.
        this.layoutAutoPlayStop.setTag(null);
        this.layoutCartoonAutoPlayBuffering = (FrameLayout) bindings[52];
        this.layoutCartoonDubbingEditor = (com.ixtetor.view.CartoonDubbingWrapper) bindings[56];
        this.layoutDanmaAutoPlay = (FrameLayout) bindings[14];
        this.layoutDanmaAutoPlay.setTag(null);
        this.layoutDanmaBarrage = (FrameLayout) bindings[40];
        this.layoutDanmaSwitcher = (LinearLayout) bindings[37];
        this.layoutDrama = (LinearLayout) bindings[7];
        this.layoutDrama.setTag(null);
        this.layoutDubbersTitle = (LinearLayout) bindings[54];
        this.layoutDubbingReturn = (FrameLayout) bindings[49];
        this.layoutDubbingStop = (FrameLayout) bindings[15];
        this.layoutDubbingStop.setTag(null);
        this.layoutDubbingSwitcher = (LinearLayout) bindings[45];
        this.layoutDubbingTry = (FrameLayout) bindings[46];
        this.layoutInput = (LinearLayout) bindings[33];
        this.layoutLog = (LinearLayout) bindings[5];
        this.layoutLog.setTag(null);
        this.layoutMicView = (LinearLayout) bindings[61];
        this.layoutNovel = (LinearLayout) bindings[8];
        this.layoutNovel.setTag(null);
        this.layoutReward = (LinearLayout) bindings[4];
        this.layoutReward.setTag(null);
        this.layoutShare = (LinearLayout) bindings[6];
        this.layoutShare.setTag(null);
        this.layoutWallpaper = (LinearLayout) bindings[9];
        this.layoutWallpaper.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.myLv = (RecyclerView) bindings[19];
        this.nextPage = (LinearLayout) bindings[3];
        this.nextPage.setTag(null);
        this.previousPage = (LinearLayout) bindings[2];
        this.previousPage.setTag(null);
        this.recyclerViewDubbers = (RecyclerView) bindings[55];
        this.recyclerViewRelated = (RecyclerView) bindings[29];
        this.scrollView = (NestedScrollView) bindings[16];
        this.title = (TextView) bindings[32];
        this.toolbar = (Toolbar) bindings[31];
        this.tvAutoPlayStop = (TextView) bindings[36];
        this.tvCartoonAutoPlayBufferingCancel = (TextView) bindings[53];
        this.tvCartoonList = (TextView) bindings[12];
        this.tvCartoonList.setTag(null);
        this.tvDanmaAutoPlay = (TextView) bindings[39];
        this.tvDanmaBarrage = (TextView) bindings[42];
        this.tvDubbingReturn = (TextView) bindings[51];
        this.tvDubbingStop = (TextView) bindings[44];
        this.tvDubbingTry = (TextView) bindings[48];
        this.tvLastpage = (TextView) bindings[22];
        this.tvLength = (TextView) bindings[59];
        this.tvNextPage = (TextView) bindings[23];
        this.tvPrompt = (TextView) bindings[60];
        this.tvStartDubbing = (TextView) bindings[11];
        this.tvStartDubbing.setTag(null);
        this.view = (View) bindings[20];
        this.viewAll = (TextView) bindings[10];
        this.viewAll.setTag(null);
        // invalidateAll runs last, so the first pass, which reads fourteen of these fields, is
        // requested only once all of them are assigned.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets flag 1, which passes the 0x3 mask in executeBindings. The first pass therefore
            // installs the listener even when none was set: with flags 2, 2 & 3 = 2, and every
            // clickable view receives null.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Either flag bit, or the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 8 goes to setOnClick. The cast throws ClassCastException if the object is not a
            // listener. Other ids store nothing and return false.
            case 8 :
                setOnClick((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The listener is stored before bit 0 is raised. notifyPropertyChanged uses the same id 8 that
     * setVariable accepts, and requestRebind then schedules executeBindings. Setting the same
     * listener again still raises the flag and reinstalls it. Example: with flags 0, setOnClick(l)
     * leaves flags 1; then 1 & 3 is nonzero, so all fourteen views get l.
     */
    public void setOnClick(View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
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
        // The flags are copied and cleared under the lock. A setOnClick arriving mid-pass
        // therefore raises bit 0 again and gets its own rebind instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is read once into a local, so all fourteen views in one pass receive the
        // same listener even if the field changes meanwhile.
        View.OnClickListener onClick = mOnClick;
        // rebind when the listener changed or everything was invalidated
        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener removes any click handler these views held, so clearing the variable
            // also clears the views.
            this.layoutAutoPlayStop.setOnClickListener(onClick);
            this.layoutDanmaAutoPlay.setOnClickListener(onClick);
            this.layoutDrama.setOnClickListener(onClick);
            this.layoutDubbingStop.setOnClickListener(onClick);
            this.layoutLog.setOnClickListener(onClick);
            this.layoutNovel.setOnClickListener(onClick);
            this.layoutReward.setOnClickListener(onClick);
            this.layoutShare.setOnClickListener(onClick);
            this.layoutWallpaper.setOnClickListener(onClick);
            this.nextPage.setOnClickListener(onClick);
            this.previousPage.setOnClickListener(onClick);
            this.tvCartoonList.setOnClickListener(onClick);
            this.tvStartDubbing.setOnClickListener(onClick);
            this.viewAll.setOnClickListener(onClick);
        }
    }

    public static ActivityCartoonDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCartoonDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id is fixed; whether the result joins root depends on attachToRoot. The cast
        // relies on this layout producing this binding class.
        return (ActivityCartoonDetailBinding)DataBindingUtil.<ActivityCartoonDetailBinding>inflate(inflater, com.ixtetor.R.layout.activity_cartoon_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityCartoonDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCartoonDetailBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the root's tag before
        // constructing.
        return bind(inflater.inflate(com.ixtetor.R.layout.activity_cartoon_detail, null, false), bindingComponent);
    }
    public static ActivityCartoonDetailBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCartoonDetailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, is rejected here with its tag in the
        // message, before the constructor casts any slot.
        if (!"layout/activity_cartoon_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCartoonDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
}
