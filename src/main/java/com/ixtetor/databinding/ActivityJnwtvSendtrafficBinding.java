/*
 * Wraps one inflated layout and attaches a single click listener to three of its views. The
 * constructor fills a 20-slot array from the view tree and casts each slot to a field. setOnClick
 * stores the listener, sets dirty bit 0x1 and requests a rebind. executeBindings then takes and
 * clears the bits under the instance lock and passes the listener to the views in slots 1 to 3.
 * Every inflate and bind overload ends in the constructor, and bind first checks the root's layout
 * tag.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityJnwtvSendtrafficBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each layout view id its slot in the bindings array, covering slots 4 to 19; slots 0 to
     * 3 are not in this table and are filled by mapBindings from the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.ixtetor.R.id.get_successful, 4);
        sViewsWithIds.put(com.ixtetor.R.id.bg_send_successful, 5);
        sViewsWithIds.put(com.ixtetor.R.id.successful_num, 6);
        sViewsWithIds.put(com.ixtetor.R.id.successful_tipsLv1, 7);
        sViewsWithIds.put(com.ixtetor.R.id.successful_tipsLv2, 8);
        sViewsWithIds.put(com.ixtetor.R.id.send_successful, 9);
        sViewsWithIds.put(com.ixtetor.R.id.ic_get_traffic, 10);
        sViewsWithIds.put(com.ixtetor.R.id.active_title, 11);
        sViewsWithIds.put(com.ixtetor.R.id.title_content, 12);
        sViewsWithIds.put(com.ixtetor.R.id.activeAward, 13);
        sViewsWithIds.put(com.ixtetor.R.id.state_ll, 14);
        sViewsWithIds.put(com.ixtetor.R.id.phone_edit, 15);
        sViewsWithIds.put(com.ixtetor.R.id.input_code, 16);
        sViewsWithIds.put(com.ixtetor.R.id.receiveState, 17);
        sViewsWithIds.put(com.ixtetor.R.id.activeRule, 18);
        sViewsWithIds.put(com.ixtetor.R.id.content, 19);
    }
    // views
    public final android.widget.TextView activeAward;
    public final android.widget.TextView activeRule;
    public final android.widget.TextView activeTitle;
    public final android.widget.LinearLayout activityJnwtvSendtraffic;
    public final android.widget.ImageView bgSendSuccessful;
    public final android.widget.TextView content;
    public final android.widget.RelativeLayout getSuccessful;
    public final android.widget.ImageView icGetTraffic;
    public final android.widget.EditText inputCode;
    /**
     * Has no id entry, so it is reached only through slot 1, yet it still receives the click
     * listener on each rebind.
     */
    private final android.widget.LinearLayout mboundView1;
    public final android.widget.EditText phoneEdit;
    public final android.widget.Button receive;
    public final android.widget.TextView receiveState;
    public final android.widget.Button sendBt;
    public final android.widget.RelativeLayout sendSuccessful;
    public final android.widget.LinearLayout stateLl;
    public final android.widget.TextView successfulNum;
    public final android.widget.TextView successfulTipsLv1;
    public final android.widget.TextView successfulTipsLv2;
    public final android.widget.TextView titleContent;
    // variables
    private View.OnClickListener mOnClick;

    public ActivityJnwtvSendtrafficBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 20 is one past the highest slot in the id table (19), so every index read below
        // lies inside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.activeAward = (android.widget.TextView) bindings[13];
        this.activeRule = (android.widget.TextView) bindings[18];
        this.activeTitle = (android.widget.TextView) bindings[11];
        this.activityJnwtvSendtraffic = (android.widget.LinearLayout) bindings[0];
        // Slots 0 to 3 were located by tag, so each tag is cleared once the view is captured;
        // setRootTag below tags the root again.
        this.activityJnwtvSendtraffic.setTag(null);
        this.bgSendSuccessful = (android.widget.ImageView) bindings[5];
        this.content = (android.widget.TextView) bindings[19];
        this.getSuccessful = (android.widget.RelativeLayout) bindings[4];
        this.icGetTraffic = (android.widget.ImageView) bindings[10];
        this.inputCode = (android.widget.EditText) bindings[16];
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.phoneEdit = (android.widget.EditText) bindings[15];
        this.receive = (android.widget.Button) bindings[3];
        this.receive.setTag(null);
        this.receiveState = (android.widget.TextView) bindings[17];
        this.sendBt = (android.widget.Button) bindings[2];
        this.sendBt.setTag(null);
        this.sendSuccessful = (android.widget.RelativeLayout) bindings[9];
        this.stateLl = (android.widget.LinearLayout) bindings[14];
        this.successfulNum = (android.widget.TextView) bindings[6];
        this.successfulTipsLv1 = (android.widget.TextView) bindings[7];
        this.successfulTipsLv2 = (android.widget.TextView) bindings[8];
        this.titleContent = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // Makes the first rebind apply the listener even if setOnClick is never called; in that
        // case null is set, so the three views have no listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces every bit, including the all-ones initial value; bit
                // 0x2 alone still passes the 0x3 mask in executeBindings.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                // Id 8 is the only id handled; a value that is not a View.OnClickListener throws
                // ClassCastException, and any other id returns false.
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
        this.mOnClick = OnClick;
        synchronized(this) {
            // Uses the same lock that executeBindings holds to read and clear the flags, so a
            // change made during a rebind is kept for the next pass.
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
            // Takes the bits and resets them in one locked step; views are then touched outside
            // the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;
        // Example: after setOnClick alone the snapshot is 0x1, and after invalidateAll it is 0x2;
        // both are non-zero against 0x3, so all three views get the listener, while a snapshot of
        // 0 skips the calls.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(onClick);
            this.receive.setOnClickListener(onClick);
            this.sendBt.setOnClickListener(onClick);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
    public static ActivityJnwtvSendtrafficBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityJnwtvSendtrafficBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityJnwtvSendtrafficBinding)DataBindingUtil.<ActivityJnwtvSendtrafficBinding>inflate(inflater, com.ixtetor.R.layout.activity_jnwtv_sendtraffic, root, attachToRoot, bindingComponent);
    }
    public static ActivityJnwtvSendtrafficBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityJnwtvSendtrafficBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the layout tag is checked before
        // construction.
        return bind(inflater.inflate(com.ixtetor.R.layout.activity_jnwtv_sendtraffic, null, false), bindingComponent);
    }
    public static ActivityJnwtvSendtrafficBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityJnwtvSendtrafficBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, raises RuntimeException naming the tag found, so no
        // binding is built over the wrong tree.
        if (!"layout/activity_jnwtv_sendtraffic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJnwtvSendtrafficBinding(bindingComponent, view);
    }
    
}
