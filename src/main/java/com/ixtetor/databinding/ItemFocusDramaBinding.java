/*
 * Wraps the inflated item_focus_drama layout so callers reach its twelve identified child views
 * through typed final fields. Every factory ends in the constructor, either through
 * DataBindingUtil or through bind. The constructor walks the view tree once using the index table
 * in sViewsWithIds and casts each view found into its field. The binding also holds one String
 * variable and a dirty-flag word guarded by the instance lock: invalidateAll sets the word,
 * executeBindings reads and clears it, and neither step touches a view.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;

public class ItemFocusDramaBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns; slot 0 is the
     * root, so the twelve entries use slots 1 through 12.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portrait, 1);
        sViewsWithIds.put(R.id.sender_name, 2);
        sViewsWithIds.put(R.id.create_date, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.cover_container, 5);
        sViewsWithIds.put(R.id.cover_img, 6);
        sViewsWithIds.put(R.id.gif, 7);
        sViewsWithIds.put(R.id.project_name, 8);
        sViewsWithIds.put(R.id.episode, 9);
        sViewsWithIds.put(R.id.cover, 10);
        sViewsWithIds.put(R.id.portrait_cover, 11);
        sViewsWithIds.put(R.id.sender_name_cover, 12);
    }

    /**
     * Starts with every bit set and becomes 0x2 when the constructor calls invalidateAll; while it
     * is nonzero, hasPendingBindings reports true.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CardView content;
    @NonNull
    public final View cover;
    @NonNull
    public final FrameLayout coverContainer;
    @NonNull
    public final ImageView coverImg;
    @NonNull
    public final TextView createDate;
    @NonNull
    public final TextView episode;
    @NonNull
    public final ImageView gif;
    @NonNull
    public final CircleImageView portrait;
    @NonNull
    public final View portraitCover;
    @NonNull
    public final TextView projectName;
    @NonNull
    public final TextView senderName;
    @NonNull
    public final View senderNameCover;
    @NonNull
    public final ConstraintLayout wrapper;

    public ItemFocusDramaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 13 is the highest index in sViewsWithIds plus one for the root; for example
        // R.id.cover maps to 10, so bindings[10] is that view and is cast to View below. If a slot
        // holds a view of another type, its cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.content = (CardView) bindings[4];
        this.cover = (View) bindings[10];
        this.coverContainer = (FrameLayout) bindings[5];
        this.coverImg = (ImageView) bindings[6];
        this.createDate = (TextView) bindings[3];
        this.episode = (TextView) bindings[9];
        this.gif = (ImageView) bindings[7];
        this.portrait = (CircleImageView) bindings[1];
        this.portraitCover = (View) bindings[11];
        this.projectName = (TextView) bindings[8];
        this.senderName = (TextView) bindings[2];
        this.senderNameCover = (View) bindings[12];
        this.wrapper = (ConstraintLayout) bindings[0];
        // Slot 0 is the root passed in, so this clears the tag that bind checked, and a later bind
        // on the same root fails that check.
        this.wrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags under the lock keeps this write from interleaving with the
            // read-and-clear in executeBindings; requestRebind is called after the lock is
            // released.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 3:
                setData((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    private String mData;

    /**
     * Keeps the reference as given, null included, and leaves the dirty flags unchanged.
     */
    public void setData(@Nullable String Data) {
        this.mData = Data;
    }

    @Nullable
    public String getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step is what makes hasPendingBindings turn
        // false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemFocusDramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFocusDramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFocusDramaBinding) DataBindingUtil.<ItemFocusDramaBinding>inflate(inflater, com.ixtetor.R.layout.item_focus_drama, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFocusDramaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFocusDramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes through bind, so the tag
        // check still runs.
        return bind(inflater.inflate(com.ixtetor.R.layout.item_focus_drama, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFocusDramaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFocusDramaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/item_focus_drama_0. A view from another
        // layout, or a root whose tag the constructor already cleared, fails here, and the
        // RuntimeException message shows the tag that was actually found.
        if (!"layout/item_focus_drama_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFocusDramaBinding(bindingComponent, view);
    }
}
