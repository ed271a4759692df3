/*
 * Connects the withdraw-detail layout's views to Java fields and gives one click listener to its
 * clickable views. A factory (inflate or bind) builds the view tree, and the constructor picks
 * views out of the array that mapBindings fills, then marks everything dirty. setOnClick stores
 * the listener and raises a dirty bit; executeBindings later reads and clears those bits and
 * attaches the listener. mDirtyFlags is the state shared between the setters and executeBindings,
 * and it is guarded by synchronizing on the binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;

public class ActivityWithdrawDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; views listed here have no bound expression and
     * are only looked up, e.g. R.id.prompt lands in slot 8.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_tab, 5);
        sViewsWithIds.put(R.id.account, 6);
        sViewsWithIds.put(R.id.amount, 7);
        sViewsWithIds.put(R.id.prompt, 8);
    }

    public final TextView account;
    public final TextView accountTab;
    public final TextView amount;
    public final TextView complete;
    /**
     * Bit 1 means the click listener changed and bit 2 means everything must be rebound; the
     * starting value of -1 is replaced by 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    private View.OnClickListener mOnClick;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;
    public final TextView prompt;
    public final TextView recall;

    public ActivityWithdrawDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 9 slots hold the root at 0, the tagged views at 1 to 4, and the four id-only views
        // at 5 to 8 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.account = (TextView) bindings[6];
        this.accountTab = (TextView) bindings[5];
        this.amount = (TextView) bindings[7];
        this.complete = (TextView) bindings[3];
        // Clears the tag that was used to find this bound view; id-only views such as account keep
        // their tags.
        this.complete.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.prompt = (TextView) bindings[8];
        this.recall = (TextView) bindings[4];
        this.recall.setTag(null);
        setRootTag(root);
        // Runs last so that the first pass attaches the listener even if setOnClick is never
        // called, in which case each view is handed null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including right after construction and before the first
     * pass.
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
     * Only id 8 is accepted, the same id that setOnClick reports through notifyPropertyChanged; a
     * value of another type fails the cast, and any other id returns false.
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

    public void setOnClick(OnClickListener OnClick) {
        // The field is written before the flag is raised, so a pass that sees bit 1 reads the new
        // listener.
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
     * No observed fields are registered (super got 0), so there is nothing to react to.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a setOnClick arriving during this pass
        // raises its bit again for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener onClick = this.mOnClick;
        // Mask 3 covers bit 1 and bit 2: flags of 2 from invalidateAll pass this check, while 0
        // skips all the work.
        if ((dirtyFlags & 3) != 0) {
            // One listener serves all four views, so any per-view behaviour has to come from the
            // View it is handed.
            this.complete.setOnClickListener(onClick);
            this.mboundView1.setOnClickListener(onClick);
            this.mboundView2.setOnClickListener(onClick);
            this.recall.setOnClickListener(onClick);
        }
    }

    public static ActivityWithdrawDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithdrawDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityWithdrawDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_withdraw_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityWithdrawDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithdrawDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the root tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_withdraw_detail, null, false), bindingComponent);
    }

    public static ActivityWithdrawDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithdrawDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view, or one with no tag, reaches
        // the RuntimeException below.
        if ("layout/activity_withdraw_detail_0".equals(view.getTag())) {
            return new ActivityWithdrawDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
