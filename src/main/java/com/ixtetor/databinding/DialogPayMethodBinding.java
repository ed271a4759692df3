/*
 * Binds the views of the dialog_pay_method layout to one title string and eight click listeners.
 * Each setter stores its value, sets that variable's bit in mDirtyFlags under the object lock and
 * requests a rebind. executeBindings then takes and clears the bits and touches only the views
 * whose mask matches, so several setter calls before a pass are applied together with their latest
 * values. The constructor looks up every view and calls invalidateAll, so the first pass applies
 * all nine variables. Instances come from the static inflate and bind methods, which check the
 * root's layout tag first.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class DialogPayMethodBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings resolves only views that belong to this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9 to 18 of the bindings array; these views carry no expression and
     * are found by id alone. Slots 0 to 8 are filled from the views' layout tags, which the
     * constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_amount, 9);
        sViewsWithIds.put(R.id.tv_coin_balance, 10);
        sViewsWithIds.put(R.id.iv_select_coin, 11);
        sViewsWithIds.put(R.id.iv_select_wechat, 12);
        sViewsWithIds.put(R.id.iv_select_alipay, 13);
        sViewsWithIds.put(R.id.iv_select_qq, 14);
        sViewsWithIds.put(R.id.iv_select_unionpay, 15);
        sViewsWithIds.put(R.id.textView3, 16);
        sViewsWithIds.put(R.id.iv_select_huawei, 17);
        sViewsWithIds.put(R.id.tv_pay, 18);
    }

    /**
     * Each view field is final and set once in the constructor from its slot in the bindings
     * array.
     */
    public final LinearLayout aliContainer;
    public final LinearLayout coinContain;
    public final LinearLayout content;
    public final LinearLayout huaweiContainer;
    public final ImageView ivClose;
    public final ImageView ivSelectAlipay;
    public final ImageView ivSelectCoin;
    public final ImageView ivSelectHuawei;
    public final ImageView ivSelectQq;
    public final ImageView ivSelectUnionpay;
    public final ImageView ivSelectWechat;

    public final LinearLayout qqContainer;
    public final TextView textView3;
    public final TextView tvAmount;
    public final TextView tvCoinBalance;
    public final TextView tvPay;
    public final TextView tvTitle;
    public final LinearLayout unionContainer;
    public final LinearLayout wxContain;
    /**
     * The variable fields hold the latest value passed to their setters and are read only by
     * executeBindings; each has its own bit in the flag mapping below.
     */
    @Nullable
    private View.OnClickListener mOnCoinClicked;
    @Nullable
    private View.OnClickListener mOnUnionClicked;
    @Nullable
    private View.OnClickListener mOnAliClicked;
    @Nullable
    private String mTitle;
    @Nullable
    private View.OnClickListener mOnClosedClicked;
    @Nullable
    private View.OnClickListener mOnWeixinClicked;
    @Nullable
    private View.OnClickListener mOnHwClicked;
    @Nullable
    private View.OnClickListener mOnQqClicked;

    public DialogPayMethodBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // 19 is the size of the slot array, one more than the highest slot index, 18.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.aliContainer = (LinearLayout) bindings[5];
        // Clears the tag that was used to locate this view. Views found only by id keep their
        // tags.
        this.aliContainer.setTag(null);
        this.coinContain = (LinearLayout) bindings[3];
        this.coinContain.setTag(null);
        this.content = (LinearLayout) bindings[0];
        this.content.setTag(null);
        this.huaweiContainer = (LinearLayout) bindings[8];
        this.huaweiContainer.setTag(null);
        this.ivClose = (ImageView) bindings[1];
        this.ivClose.setTag(null);
        this.ivSelectAlipay = (ImageView) bindings[13];
        this.ivSelectCoin = (ImageView) bindings[11];
        this.ivSelectHuawei = (ImageView) bindings[17];
        this.ivSelectQq = (ImageView) bindings[14];
        this.ivSelectUnionpay = (ImageView) bindings[15];
        this.ivSelectWechat = (ImageView) bindings[12];
        this.qqContainer = (LinearLayout) bindings[6];
        this.qqContainer.setTag(null);
        this.textView3 = (TextView) bindings[16];
        this.tvAmount = (TextView) bindings[9];
        this.tvCoinBalance = (TextView) bindings[10];
        this.tvPay = (TextView) bindings[18];
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.unionContainer = (LinearLayout) bindings[7];
        this.unionContainer.setTag(null);

        this.wxContain = (LinearLayout) bindings[4];
        this.wxContain.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) can return
        // it later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x100 and schedules the first
        // pass.
        invalidateAll();
    }

    /**
     * Sets only bit 8. Every mask in executeBindings contains this bit, so the next pass rebinds
     * all eight listeners and the title. Assigning the field instead of OR-ing it loses nothing,
     * because bit 8 already covers every other bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true from any setter or invalidateAll call until the next executeBindings clears the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point keyed by variable id; for example, 18 routes to setTitle. An unknown id
     * returns false and changes nothing. A value of the wrong type throws ClassCastException from
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 10 :
                setOnCoinClicked((View.OnClickListener) variable);
                break;
            case 15 :
                setOnUnionClicked((View.OnClickListener) variable);
                break;
            case 6 :
                setOnAliClicked((View.OnClickListener) variable);
                break;
            case 18 :
                setTitle((String) variable);
                break;
            case 9 :
                setOnClosedClicked((View.OnClickListener) variable);
                break;
            case 16 :
                setOnWeixinClicked((View.OnClickListener) variable);
                break;
            case 13 :
                setOnHwClicked((View.OnClickListener) variable);
                break;
            case 14 :
                setOnQqClicked((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * All eight setters follow the same pattern: store the value, OR in the variable's bit,
     * notify, then request a rebind. Here bit 0x1 matches only mask 0x101, so the listener reaches
     * coinContain on the next pass, not during this call.
     */
    public void setOnCoinClicked(@Nullable View.OnClickListener OnCoinClicked) {
        this.mOnCoinClicked = OnCoinClicked;
        // The lock pairs with the read-and-clear in executeBindings, so a bit set during a pass is
        // kept for the following pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable maps to this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnCoinClicked() {
        return mOnCoinClicked;
    }
    public void setOnUnionClicked(@Nullable View.OnClickListener OnUnionClicked) {
        this.mOnUnionClicked = OnUnionClicked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnUnionClicked() {
        return mOnUnionClicked;
    }
    public void setOnAliClicked(@Nullable View.OnClickListener OnAliClicked) {
        this.mOnAliClicked = OnAliClicked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnAliClicked() {
        return mOnAliClicked;
    }
    /**
     * Bit 0x8 matches only mask 0x108, so the new string is written to tvTitle on the next pass. A
     * null value is passed on as is.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    /**
     * Bit 0x10 matches only mask 0x110, which moves the listener onto the ivClose image.
     */
    public void setOnClosedClicked(@Nullable View.OnClickListener OnClosedClicked) {
        this.mOnClosedClicked = OnClosedClicked;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnClosedClicked() {
        return mOnClosedClicked;
    }
    public void setOnWeixinClicked(@Nullable View.OnClickListener OnWeixinClicked) {
        this.mOnWeixinClicked = OnWeixinClicked;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnWeixinClicked() {
        return mOnWeixinClicked;
    }
    public void setOnHwClicked(@Nullable View.OnClickListener OnHwClicked) {
        this.mOnHwClicked = OnHwClicked;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnHwClicked() {
        return mOnHwClicked;
    }
    public void setOnQqClicked(@Nullable View.OnClickListener OnQqClicked) {
        this.mOnQqClicked = OnQqClicked;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnQqClicked() {
        return mOnQqClicked;
    }

    /**
     * No observable objects are registered, so a field change never invalidates anything here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Trace: after setOnQqClicked and setTitle, dirtyFlags is 0x88. Then 0x88 & 0x180 is 0x80 and
     * 0x88 & 0x108 is 0x08, so only qqContainer's listener and tvTitle's text change, and the
     * other six tests give 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means a setter that runs during
        // this pass leaves its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onCoinClicked = mOnCoinClicked;
        View.OnClickListener onUnionClicked = mOnUnionClicked;
        View.OnClickListener onAliClicked = mOnAliClicked;
        String title = mTitle;
        View.OnClickListener onClosedClicked = mOnClosedClicked;
        View.OnClickListener onWeixinClicked = mOnWeixinClicked;
        View.OnClickListener onHwClicked = mOnHwClicked;
        View.OnClickListener onQqClicked = mOnQqClicked;
        // Each mask is the variable's own bit OR-ed with 0x100, so a single setter or a full
        // invalidation both reach the view.
        if ((dirtyFlags & 0x104L) != 0) {
                this.aliContainer.setOnClickListener(onAliClicked);
        }
        if ((dirtyFlags & 0x101L) != 0) {
                this.coinContain.setOnClickListener(onCoinClicked);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                this.huaweiContainer.setOnClickListener(onHwClicked);
        }
        if ((dirtyFlags & 0x110L) != 0) {
                this.ivClose.setOnClickListener(onClosedClicked);
        }
        if ((dirtyFlags & 0x180L) != 0) {
                this.qqContainer.setOnClickListener(onQqClicked);
        }
        if ((dirtyFlags & 0x108L) != 0) {
                TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((dirtyFlags & 0x102L) != 0) {
                this.unionContainer.setOnClickListener(onUnionClicked);
        }
        if ((dirtyFlags & 0x120L) != 0) {
                this.wxContain.setOnClickListener(onWeixinClicked);
        }
    }

    /**
     * Uses the default binding component; root and attachToRoot behave as they do for
     * LayoutInflater.
     */
    public static DialogPayMethodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogPayMethodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for this layout, so the cast holds.
        return (DialogPayMethodBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_pay_method, root,
                attachToRoot, bindingComponent);
    }

    public static DialogPayMethodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view gets no LayoutParams from a parent. bind then
     * checks the tag.
     */
    public static DialogPayMethodBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_pay_method, null, false), bindingComponent);
    }

    public static DialogPayMethodBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root's tag must equal this layout's tag string. A view from another layout, or one whose
     * tag is null, throws a RuntimeException that shows the tag it found.
     */
    public static DialogPayMethodBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_pay_method_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPayMethodBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onCoinClicked
        flag 1 (0x2L): onUnionClicked
        flag 2 (0x4L): onAliClicked
        flag 3 (0x8L): title
        flag 4 (0x10L): onClosedClicked
        flag 5 (0x20L): onWeixinClicked
        flag 6 (0x40L): onHwClicked
        flag 7 (0x80L): onQqClicked
        flag 8 (0x100L): null
    flag mapping end*/
}
