/*
 * Binds the dialog_unlock layout to typed view fields and routes one click listener to five of its
 * views. A binding comes from inflate or bind. Its constructor takes each view from a slot array,
 * resets the tags on the tagged views and calls invalidateAll. Both setOnClick and invalidateAll
 * set a bit in mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits
 * under the object's lock and, if either bit was set, gives the current listener to ali, close,
 * im, union and weixin. One handler therefore receives clicks from all five views and gets the
 * clicked View as its argument.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class DialogUnlockBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to binding slots 6 to 13, for views captured by id alone; slots 0 to 5
     * come from layout tags, and they are the only views whose tag is reset in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.first, 7);
        sViewsWithIds.put(R.id.name, 8);
        sViewsWithIds.put(R.id.price, 9);
        sViewsWithIds.put(R.id.balance, 10);
        sViewsWithIds.put(R.id.attach, 11);
        sViewsWithIds.put(R.id.imageView2, 12);
        sViewsWithIds.put(R.id.second, 13);
    }

    public final LinearLayout ali;
    public final TextView attach;
    public final TextView balance;
    public final ImageView close;
    private android.view.View.OnClickListener mOnClick;
    /**
     * Dirty bits: 0x1 marks a new listener and 0x2 a full invalidate. The field starts at -1 (all
     * bits set), but the constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = -1;
    public final LinearLayout content;
    public final LinearLayout first;
    public final TextView im;
    public final ImageView imageView2;
    public final TextView name;
    public final TextView price;
    public final RecyclerView second;
    public final TextView title;
    public final LinearLayout union;
    public final LinearLayout weixin;

    public DialogUnlockBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 is the total slot count; each array index matches either a number in sViewsWithIds or
        // the view's layout tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ali = (LinearLayout) bindings[4];
        this.ali.setTag(null);
        this.attach = (TextView) bindings[11];
        this.balance = (TextView) bindings[10];
        this.close = (ImageView) bindings[1];
        this.close.setTag(null);
        this.content = (LinearLayout) bindings[0];
        this.content.setTag(null);
        this.first = (LinearLayout) bindings[7];
        this.im = (TextView) bindings[2];
        this.im.setTag(null);
        this.imageView2 = (ImageView) bindings[12];
        this.name = (TextView) bindings[8];
        this.price = (TextView) bindings[9];
        this.second = (RecyclerView) bindings[13];
        this.title = (TextView) bindings[6];
        this.union = (LinearLayout) bindings[5];
        this.union.setTag(null);
        this.weixin = (LinearLayout) bindings[3];
        this.weixin.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the listeners are applied even if setOnClick is never
        // called; in that case the five views receive a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites instead of ORing, because 0x2 alone satisfies the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                // Id 8 is the onClick variable; any other id returns false, so the caller knows
                // this layout does not use it.
                case 8 :
                    setOnClick((android.view.View.OnClickListener) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    public void setOnClick(android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getOnClick() {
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
            // Reading and clearing the bits in one locked step means a setOnClick that arrives
            // while views are being updated sets a fresh bit and causes another pass, so the
            // change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;

        // Example: after only setOnClick, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so all five
        // views get the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ali.setOnClickListener(onClick);
            this.close.setOnClickListener(onClick);
            this.im.setOnClickListener(onClick);
            this.union.setOnClickListener(onClick);
            this.weixin.setOnClickListener(onClick);
        }
    }
    public static DialogUnlockBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogUnlockBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogUnlockBinding)DataBindingUtil.<DialogUnlockBinding>inflate(inflater, R.layout.dialog_unlock, root, attachToRoot, bindingComponent);
    }
    public static DialogUnlockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogUnlockBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // is checked.
        return bind(inflater.inflate(R.layout.dialog_unlock, null, false), bindingComponent);
    }
    public static DialogUnlockBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogUnlockBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout, including one with a null tag; the root tag
        // is what ties a view to this class.
        if (!"layout/dialog_unlock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogUnlockBinding(bindingComponent, view);
    }
}
