/*
 * Binds the item_log_gift layout to typed view fields: a LinearLayout root holding six gift cells,
 * each made of a RelativeLayout container, an ImageView, a name TextView and a number TextView. A
 * static id table tells mapBindings which array slot each view found in the tree goes into, and
 * the constructor casts those slots into the public fields. Every inflate and bind factory ends in
 * that constructor, which marks the binding dirty and requests a rebind. executeBindings then only
 * clears the dirty flags, and a String data variable can be stored and read back.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class ItemLogGiftBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its slot in the array mapBindings returns. Each cell takes four
     * consecutive slots (container, image, name, number), so cell k starts at slot 4k-3; for
     * example gift3 is at 9, iv3 at 10, name3 at 11 and num3 at 12.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout gift1;
    public final RelativeLayout gift2;
    public final RelativeLayout gift3;
    public final RelativeLayout gift4;
    public final RelativeLayout gift5;
    public final RelativeLayout gift6;
    public final ImageView iv1;
    public final ImageView iv2;
    public final ImageView iv3;
    public final ImageView iv4;
    public final ImageView iv5;
    public final ImageView iv6;
    /**
     * Holds the string passed through setData or setVariable, and is returned by getData.
     */
    private String mData;
    /**
     * Bit set of pending work, read and written only while holding the lock on this; any nonzero
     * value makes hasPendingBindings report true.
     */
    private long mDirtyFlags;
    /**
     * Root LinearLayout in slot 0; it has no entry in sViewsWithIds.
     */
    private final LinearLayout mboundView0;
    public final TextView name1;
    public final TextView name2;
    public final TextView name3;
    public final TextView name4;
    public final TextView name5;
    public final TextView name6;
    public final TextView num1;
    public final TextView num2;
    public final TextView num3;
    public final TextView num4;
    public final TextView num5;
    public final TextView num6;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gift1, 1);
        sViewsWithIds.put(R.id.iv1, 2);
        sViewsWithIds.put(R.id.name1, 3);
        sViewsWithIds.put(R.id.num1, 4);
        sViewsWithIds.put(R.id.gift2, 5);
        sViewsWithIds.put(R.id.iv2, 6);
        sViewsWithIds.put(R.id.name2, 7);
        sViewsWithIds.put(R.id.num2, 8);
        sViewsWithIds.put(R.id.gift3, 9);
        sViewsWithIds.put(R.id.iv3, 10);
        sViewsWithIds.put(R.id.name3, 11);
        sViewsWithIds.put(R.id.num3, 12);
        sViewsWithIds.put(R.id.gift4, 13);
        sViewsWithIds.put(R.id.iv4, 14);
        sViewsWithIds.put(R.id.name4, 15);
        sViewsWithIds.put(R.id.num4, 16);
        sViewsWithIds.put(R.id.gift5, 17);
        sViewsWithIds.put(R.id.iv5, 18);
        sViewsWithIds.put(R.id.name5, 19);
        sViewsWithIds.put(R.id.num5, 20);
        sViewsWithIds.put(R.id.gift6, 21);
        sViewsWithIds.put(R.id.iv6, 22);
        sViewsWithIds.put(R.id.name6, 23);
        sViewsWithIds.put(R.id.num6, 24);
    }

    public ItemLogGiftBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 0 as the count of observed local fields, so no observable fields are registered
        // for onFieldChange.
        super(bindingComponent, root, 0);
        // -1 sets every bit; invalidateAll at the end of the constructor then overwrites the value
        // with 2.
        mDirtyFlags = -1;
        // Walks the view tree from root and fills a 25-slot array: slot 0 holds the root and slots
        // 1 to 24 hold the views listed in sViewsWithIds. A view of another type in the layout
        // makes the matching cast below throw ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.gift1 = (RelativeLayout) bindings[1];
        this.gift2 = (RelativeLayout) bindings[5];
        this.gift3 = (RelativeLayout) bindings[9];
        this.gift4 = (RelativeLayout) bindings[13];
        this.gift5 = (RelativeLayout) bindings[17];
        this.gift6 = (RelativeLayout) bindings[21];
        this.iv1 = (ImageView) bindings[2];
        this.iv2 = (ImageView) bindings[6];
        this.iv3 = (ImageView) bindings[10];
        this.iv4 = (ImageView) bindings[14];
        this.iv5 = (ImageView) bindings[18];
        this.iv6 = (ImageView) bindings[22];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind matched before calling this constructor.
        this.mboundView0.setTag(null);
        this.name1 = (TextView) bindings[3];
        this.name2 = (TextView) bindings[7];
        this.name3 = (TextView) bindings[11];
        this.name4 = (TextView) bindings[15];
        this.name5 = (TextView) bindings[19];
        this.name6 = (TextView) bindings[23];
        this.num1 = (TextView) bindings[4];
        this.num2 = (TextView) bindings[8];
        this.num3 = (TextView) bindings[12];
        this.num4 = (TextView) bindings[16];
        this.num5 = (TextView) bindings[20];
        this.num6 = (TextView) bindings[24];
        // Records this binding on the root view so the binding library can find it from the view.
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier flags while holding the lock; requestRebind runs only after the
            // lock is released.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings resets the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only id 3 is handled. Its value is cast to String, so a value of another type throws
     * ClassCastException. Any other id returns false, which tells the caller this layout has no
     * such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setData((String) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Only stores the value; it does not change mDirtyFlags or request a rebind.
     */
    public void setData(String Data) {
        this.mData = Data;
    }

    public String getData() {
        return this.mData;
    }

    /**
     * No observable fields are registered, so this always returns false and a field change never
     * triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags as one step under the lock, so hasPendingBindings returns false
     * afterwards. No view is written here.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Delegates using the default binding component from DataBindingUtil.
     */
    public static ItemLogGiftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLogGiftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates item_log_gift under root, attaching it only when attachToRoot is true, and
        // returns the binding that DataBindingUtil creates for it.
        return (ItemLogGiftBinding) DataBindingUtil.inflate(inflater, R.layout.item_log_gift, root, attachToRoot, bindingComponent);
    }

    public static ItemLogGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLogGiftBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout_ attributes are not
        // resolved against a parent. The result then goes through bind, so the tag check still
        // runs.
        return bind(inflater.inflate(R.layout.item_log_gift, null, false), bindingComponent);
    }

    public static ItemLogGiftBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLogGiftBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's marker string. A null or different
        // tag falls through to the exception, whose message shows the tag that was found.
        if ("layout/item_log_gift_0".equals(view.getTag())) {
            return new ItemLogGiftBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
