/*
 * Holds the views of one item_product_cost_virtual view tree and applies a single click listener
 * to its two RelativeLayout panels. The static factories inflate a view or accept one, bind checks
 * its layout tag, and the constructor copies each view into a final field. Passing a listener
 * through setOnClick or setVariable only sets a dirty bit and asks for a rebind. Later,
 * executeBindings reads and clears the bits and sets the listener on both panels.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ItemProductCostVirtualBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings builds. Slots 3 to 10 are filled
     * this way. Slots 0 to 2 hold the root and the two panels, which are not in this table and
     * whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_left_money_origin, 3);
        sViewsWithIds.put(R.id.tv_left_money_now, 4);
        sViewsWithIds.put(R.id.tv_left_product_name, 5);
        sViewsWithIds.put(R.id.slv_left, 6);
        sViewsWithIds.put(R.id.tv_right_money_origin, 7);
        sViewsWithIds.put(R.id.tv_right_money_now, 8);
        sViewsWithIds.put(R.id.tv_right_product_name, 9);
        sViewsWithIds.put(R.id.slv_right, 10);
    }
    // views
    public final android.widget.RelativeLayout layoutLeft;
    public final android.widget.RelativeLayout layoutRight;
    private final android.widget.LinearLayout mboundView0;
    public final com.ixtetor.view.SlantedTextView slvLeft;
    public final com.ixtetor.view.SlantedTextView slvRight;
    public final android.widget.TextView tvLeftMoneyNow;
    public final android.widget.TextView tvLeftMoneyOrigin;
    public final android.widget.TextView tvLeftProductName;
    public final android.widget.TextView tvRightMoneyNow;
    public final android.widget.TextView tvRightMoneyOrigin;
    public final android.widget.TextView tvRightProductName;
    // variables
    private android.view.View.OnClickListener mOnClick;
    /**
     * Bit 0x1 means the listener changed and bit 0x2 means a full refresh. Starting at -1 sets
     * every bit, and the constructor then narrows it to 0x2 through invalidateAll. It is read and
     * written only inside synchronized(this).
     */
    private long mDirtyFlags = -1;

    public ItemProductCostVirtualBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size of 11 covers slots 0 through 10. If the layout puts a view of another
        // type at one of these slots, the cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.layoutLeft = (android.widget.RelativeLayout) bindings[1];
        this.layoutLeft.setTag(null);
        this.layoutRight = (android.widget.RelativeLayout) bindings[2];
        this.layoutRight.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.slvLeft = (com.ixtetor.view.SlantedTextView) bindings[6];
        this.slvRight = (com.ixtetor.view.SlantedTextView) bindings[10];
        this.tvLeftMoneyNow = (android.widget.TextView) bindings[4];
        this.tvLeftMoneyOrigin = (android.widget.TextView) bindings[3];
        this.tvLeftProductName = (android.widget.TextView) bindings[5];
        this.tvRightMoneyNow = (android.widget.TextView) bindings[8];
        this.tvRightMoneyOrigin = (android.widget.TextView) bindings[7];
        this.tvRightProductName = (android.widget.TextView) bindings[9];
        // invalidateAll must come last so that the first executeBindings sets the current listener
        // on both panels, even if that listener is null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites the flags instead of ORing them, so a pending 0x1 is
                // absorbed into 0x2. executeBindings masks with 0x3 and handles both bits the same
                // way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only id 8 is handled. Any other id returns false, so the caller knows the value was
            // not taken. A value of the wrong type for id 8 fails the cast, and null passes
            // through as "no listener".
            switch (variableId) {
            case 8 :
                setOnClick((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields, so there is never a field change to react
        // to.
        return false;
    }
    public void setOnClick(android.view.View.OnClickListener OnClick) {
        // The field is written now, but the panels are only updated in executeBindings. Two calls
        // before a rebind therefore apply only the second listener.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setOnClick that arrives
            // afterwards sets a new bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener onClick = mOnClick;
        // The 0x3 mask catches both bits. For example, dirtyFlags of 0x2 right after construction
        // still sets the listener. A null listener removes any click listener from both panels.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutLeft.setOnClickListener(onClick);
            this.layoutRight.setOnClickListener(onClick);
        }
    }

    public static ItemProductCostVirtualBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemProductCostVirtualBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemProductCostVirtualBinding) DataBindingUtil.inflate(inflater, R.layout.item_product_cost_virtual,
                root, attachToRoot, bindingComponent);
    }

    public static ItemProductCostVirtualBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemProductCostVirtualBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_product_cost_virtual, null, false), bindingComponent);
    }

    public static ItemProductCostVirtualBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemProductCostVirtualBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. A view from another layout, or an
        // untagged view whose getTag() is null, fails equals and throws, and the message includes
        // that tag.
        if (!"layout/item_product_cost_virtual_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProductCostVirtualBinding(bindingComponent, view);
    }
    /*
     * flag mapping
     *   flag 0 (0x1L): onClick
     *   flag 1 (0x2L): null
     * flag mapping end*/
}
