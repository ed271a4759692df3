/*
 * Exposes the views of a log or feed entry item as typed fields: the root LinearLayout dataLl and
 * twenty-three children, including custom image, video and slanted text views. The constructor
 * resolves them all through the id table in a single mapBindings call, and the binding then
 * changes no view itself. A String data variable can be stored through setVariable or setData,
 * neither of which marks anything dirty. executeBindings only takes and zeroes mDirtyFlags under
 * the lock. Callers create instances with the static inflate or bind methods, and bind first
 * checks that the root's tag names this layout.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

/**
 * Unlike the other item bindings, the root here is a public field, dataLl, so callers can reach it
 * directly.
 */
public class ItemSourceLogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Numbers the children 1 to 23. Index 0 is left for the root, which mapBindings fills in by
     * itself.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_portrait, 1);
        sViewsWithIds.put(R.id.main_sex, 2);
        sViewsWithIds.put(R.id.main_name, 3);
        sViewsWithIds.put(R.id.main_level, 4);
        sViewsWithIds.put(R.id.ll_attention, 5);
        sViewsWithIds.put(R.id.tv_attention, 6);
        sViewsWithIds.put(R.id.iv_top_sign, 7);
        sViewsWithIds.put(R.id.iv_best_sign, 8);
        sViewsWithIds.put(R.id.area_main_content, 9);
        sViewsWithIds.put(R.id.tv_tag_chatlog, 10);
        sViewsWithIds.put(R.id.main_content, 11);
        sViewsWithIds.put(R.id.full_text, 12);
        sViewsWithIds.put(R.id.main_image, 13);
        sViewsWithIds.put(R.id.main_video, 14);
        sViewsWithIds.put(R.id.layout_link, 15);
        sViewsWithIds.put(R.id.link_img, 16);
        sViewsWithIds.put(R.id.link_title, 17);
        sViewsWithIds.put(R.id.link_sub, 18);
        sViewsWithIds.put(R.id.splante, 19);
        sViewsWithIds.put(R.id.main_time, 20);
        sViewsWithIds.put(R.id.main_comment, 21);
        sViewsWithIds.put(R.id.iv_praise, 22);
        sViewsWithIds.put(R.id.main_praise, 23);
    }
    // views
    public final android.widget.LinearLayout areaMainContent;
    public final android.widget.LinearLayout dataLl;
    public final android.widget.TextView fullText;
    public final android.widget.ImageView ivBestSign;
    public final android.widget.ImageView ivPraise;
    public final android.widget.ImageView ivTopSign;
    public final android.widget.FrameLayout layoutLink;
    public final android.widget.ImageView linkImg;
    public final android.widget.TextView linkSub;
    public final android.widget.TextView linkTitle;
    public final android.widget.LinearLayout llAttention;
    public final android.widget.TextView mainComment;
    public final android.widget.TextView mainContent;
    public final com.ixtetor.view.MultiImageViewLayout mainImage;
    public final android.widget.TextView mainLevel;
    public final android.widget.TextView mainName;
    public final com.ixtetor.view.CircleImageView mainPortrait;
    public final android.widget.TextView mainPraise;
    public final android.widget.ImageView mainSex;
    public final android.widget.TextView mainTime;
    public final com.ixtetor.view.SmallVideo mainVideo;
    public final com.ixtetor.view.SlantedTextView splante;
    public final android.widget.TextView tvAttention;
    public final android.widget.TextView tvTagChatlog;
    // variables
    private String mData;
    /**
     * -1L sets every bit, so the binding counts as pending until the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public  ItemSourceLogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 24 slots, indices 0 to 23. Each cast below must match the view class declared
        // at that position in the layout, including the com.ixtetor.view types.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.areaMainContent = (android.widget.LinearLayout) bindings[9];
        this.dataLl = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once the root has been found, so callers get a view with no tag
        // set.
        this.dataLl.setTag(null);
        this.fullText = (android.widget.TextView) bindings[12];
        this.ivBestSign = (android.widget.ImageView) bindings[8];
        this.ivPraise = (android.widget.ImageView) bindings[22];
        this.ivTopSign = (android.widget.ImageView) bindings[7];
        this.layoutLink = (android.widget.FrameLayout) bindings[15];
        this.linkImg = (android.widget.ImageView) bindings[16];
        this.linkSub = (android.widget.TextView) bindings[18];
        this.linkTitle = (android.widget.TextView) bindings[17];
        this.llAttention = (android.widget.LinearLayout) bindings[5];
        this.mainComment = (android.widget.TextView) bindings[21];
        this.mainContent = (android.widget.TextView) bindings[11];
        // The custom view classes are cast the same way as platform views, so a layout that uses a
        // different class at this slot throws ClassCastException.
        this.mainImage = (com.ixtetor.view.MultiImageViewLayout) bindings[13];
        this.mainLevel = (android.widget.TextView) bindings[4];
        this.mainName = (android.widget.TextView) bindings[3];
        this.mainPortrait = (com.ixtetor.view.CircleImageView) bindings[1];
        this.mainPraise = (android.widget.TextView) bindings[23];
        this.mainSex = (android.widget.ImageView) bindings[2];
        this.mainTime = (android.widget.TextView) bindings[20];
        this.mainVideo = (com.ixtetor.view.SmallVideo) bindings[14];
        this.splante = (com.ixtetor.view.SlantedTextView) bindings[19];
        this.tvAttention = (android.widget.TextView) bindings[6];
        this.tvTagChatlog = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, which clears the flags without
        // touching any view.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2, the full-rebind bit, and requestRebind then queues executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Holding the lock means the check cannot interleave with the snapshot-and-clear in
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Handles variable id 3 only. Other ids return false, and a value that is not a String fails
     * the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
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

    public void setData(String Data) {
        // Keeps the reference as given; null is allowed, and getData returns it unchanged.
        this.mData = Data;
    }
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
        // The snapshot goes into a local and the field is zeroed, so hasPendingBindings turns
        // false once the pass starts.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemSourceLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSourceLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When root is non-null its layout params shape the new view, and the view is added to
        // root only when attachToRoot is true.
        return (ItemSourceLogBinding)DataBindingUtil.inflate(inflater, R.layout.item_source_log, root, attachToRoot, bindingComponent);
    }
    public static ItemSourceLogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSourceLogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the result through bind.
        return bind(inflater.inflate(R.layout.item_source_log, null, false), bindingComponent);
    }
    public static ItemSourceLogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSourceLogBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker string. A mismatched or missing tag throws a
        // RuntimeException that includes the value found.
        if (!"layout/item_source_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSourceLogBinding(bindingComponent, view);
    }
}
