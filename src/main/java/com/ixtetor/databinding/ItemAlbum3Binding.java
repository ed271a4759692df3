/*
 * Binds the item_album3 layout, with its date, type, grid, photo, video and text views, to typed
 * fields. The static inflate overloads produce the view tree, and bind checks the root tag before
 * constructing the binding. The constructor resolves all ten id'd views plus the root LinearLayout
 * through one mapBindings call. mDirtyFlags, accessed only under synchronized(this), is set by
 * invalidateAll, tested by hasPendingBindings and cleared by executeBindings. The data string from
 * setData or setVariable id 3 is stored but not applied to any view.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ItemAlbum3Binding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 10 hold the id'd views and slot 0 holds the root, which gives the 11 slots in the
     * mapBindings call.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.gv_jq, 3);
        sViewsWithIds.put(R.id.phone_rl, 4);
        sViewsWithIds.put(R.id.iv_photo, 5);
        sViewsWithIds.put(R.id.rl_paly_video, 6);
        sViewsWithIds.put(R.id.gif, 7);
        sViewsWithIds.put(R.id.photo_num, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.tv_content, 10);
    }
    // views
    public final android.widget.ImageView gif;
    public final com.ixtetor.view.MyGridView gvJq;
    public final android.widget.ImageView ivPhoto;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout phoneRl;
    public final android.widget.TextView photoNum;
    public final android.widget.RelativeLayout rlPalyVideo;
    /**
     * Typed as the emoji library's text view rather than a plain TextView, so the layout must
     * declare that class in slot 10.
     */
    public final com.vanniktech.emoji.EmojiTextView tvContent;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvType;
    // variables
    private String mData;
    /**
     * All bits are set at field initialisation, and the constructor's invalidateAll then replaces
     * them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAlbum3Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 11 slots. Each cast assumes the layout declares the matching view type, for
        // example slot 3 must be a MyGridView.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.gif = (android.widget.ImageView) bindings[7];
        this.gvJq = (com.ixtetor.view.MyGridView) bindings[3];
        this.ivPhoto = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is found through its layout tag, and that tag is cleared once the view is held.
        this.mboundView0.setTag(null);
        this.phoneRl = (android.widget.RelativeLayout) bindings[4];
        this.photoNum = (android.widget.TextView) bindings[8];
        this.rlPalyVideo = (android.widget.RelativeLayout) bindings[6];
        this.tvContent = (com.vanniktech.emoji.EmojiTextView) bindings[10];
        this.tvDate = (android.widget.TextView) bindings[1];
        this.tvTitle = (android.widget.TextView) bindings[9];
        this.tvType = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Comes after every assignment because it requests a rebind that may run against these
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than merges the pending bits. Any nonzero value keeps a pass
            // outstanding.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a bind pass is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 maps to a setter. The return value tells the caller whether the id belongs to
        // this binding.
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

    /**
     * Stores the value without setting a dirty bit, so no rebind follows.
     */
    public void setData(String Data) {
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
        // Takes and clears the flags in one locked step, so an invalidateAll that arrives
        // afterwards stays pending. No view reads mData, so nothing further is written.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemAlbum3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ItemAlbum3Binding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAlbum3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which attaches the view to root only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<ItemAlbum3Binding>inflate(inflater, com.ixtetor.R.layout.item_album3, root, attachToRoot, bindingComponent);
    }
    public static ItemAlbum3Binding inflate(LayoutInflater inflater) {
        return ItemAlbum3Binding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAlbum3Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is passed, so container layout params are not applied before bind checks the
        // tag.
        return bind(inflater.inflate(com.ixtetor.R.layout.item_album3, null, false), bindingComponent);
    }
    public static ItemAlbum3Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAlbum3Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The equality test fails for a null tag or a tag from another layout, and the exception
        // message includes the tag that was found.
        if (!"layout/item_album3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAlbum3Binding(bindingComponent, view);
    }
}
