/*
 * Binds the withdrawal-way layout, holding twenty-five views as fields and attaching one shared
 * click listener to nine of them. inflate or bind creates the binding, and the constructor casts
 * each slot of the mapBindings array to its view type and then requests a full rebind. setOnClick
 * records the listener and raises a dirty bit; executeBindings consumes the bits and applies the
 * listener. All changes to mDirtyFlags happen under the binding's own lock, so a setter and a
 * pending pass can overlap without losing an update.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;

public class ActivityWithdrawalWayBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds ids for the fifteen views that are only looked up, in slots 10 to 24; for example
     * R.id.user_ic maps to 21, which the constructor casts to CircleImageView as userIc.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.binding, 10);
        sViewsWithIds.put(R.id.visible_acc, 11);
        sViewsWithIds.put(R.id.treasure_name, 12);
        sViewsWithIds.put(R.id.treasure_select, 13);
        sViewsWithIds.put(R.id.layout_view, 14);
        sViewsWithIds.put(R.id.WeChat_name, 15);
        sViewsWithIds.put(R.id.wechat_select, 16);
        sViewsWithIds.put(R.id.pay_treasure, 17);
        sViewsWithIds.put(R.id.intput_account, 18);
        sViewsWithIds.put(R.id.intput_name, 19);
        sViewsWithIds.put(R.id.WeChat, 20);
        sViewsWithIds.put(R.id.user_ic, 21);
        sViewsWithIds.put(R.id.user_name, 22);
        sViewsWithIds.put(R.id.ll, 23);
        sViewsWithIds.put(R.id.prompt_content, 24);
    }

    public final LinearLayout WeChat;
    public final TextView WeChatName;
    public final TextView WeChatOk;
    public final LinearLayout account;
    public final LinearLayout account2;
    public final LinearLayout activityWithdrawalWay;
    public final LinearLayout binding;
    public final TextView icWechat;
    public final EditText intputAccount;
    public final EditText intputName;
    public final LinearLayout layoutPayTreasure;
    public final View layoutView;
    public final LinearLayout layoutWechat;
    public final LinearLayout ll;
    public final TextView loginPayTreasure;
    public final LinearLayout payTreasure;
    public final TextView payTreasureOk;
    public final TextView promptContent;
    public final TextView treasureName;
    public final ImageView treasureSelect;
    public final CircleImageView userIc;
    public final TextView userName;
    public final LinearLayout visibleAcc;
    public final ImageView wechatSelect;
    public final TextView withdrawal;
    /**
     * Bit 1 marks a new listener and bit 2 a full rebind; -1 is only the value before the
     * constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1;
    private View.OnClickListener mOnClick;

    public ActivityWithdrawalWayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slots 1 to 9 are the views that carry binding tags, and slots 10 to
        // 24 come from sViewsWithIds, 25 in all.
        Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // while the binding is being built.
        this.WeChat = (LinearLayout) bindings[20];
        this.WeChatName = (TextView) bindings[15];
        this.WeChatOk = (TextView) bindings[9];
        // Only the tagged views in slots 0 to 9 have their tags cleared; views found by id keep
        // their tags.
        this.WeChatOk.setTag(null);
        this.account = (LinearLayout) bindings[4];
        this.account.setTag(null);
        this.account2 = (LinearLayout) bindings[2];
        this.account2.setTag(null);
        this.activityWithdrawalWay = (LinearLayout) bindings[0];
        this.activityWithdrawalWay.setTag(null);
        this.binding = (LinearLayout) bindings[10];
        this.icWechat = (TextView) bindings[8];
        this.icWechat.setTag(null);
        this.intputAccount = (EditText) bindings[18];
        this.intputName = (EditText) bindings[19];
        this.layoutPayTreasure = (LinearLayout) bindings[1];
        this.layoutPayTreasure.setTag(null);
        // Held as a plain View, so no subclass methods are reachable through this field without a
        // cast.
        this.layoutView = (View) bindings[14];
        this.layoutWechat = (LinearLayout) bindings[3];
        this.layoutWechat.setTag(null);
        this.ll = (LinearLayout) bindings[23];
        this.loginPayTreasure = (TextView) bindings[6];
        this.loginPayTreasure.setTag(null);
        this.payTreasure = (LinearLayout) bindings[17];
        this.payTreasureOk = (TextView) bindings[7];
        this.payTreasureOk.setTag(null);
        this.promptContent = (TextView) bindings[24];
        this.treasureName = (TextView) bindings[12];
        this.treasureSelect = (ImageView) bindings[13];
        this.userIc = (CircleImageView) bindings[21];
        this.userName = (TextView) bindings[22];
        this.visibleAcc = (LinearLayout) bindings[11];
        this.wechatSelect = (ImageView) bindings[16];
        this.withdrawal = (TextView) bindings[5];
        this.withdrawal.setTag(null);
        setRootTag(root);
        // Must follow the field assignments, because the rebind it requests reads those fields in
        // executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Schedules executeBindings instead of running it now, so several changes made in a row
        // are applied in one pass.
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings clears the flags, and again
     * after each setOnClick.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    /**
     * Id 8 is the id setOnClick reports; returning false for other ids tells the caller this
     * layout has no such variable, and a wrong value type fails the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 8:
                setOnClick((OnClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the listener before raising bit 1, so the next pass cannot pick up a stale value.
     */
    public void setOnClick(OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public OnClickListener getOnClick() {
        return this.mOnClick;
    }

    /**
     * Returns false because no observable fields were registered (count 0 in super), so no field
     * change can mark anything dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means a concurrent setOnClick lands in
        // the next pass rather than being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener onClick = this.mOnClick;
        // 3 is bit 1 plus bit 2, so either a listener change or invalidateAll triggers the update;
        // flags of 0 leave the views as they are.
        if ((dirtyFlags & 3) != 0) {
            // All nine views get the same listener object, so the listener must tell them apart by
            // the View it receives, and a null listener is passed straight through to each view.
            this.WeChatOk.setOnClickListener(onClick);
            this.account.setOnClickListener(onClick);
            this.account2.setOnClickListener(onClick);
            this.icWechat.setOnClickListener(onClick);
            this.layoutPayTreasure.setOnClickListener(onClick);
            this.layoutWechat.setOnClickListener(onClick);
            this.loginPayTreasure.setOnClickListener(onClick);
            this.payTreasureOk.setOnClickListener(onClick);
            this.withdrawal.setOnClickListener(onClick);
        }
    }

    public static ActivityWithdrawalWayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithdrawalWayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and creates this binding; attachToRoot
        // decides whether the new tree is added to root.
        return (ActivityWithdrawalWayBinding) DataBindingUtil.inflate(inflater, R.layout.activity_withdrawal_way, root, attachToRoot, bindingComponent);
    }

    public static ActivityWithdrawalWayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithdrawalWayBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with null parent, and relies on bind to check the root tag before
        // building the binding.
        return bind(inflater.inflate(R.layout.activity_withdrawal_way, null, false), bindingComponent);
    }

    public static ActivityWithdrawalWayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithdrawalWayBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; a null or different tag ends in the
        // RuntimeException below.
        if ("layout/activity_withdrawal_way_0".equals(view.getTag())) {
            return new ActivityWithdrawalWayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
