package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtetor.R;

/**
 * Binding for the activity_ju_exchange_jin layout; only btnExchange takes a bound value, the other
 * views are exposed for direct use.
 */
public class ActivityJuExchangeJinBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array; the slot numbers must match
        // the indexes read in the constructor.
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.product_container, 3);
        sViewsWithIds.put(R.id.tv_wallet, 4);
        sViewsWithIds.put(R.id.tips_container, 5);
        sViewsWithIds.put(R.id.loading, 6);
    }

    public final TextView btnExchange;
    public final FrameLayout loading;
    public final LinearLayout productContainer;
    public final ScrollView scrollView;
    public final LinearLayout tipsContainer;
    public final TextView tvWallet;
    private View.OnClickListener mOnClick;
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set so the first executeBindings sees all values as dirty even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityJuExchangeJinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: index 0 is the root, index 1 the click target, and indexes 2 to 6 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnExchange = (TextView) bindings[1];
        // Clearing the tag drops the binding marker once the view has been resolved into its
        // field.
        this.btnExchange.setTag(null);
        this.loading = (FrameLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productContainer = (LinearLayout) bindings[3];
        this.scrollView = (ScrollView) bindings[2];
        this.tipsContainer = (LinearLayout) bindings[5];
        this.tvWallet = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything; it replaces any pending 0x1 bit, and 0x2 is enough
            // since executeBindings tests the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted here; any other id returns false so the caller
        // can tell it was not applied.
        switch (variableId) {
            case 8:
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
        synchronized (this) {
            // Bit 0x1 marks only the click listener as changed, so the next executeBindings
            // reapplies it.
            mDirtyFlags |= 0x1L;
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock so a setter that runs during the rebind
            // marks a new pass instead of being lost.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickAndroidViewViewOnClickListener = mOnClick;

        // Either bit (0x1 listener changed, 0x2 full invalidate) reapplies the listener; a null
        // listener is passed through as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnExchange.setOnClickListener(onClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Inflates the layout with the given binding component.
     *
     * @param inflater         The LayoutInflater used to inflate the layout.
     * @param root             The parent ViewGroup, may be null.
     * @param attachToRoot     Whether the inflated layout is attached to {@code root}.
     * @param bindingComponent The bindingComponent to use in the binding.
     * @return The binding for the inflated layout
     */
    public static ActivityJuExchangeJinBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                       boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityJuExchangeJinBinding>inflate(inflater, R.layout.activity_ju_exchange_jin, root, attachToRoot,
                bindingComponent);
    }

    /**
     * Inflates the layout with the default binding component.
     *
     * @param inflater     The LayoutInflater used to inflate the layout.
     * @param root         The parent ViewGroup, may be null.
     * @param attachToRoot Whether the inflated layout is attached to {@code root}.
     * @return The binding for the inflated layout
     */
    public static ActivityJuExchangeJinBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the default binding component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The binding object for the inflated layout
     */
    public static ActivityJuExchangeJinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the given binding component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The binding object for the inflated layout
     */
    public static ActivityJuExchangeJinBinding inflate(LayoutInflater inflater,
                                                       DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_ju_exchange_jin, null, false), bindingComponent);
    }

    /**
     * Binds to the inflated root View using the default bindingComponent.
     *
     * @param view The view to bind to.
     * @return The generated Binding object.
     */
    public static ActivityJuExchangeJinBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to the inflated root View using the given bindingComponent.
     *
     * @param view             The view to bind to.
     * @param bindingComponent The bindingComponent to use in the binding.
     * @return The generated Binding object.
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    public static ActivityJuExchangeJinBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry the layout tag written at inflation; any other view, including
        // one with no tag, throws.
        if (!"layout/activity_ju_exchange_jin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJuExchangeJinBinding(bindingComponent, view);
    }
}
