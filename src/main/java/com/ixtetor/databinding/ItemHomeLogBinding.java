/*
 * Binds the views of the item_home_log layout to typed fields, so a list row can reach its
 * portrait, name, content, media, reply and action views without looking each one up again. The
 * static inflate and bind methods create an instance: they inflate the layout or take an existing
 * view, check its layout tag, then run the constructor, which pulls the 44 views out of the tree
 * by slot number. One long of dirty flags, guarded by the instance lock, is set by invalidateAll,
 * reported by hasPendingBindings and cleared by executeBindings. The one variable is a String,
 * reached through setVariable or setData, and it is only stored and read back.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

public class ItemHomeLogBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included sub-layouts, so mapBindings has nothing extra to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns. The
     * constructor reads every field from its slot, so an id and its slot must stay matched in both
     * places.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_portrait, 1);
        sViewsWithIds.put(R.id.main_name, 2);
        sViewsWithIds.put(R.id.main_level, 3);
        sViewsWithIds.put(R.id.area_main_content, 4);
        sViewsWithIds.put(R.id.main_content, 5);
        sViewsWithIds.put(R.id.full_text, 6);
        sViewsWithIds.put(R.id.main_image, 7);
        sViewsWithIds.put(R.id.main_video, 8);
        sViewsWithIds.put(R.id.recommend, 9);
        sViewsWithIds.put(R.id.main_project, 10);
        sViewsWithIds.put(R.id.main_time, 11);
        sViewsWithIds.put(R.id.main_comment, 12);
        sViewsWithIds.put(R.id.iv_praise, 13);
        sViewsWithIds.put(R.id.main_praise, 14);
        sViewsWithIds.put(R.id.divider, 15);
        sViewsWithIds.put(R.id.area_sub0, 16);
        sViewsWithIds.put(R.id.sub0_avatar, 17);
        sViewsWithIds.put(R.id.rl, 18);
        sViewsWithIds.put(R.id.line1, 19);
        sViewsWithIds.put(R.id.sub0_name, 20);
        sViewsWithIds.put(R.id.sub_owner_label, 21);
        sViewsWithIds.put(R.id.sub0_crew_label, 22);
        sViewsWithIds.put(R.id.sub0_first_blood_label, 23);
        sViewsWithIds.put(R.id.sub0_guardian_label, 24);
        sViewsWithIds.put(R.id.sub0_level, 25);
        sViewsWithIds.put(R.id.sub0_time, 26);
        sViewsWithIds.put(R.id.sub0_content, 27);
        sViewsWithIds.put(R.id.sub0_gift_out, 28);
        sViewsWithIds.put(R.id.sub0_gift_in, 29);
        sViewsWithIds.put(R.id.area_sub1, 30);
        sViewsWithIds.put(R.id.sub1_avatar, 31);
        sViewsWithIds.put(R.id.line11, 32);
        sViewsWithIds.put(R.id.sub1_name, 33);
        sViewsWithIds.put(R.id.sub1_owner_label, 34);
        sViewsWithIds.put(R.id.sub1_crew_label, 35);
        sViewsWithIds.put(R.id.sub1_first_blood_label, 36);
        sViewsWithIds.put(R.id.sub1_guardian_label, 37);
        sViewsWithIds.put(R.id.sub1_level, 38);
        sViewsWithIds.put(R.id.sub1_time, 39);
        sViewsWithIds.put(R.id.sub1_content, 40);
        sViewsWithIds.put(R.id.sub1_gift_out, 41);
        sViewsWithIds.put(R.id.sub1_gift_in, 42);
        // The highest slot is 43, which is why the constructor asks mapBindings for 44 slots.
        // Adding a view means adding a new slot here and raising the count there.
        sViewsWithIds.put(R.id.more, 43);
    }
    // views
    public final android.widget.LinearLayout areaMainContent;
    public final android.widget.LinearLayout areaSub0;
    public final android.widget.LinearLayout areaSub1;
    /**
     * Root of the row. It has no id entry and sits in slot 0.
     */
    public final android.widget.LinearLayout dataLl;
    public final android.view.View divider;
    public final android.widget.TextView fullText;
    public final android.widget.ImageView ivPraise;
    public final android.widget.LinearLayout line1;
    public final android.widget.LinearLayout line11;
    public final android.widget.TextView mainComment;
    public final android.widget.TextView mainContent;
    public final com.ixtetor.view.MultiImageViewLayout mainImage;
    public final android.widget.TextView mainLevel;
    public final android.widget.TextView mainName;
    public final com.ixtetor.view.CircleImageView mainPortrait;
    public final android.widget.TextView mainPraise;
    public final android.widget.TextView mainProject;
    public final android.widget.TextView mainTime;
    public final com.ixtetor.view.SmallVideo mainVideo;
    public final android.widget.LinearLayout more;
    public final android.widget.LinearLayout recommend;
    public final android.widget.LinearLayout rl;
    public final com.ixtetor.view.CircleImageView sub0Avatar;
    public final android.widget.TextView sub0Content;
    public final android.widget.TextView sub0CrewLabel;
    public final android.widget.TextView sub0FirstBloodLabel;
    public final android.widget.TextView sub0GiftIn;
    public final android.widget.TextView sub0GiftOut;
    public final android.widget.TextView sub0GuardianLabel;
    public final android.widget.TextView sub0Level;
    public final android.widget.TextView sub0Name;
    public final android.widget.TextView sub0Time;
    public final com.ixtetor.view.CircleImageView sub1Avatar;
    public final android.widget.TextView sub1Content;
    public final android.widget.TextView sub1CrewLabel;
    public final android.widget.TextView sub1FirstBloodLabel;
    public final android.widget.TextView sub1GiftIn;
    public final android.widget.TextView sub1GiftOut;
    public final android.widget.TextView sub1GuardianLabel;
    public final android.widget.TextView sub1Level;
    public final android.widget.TextView sub1Name;
    public final android.widget.TextView sub1OwnerLabel;
    public final android.widget.TextView sub1Time;
    public final android.widget.TextView subOwnerLabel;
    // variables
    private String mData;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Resolves every view once and keeps it in a final field, then schedules the first binding
     * pass. Callers normally reach this through bind or inflate, which check the root's layout tag
     * first.
     */
    public ItemHomeLogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 holds the root, and slots 1 to 43 follow sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds);
        this.areaMainContent = (android.widget.LinearLayout) bindings[4];
        this.areaSub0 = (android.widget.LinearLayout) bindings[16];
        this.areaSub1 = (android.widget.LinearLayout) bindings[30];
        this.dataLl = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker that bind checks, so a second
        // bind call on this same view fails that check.
        this.dataLl.setTag(null);
        this.divider = (android.view.View) bindings[15];
        this.fullText = (android.widget.TextView) bindings[6];
        this.ivPraise = (android.widget.ImageView) bindings[13];
        this.line1 = (android.widget.LinearLayout) bindings[19];
        this.line11 = (android.widget.LinearLayout) bindings[32];
        this.mainComment = (android.widget.TextView) bindings[12];
        this.mainContent = (android.widget.TextView) bindings[5];
        this.mainImage = (com.ixtetor.view.MultiImageViewLayout) bindings[7];
        this.mainLevel = (android.widget.TextView) bindings[3];
        this.mainName = (android.widget.TextView) bindings[2];
        this.mainPortrait = (com.ixtetor.view.CircleImageView) bindings[1];
        this.mainPraise = (android.widget.TextView) bindings[14];
        this.mainProject = (android.widget.TextView) bindings[10];
        this.mainTime = (android.widget.TextView) bindings[11];
        this.mainVideo = (com.ixtetor.view.SmallVideo) bindings[8];
        this.more = (android.widget.LinearLayout) bindings[43];
        this.recommend = (android.widget.LinearLayout) bindings[9];
        this.rl = (android.widget.LinearLayout) bindings[18];
        this.sub0Avatar = (com.ixtetor.view.CircleImageView) bindings[17];
        this.sub0Content = (android.widget.TextView) bindings[27];
        this.sub0CrewLabel = (android.widget.TextView) bindings[22];
        this.sub0FirstBloodLabel = (android.widget.TextView) bindings[23];
        this.sub0GiftIn = (android.widget.TextView) bindings[29];
        this.sub0GiftOut = (android.widget.TextView) bindings[28];
        this.sub0GuardianLabel = (android.widget.TextView) bindings[24];
        this.sub0Level = (android.widget.TextView) bindings[25];
        this.sub0Name = (android.widget.TextView) bindings[20];
        this.sub0Time = (android.widget.TextView) bindings[26];
        this.sub1Avatar = (com.ixtetor.view.CircleImageView) bindings[31];
        this.sub1Content = (android.widget.TextView) bindings[40];
        this.sub1CrewLabel = (android.widget.TextView) bindings[35];
        this.sub1FirstBloodLabel = (android.widget.TextView) bindings[36];
        this.sub1GiftIn = (android.widget.TextView) bindings[42];
        this.sub1GiftOut = (android.widget.TextView) bindings[41];
        this.sub1GuardianLabel = (android.widget.TextView) bindings[37];
        this.sub1Level = (android.widget.TextView) bindings[38];
        this.sub1Name = (android.widget.TextView) bindings[33];
        this.sub1OwnerLabel = (android.widget.TextView) bindings[34];
        this.sub1Time = (android.widget.TextView) bindings[39];
        this.subOwnerLabel = (android.widget.TextView) bindings[21];
        // Attaches this binding to the root view, so the data-binding library can later return it
        // for that view.
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x2 and queues the first executeBindings
        // run.
        invalidateAll();
    }

    /**
     * Marks the binding fully dirty with bit 0x2 and asks the base class to schedule
     * executeBindings. The flag write is locked because executeBindings reads and clears the same
     * field.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings clears the flags, and again after each
     * invalidateAll.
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
     * Routes variable id 3 to setData and returns false for any other id, so a caller can tell the
     * variable was not taken. A non-String value for id 3 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                case 3 :
                    setData((String) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    /**
     * Stores the value for getData. It sets no dirty bit and requests no rebind.
     */
    public void setData(String Data) {
        this.mData = Data;
    }

    public String getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the flags and zeroes them in one locked step. A flag set by another
     * thread after the lock is released stays in mDirtyFlags for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Inflates under the given parent with the library's default component. With attachToRoot
     * true, the row is added to root.
     */
    public static ItemHomeLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands inflation to DataBindingUtil, which builds this binding for the layout resource.
     */
    public static ItemHomeLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemHomeLogBinding>inflate(inflater, R.layout.item_home_log, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so no parent's layout parameters are applied. The view is then
     * passed through bind.
     */
    public static ItemHomeLogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeLogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_home_log, null, false), bindingComponent);
    }
    public static ItemHomeLogBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeLogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including a null tag. This stops
        // a view from another layout, or one already bound, from being mapped with the wrong
        // slots.
        if (!"layout/item_home_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeLogBinding(bindingComponent, view);
    }
}
