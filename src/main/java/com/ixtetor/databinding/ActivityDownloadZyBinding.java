/*
 * Binds the activity_download_zy layout and copies three String variables, author, introduce and
 * button text, into their TextViews. Each of those setters stores its value, sets its own dirty
 * bit under the lock, notifies observers with the same id setVariable uses, and requests a rebind.
 * executeBindings then writes only the views whose bit, or the invalidate-all bit 16, is set. The
 * download listener is only stored and returned by its getter. Entry is through the static inflate
 * and bind methods, all ending in the constructor.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.PreviewImageView;

public class ActivityDownloadZyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView author;
    public final TextView btn;
    public final RelativeLayout btnRl;
    public final TextView introduce;
    public final LinearLayout linear;
    private String mAuthor;
    private String mBtn;
    private String mIntroduce;
    private View.OnClickListener mOnDownload;
    /**
     * Bits: 1 button text, 2 introduce, 4 author, 16 everything. The field starts with all bits
     * set, and the constructor's invalidateAll narrows it to 16.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;
    public final PreviewImageView preview;
    public final PreviewImageView thumb;
    public final Toolbar toolbar;

    static {
        // Only views without a binding expression are listed here; author, introduce and btn are
        // located at slots 1 to 3 by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview, 4);
        sViewsWithIds.put(R.id.thumb, 5);
        sViewsWithIds.put(R.id.linear, 6);
        sViewsWithIds.put(R.id.btn_rl, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }

    public ActivityDownloadZyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings;
        // 9 slots: the root at 0, the tagged text views at 1 to 3 and the id-mapped views at 4 to
        // 8.
        bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        author = (TextView) bindings[1];
        // Drops the binding tag mapBindings used to find this view; the same is done for
        // introduce, btn and the root.
        author.setTag(null);
        btn = (TextView) bindings[3];
        btn.setTag(null);
        btnRl = (RelativeLayout) bindings[7];
        introduce = (TextView) bindings[2];
        introduce.setTag(null);
        linear = (LinearLayout) bindings[6];
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        preview = (PreviewImageView) bindings[4];
        thumb = (PreviewImageView) bindings[5];
        toolbar = (Toolbar) bindings[8];
        setRootTag(root);
        // Bit 16 makes the first executeBindings write all three texts, even if no setter has been
        // called yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Routes ids 11, 2, 4 and 1 to their setters and returns false for any other id. A value of
     * the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setOnDownload((View.OnClickListener) variable);
        } else if (2 == variableId) {
            setBtn((String) variable);
        } else if (4 == variableId) {
            setIntroduce((String) variable);
        } else if (1 != variableId) {
            return false;
        } else {
            setAuthor((String) variable);
        }
        return variableSet;
    }
    
    /**
     * Bit 1 selects only the btn view in executeBindings. Id 2 is passed to notifyPropertyChanged,
     * the same id setVariable maps to this setter.
     */
    public void setBtn(String Btn) {
        mBtn = Btn;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public String getBtn() {
        return mBtn;
    }

    public void setIntroduce(String Introduce) {
        mIntroduce = Introduce;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public String getIntroduce() {
        return mIntroduce;
    }

    public void setAuthor(String Author) {
        mAuthor = Author;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public String getAuthor() {
        return mAuthor;
    }

    /**
     * Only stores the listener. No dirty bit is set and no rebind is requested, so calling this
     * changes no view.
     */
    public void setOnDownload(View.OnClickListener OnDownload) {
        mOnDownload = OnDownload;
    }

    public View.OnClickListener getOnDownload() {
        return mOnDownload;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Each mask combines a variable's bit with 16. For example, after only setAuthor the flags are
     * 4: 20 & 4 is 4, so author is written, while 17 & 4 and 18 & 4 are 0 and the other two views
     * keep their text. After invalidateAll the flags are 16 and all three masks match.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The fields are read after the flags are cleared. A setter running concurrently either
        // has its value picked up here or leaves a new bit for the next pass.
        String btn = this.mBtn;
        String introduce = this.mIntroduce;
        String author = this.mAuthor;
        if ((20 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.author, author);
        }
        if ((17 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.btn, btn);
        }
        if ((18 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.introduce, introduce);
        }
    }

    public static ActivityDownloadZyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDownloadZyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityDownloadZyBinding) DataBindingUtil.inflate(inflater, R.layout.activity_download_zy, root, attachToRoot, bindingComponent);
    }

    public static ActivityDownloadZyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached with no parent, then validates the root via bind.
     */
    public static ActivityDownloadZyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_download_zy, null, false), bindingComponent);
    }

    public static ActivityDownloadZyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException naming the tag found when the view does not carry the
     * activity_download_zy layout tag.
     */
    public static ActivityDownloadZyBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_download_zy_0".equals(view.getTag())) {
            return new ActivityDownloadZyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
