/*
 * Connects the input dialog's eleven views to one click listener and installs it on six of them:
 * the charge, emoji, gift and send controls, the root layout and the edit field. setOnClick
 * records the listener with dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings clears the bits and reapplies the listener when either was set. Five further
 * views (gift chooser, pager, indicator container, coupon and jpoint) are located by resource id
 * and are only exposed as fields. The static inflate and bind methods build instances and reject
 * views without this layout's root tag.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.vanniktech.emoji.EmojiEditText;

public class DialogLogInputBinding extends ViewDataBinding {

    @Nullable private static final IncludedLayouts sIncludes = null;
    @Nullable private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 6 to 10 of the bindings array are filled by resource id; slots 0 to 5 come from
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gift_chooser, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.indicator_container, 8);
        sViewsWithIds.put(R.id.coupon, 9);
        sViewsWithIds.put(R.id.jpoint, 10);
    }

    // views
    public final TextView btnCharge;

    @NonNull
    public final ImageButton btnEmoji;

    @NonNull
    public final ImageButton btnGift;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView coupon;
    @NonNull
    public final EmojiEditText edit;

    @NonNull
    public final LinearLayout giftChooser;


    @NonNull
    public final LinearLayout indicatorContainer;

    @NonNull
    public final TextView jpoint;

    @NonNull
    public final ViewPager viewPager;

    // variables
    private View.OnClickListener mOnClick;

    // runtime
    private long mDirtyFlags = -1;

    public DialogLogInputBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots in all: the root, the five tagged controls and the five views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnCharge = (TextView) bindings[5];
        this.btnCharge.setTag(null);
        this.btnEmoji = (ImageButton) bindings[1];
        this.btnEmoji.setTag(null);
        this.btnGift = (ImageButton) bindings[3];
        this.btnGift.setTag(null);
        this.btnSend = (Button) bindings[4];
        this.btnSend.setTag(null);
        this.content = (LinearLayout) bindings[0];
        this.content.setTag(null);
        // Views mapped by id are not tagged, so unlike the controls above they have no tag to
        // clear.
        this.coupon = (TextView) bindings[9];
        this.edit = (EmojiEditText) bindings[2];
        this.edit.setTag(null);
        this.giftChooser = (LinearLayout) bindings[6];
        this.indicatorContainer = (LinearLayout) bindings[8];
        this.jpoint = (TextView) bindings[10];
        this.viewPager = (ViewPager) bindings[7];
        setRootTag(root);
        // The refresh bit makes the first executeBindings write the listener to all six views even
        // if setOnClick is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone suffices, because it is part of the only mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until the next executeBindings zeroes the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 8 is routed; a wrong value type throws ClassCastException, and any other id returns
     * false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 8 :
                setOnClick((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOnClick(@Nullable View.OnClickListener OnClick) {
        // The listener is assigned before bit 0x1 is set under the lock, so the pass that reads
        // the bit sees this listener.
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was told to observe 0 fields, so there is never a change to handle.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing inside the lock means a setOnClick during the pass sets a new bit and schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;

        // 0x3 is click bit 0x1 plus refresh bit 0x2. Because one listener serves all six views, it
        // has to tell them apart by the View passed to onClick, and setting null removes click
        // handling from all six at once.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnCharge.setOnClickListener(onClick);
            this.btnEmoji.setOnClickListener(onClick);
            this.btnGift.setOnClickListener(onClick);
            this.btnSend.setOnClickListener(onClick);
            this.content.setOnClickListener(onClick);
            // The edit field also takes the listener, so taps on it reach the same handler as the
            // buttons.
            this.edit.setOnClickListener(onClick);
        }
    }

    @NonNull
    public static DialogLogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogLogInputBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_log_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogLogInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent container, then hands the result to bind for the root-tag check.
        return bind(inflater.inflate(R.layout.dialog_log_input, null, false), bindingComponent);
    }
    @NonNull
    public static DialogLogInputBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLogInputBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws here before the constructor casts the slots.
        if (!"layout/dialog_log_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLogInputBinding(bindingComponent, view);
    }
}
