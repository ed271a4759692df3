/*
 * Connects the activity_summon_friends layout to typed view fields and routes a single click
 * listener to the copy, receive and robRedPacket views. The constructor has mapBindings fill a
 * 15-slot array from the inflated tree, casts each slot into its field and schedules a first pass.
 * setOnClick stores the listener, raises flag 0x1 and schedules another pass. executeBindings then
 * takes and clears the flags under the lock and attaches the listener to the three views. The
 * static inflate and bind methods all end in bind's root-tag check before construction.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ActivitySummonFriendsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots 4 to 14 of the bindings array. Slots 0 to 3 are not in this
     * map; they are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.invite_code, 4);
        sViewsWithIds.put(R.id.code, 5);
        sViewsWithIds.put(R.id.ic_input_code, 6);
        sViewsWithIds.put(R.id.input_ll, 7);
        sViewsWithIds.put(R.id.input_code_ll, 8);
        sViewsWithIds.put(R.id.input_code, 9);
        sViewsWithIds.put(R.id.invitation_content, 10);
        sViewsWithIds.put(R.id.rob_reb_packet_tips, 11);
        sViewsWithIds.put(R.id.invitation, 12);
        sViewsWithIds.put(R.id.ic_rules, 13);
        sViewsWithIds.put(R.id.active_rule, 14);
    }
    // views
    public final android.widget.LinearLayout activeRule;
    public final android.widget.TextView code;
    public final android.widget.RelativeLayout content;
    public final android.widget.Button copy;
    public final android.widget.ImageView icInputCode;
    public final android.widget.ImageView icRules;
    public final android.widget.EditText inputCode;
    public final android.widget.LinearLayout inputCodeLl;
    public final android.widget.LinearLayout inputLl;
    public final android.widget.TextView invitation;
    public final android.widget.TextView invitationContent;
    public final android.widget.ImageView inviteCode;
    public final android.widget.Button receive;
    public final android.widget.LinearLayout robRebPacketTips;
    public final android.widget.TextView robRedPacket;
    // variables
    private View.OnClickListener mOnClick;

    public ActivitySummonFriendsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 is the slot count, indexes 0 to 14. Each cast below must match the view type the
        // layout puts at that slot, or a ClassCastException follows.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.activeRule = (android.widget.LinearLayout) bindings[14];
        this.code = (android.widget.TextView) bindings[5];
        this.content = (android.widget.RelativeLayout) bindings[0];
        this.content.setTag(null);
        this.copy = (android.widget.Button) bindings[1];
        this.copy.setTag(null);
        this.icInputCode = (android.widget.ImageView) bindings[6];
        this.icRules = (android.widget.ImageView) bindings[13];
        this.inputCode = (android.widget.EditText) bindings[9];
        this.inputCodeLl = (android.widget.LinearLayout) bindings[8];
        this.inputLl = (android.widget.LinearLayout) bindings[7];
        this.invitation = (android.widget.TextView) bindings[12];
        this.invitationContent = (android.widget.TextView) bindings[10];
        this.inviteCode = (android.widget.ImageView) bindings[4];
        this.receive = (android.widget.Button) bindings[2];
        this.receive.setTag(null);
        this.robRebPacketTips = (android.widget.LinearLayout) bindings[11];
        this.robRedPacket = (android.widget.TextView) bindings[3];
        this.robRedPacket.setTag(null);
        // Registers this binding on the root view, then sets flag 0x2 and schedules the first
        // executeBindings, so the listener is applied even if setOnClick is never called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 8 goes to setOnClick; any other id returns false so a caller learns this layout has
        // no such variable. A non-listener value for id 8 throws ClassCastException.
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

    public void setOnClick(View.OnClickListener OnClick) {
        // The listener does not reach the views here. Flag 0x1 marks it dirty and observers of
        // property 8 are told; the views change only when the scheduled executeBindings runs.
        this.mOnClick = OnClick;
        synchronized(this) {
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
        synchronized(this) {
            // Taking and zeroing the flags under one lock means a setter that runs during this
            // pass sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClick;

        // Mask 0x3 covers both the onClick bit and the full-refresh bit. After setOnClick the
        // flags are 0x1, and 0x1 & 0x3 = 1; after invalidateAll they are 0x2, and 0x2 & 0x3 = 2.
        // Either way all three views get the same listener, and a null listener removes theirs.
        if ((dirtyFlags & 0x3L) != 0) {
            this.copy.setOnClickListener(onClickListener);
            this.receive.setOnClickListener(onClickListener);
            this.robRedPacket.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/

    public static ActivitySummonFriendsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySummonFriendsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySummonFriendsBinding)DataBindingUtil.<ActivitySummonFriendsBinding>inflate(inflater, com.ixtetor.R.layout.activity_summon_friends, root, attachToRoot, bindingComponent);
    }
    public static ActivitySummonFriendsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySummonFriendsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixtetor.R.layout.activity_summon_friends, null, false), bindingComponent);
    }
    public static ActivitySummonFriendsBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySummonFriendsBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact tag, or a RuntimeException names the tag it found. A view
        // with no tag fails the same way, since equals on null is false.
        if (!"layout/activity_summon_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySummonFriendsBinding(bindingComponent, view);
    }
}
