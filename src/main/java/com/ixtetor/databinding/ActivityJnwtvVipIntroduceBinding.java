/*
 * Wraps a layout whose five views are exposed as fields: the root in slot 0 and four views looked
 * up by id into slots 1 to 4. A click listener can be stored through setVariable or setOnClick and
 * read back with getOnClick. Storing it sets no dirty bit and requests no rebind, and
 * executeBindings passes it to no view; it only clears the bit that invalidateAll set. The static
 * inflate and bind methods create instances, and bind checks the root's layout tag first.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityJnwtvVipIntroduceBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each of the four ids to slots 1 to 4 of the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.ixtetor.R.id.name, 1);
        sViewsWithIds.put(com.ixtetor.R.id.oriented_user, 2);
        sViewsWithIds.put(com.ixtetor.R.id.content, 3);
        sViewsWithIds.put(com.ixtetor.R.id.preview, 4);
    }
    // views
    public final android.widget.LinearLayout activityJnwtvVipIntroduce;
    public final android.widget.TextView content;
    public final android.widget.TextView name;
    public final android.widget.TextView orientedUser;
    public final com.ixtetor.view.PreviewImageView preview;
    // variables
    private View.OnClickListener mOnClick;

    public ActivityJnwtvVipIntroduceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 5 covers slots 0 to 4, the highest used being 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activityJnwtvVipIntroduce = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared here, since the other four views were found by id;
        // setRootTag then tags the root again.
        this.activityJnwtvVipIntroduce.setTag(null);
        this.content = (android.widget.TextView) bindings[3];
        this.name = (android.widget.TextView) bindings[1];
        this.orientedUser = (android.widget.TextView) bindings[2];
        this.preview = (com.ixtetor.view.PreviewImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x2 set, so hasPendingBindings reports true until the next
                // executeBindings clears it.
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
                // Id 8 is the only one handled; a value of the wrong type throws
                // ClassCastException, and other ids return false.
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
        // Only the field changes here: no dirty bit is set and no rebind is requested, so the
        // value is reachable solely through getOnClick.
        this.mOnClick = OnClick;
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
            // Resets the flags under the lock, and no view is updated afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static ActivityJnwtvVipIntroduceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityJnwtvVipIntroduceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityJnwtvVipIntroduceBinding)DataBindingUtil.<ActivityJnwtvVipIntroduceBinding>inflate(inflater, com.ixtetor.R.layout.activity_jnwtv_vip_introduce, root, attachToRoot, bindingComponent);
    }
    public static ActivityJnwtvVipIntroduceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityJnwtvVipIntroduceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the root tag is checked.
        return bind(inflater.inflate(com.ixtetor.R.layout.activity_jnwtv_vip_introduce, null, false), bindingComponent);
    }
    public static ActivityJnwtvVipIntroduceBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityJnwtvVipIntroduceBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root without exactly this tag, including a null tag, causes a RuntimeException that
        // reports the tag found.
        if (!"layout/activity_jnwtv_vip_introduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJnwtvVipIntroduceBinding(bindingComponent, view);
    }
    
}
