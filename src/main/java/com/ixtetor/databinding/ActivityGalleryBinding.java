/*
 * Binds the activity_gallery layout. The constructor locates the two button ImageViews by binding
 * tag and the title bar and pager by id, then schedules a full rebind. One View.OnClickListener,
 * supplied through setOnClick or setVariable, is attached by executeBindings to both buttons. That
 * listener must therefore tell the two clicks apart from the View it receives. The String data
 * variable is only stored.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtetor.R;

public class ActivityGalleryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView btnDownload;
    public final ImageView btnReturn;
    private String mData;
    private View.OnClickListener mOnClick;
    /**
     * Bits: 2 onClick, 4 everything. The field starts with every bit set until the constructor's
     * invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    public final ViewPager pager;
    public final View titlebar;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 3);
        sViewsWithIds.put(R.id.pager, 4);
    }

    public ActivityGalleryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings;
        // 5 slots: the root at 0, the return and download buttons at 1 and 2 by binding tag, the
        // titlebar at 3 and the pager at 4 by id.
        bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        btnDownload = (ImageView) bindings[2];
        btnDownload.setTag(null);
        btnReturn = (ImageView) bindings[1];
        btnReturn.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        pager = (ViewPager) bindings[4];
        titlebar = (View) bindings[3];
        setRootTag(root);
        // Bit 4 makes the first pass attach the current listener, null until setOnClick is called,
        // to both buttons.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Ids 8 and 3 are accepted. Any other id sets nothing and returns false. A value of the wrong
     * type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setOnClick((View.OnClickListener) variable);
        } else if (3 == variableId) {
            setData((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    /**
     * Stores only: no dirty bit and no rebind, so no view changes.
     */
    public void setData(String Data) {
        mData = Data;
    }

    public String getData() {
        return mData;
    }

    /**
     * Bit 2 makes the next executeBindings attach this listener to both buttons. Passing null
     * clears both buttons' listeners on that pass.
     */
    public void setOnClick(View.OnClickListener OnClick) {
        mOnClick = OnClick;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Mask 6 is the onClick bit 2 or the invalidate-all bit 4. After setOnClick the flags are 2,
     * and 6 & 2 is 2, so both buttons receive the listener. With flags 0 nothing is done.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener onClick = this.mOnClick;
        if ((6 & dirtyFlags) != 0) {
            this.btnDownload.setOnClickListener(onClick);
            this.btnReturn.setOnClickListener(onClick);
        }
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only while DataBindingUtil maps activity_gallery to this class.
     */
    public static ActivityGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityGalleryBinding) DataBindingUtil.inflate(inflater, R.layout.activity_gallery, root, attachToRoot, bindingComponent);
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then checks the root tag through bind.
     */
    public static ActivityGalleryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_gallery, null, false), bindingComponent);
    }

    public static ActivityGalleryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException naming the tag found when the view was not inflated from
     * activity_gallery.
     */
    public static ActivityGalleryBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_gallery_0".equals(view.getTag())) {
            return new ActivityGalleryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
