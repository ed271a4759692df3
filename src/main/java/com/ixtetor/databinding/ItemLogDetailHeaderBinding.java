/*
 * Binds the item_log_detail_header layout, a LinearLayout root with forty-five id-bearing
 * descendants, to public typed fields. The constructor has mapBindings walk the tree once, placing
 * each id's view at the slot that sViewsWithIds assigns. It then casts every slot to its field
 * before attaching the binding to the root and queuing a rebind. Entry is through the static
 * inflate or bind methods, where bind rejects any view without the layout marker tag. A single
 * String variable can be stored, and the rebind pass only resets the dirty flags, which are shared
 * under this object's lock.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.CountdownView;
import com.ixtetor.view.MultiImageViewLayout;
import com.ixtetor.view.PreviewImageView;
import com.ixtetor.view.SlantedTextView;
import com.ixtetor.view.SmallVideo;
import com.vanniktech.emoji.EmojiTextView;

public class ItemLogDetailHeaderBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  /**
   * Id-to-slot table filled in the static block at the end of the class; slot 0 is reserved for
   * the root, so entries run from 1 to 45.
   */
  private static final SparseIntArray sViewsWithIds;
  /**
   * This field shares its type's name. In the cast that assigns it, Java reads the parenthesised
   * name as the type, but elsewhere in this class a bare CountdownView inside an expression refers
   * to this field.
   */
  public final CountdownView CountdownView;
  public final LinearLayout CountdownViewLl;
  public final TextView abortTime;
  public final TextView amend;
  public final LinearLayout amendLl;
  public final LinearLayout attention;
  public final ImageButton btnComment;
  public final ImageButton btnPraise;
  public final TextView commentNum;
  public final TextView commentTitle;
  public final EmojiTextView content;
  public final LinearLayout enter;
  public final ImageView ivFan;
  public final FrameLayout layoutLink;
  public final LinearLayout layoutSelect;
  public final ImageView linkImg;
  public final TextView linkSub;
  public final TextView linkTitle;
  public final LinearLayout llDelete;
  public final LinearLayout llName;
  public final TextView lvNo;
  private final LinearLayout mboundView0;
  public final MultiImageViewLayout multiImg;
  public final TextView name;
  public final CircleImageView portrait;
  public final FrameLayout portraitContainer;
  public final TextView praiseNum;
  public final TextView projectName;
  public final TextView projectNameSub;
  public final TextView recommend;
  public final LinearLayout recommendContainer;
  public final RelativeLayout rlFan;
  public final PreviewImageView selectImg;
  public final TextView selectTv;
  public final ImageView sex;
  public final SmallVideo smallVideo;
  public final SlantedTextView splante;
  public final TextView time;
  public final RelativeLayout timeLimit;
  public final RelativeLayout timeRl;
  public final TextView tvAttention;
  public final TextView tvFanDesc;
  public final TextView tvFanName;
  public final View view;
  public final LinearLayout voteLl;
  public final LinearLayout votePerson;
  /**
   * All bits are set at first, so hasPendingBindings is true until a rebind pass zeroes the flags.
   */
  private long mDirtyFlags = -1;
  private String mData;

  public ItemLogDetailHeaderBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Forty-six slots hold the root plus forty-five ids. Fields are assigned in order of field
    // name, not slot, so each slot number below must be matched against the static table rather
    // than against neighbouring lines.
    final Object[] bindings = mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds);
    this.CountdownView = (CountdownView) bindings[41];
    this.CountdownViewLl = (LinearLayout) bindings[40];
    this.abortTime = (TextView) bindings[39];
    this.amend = (TextView) bindings[44];
    this.amendLl = (LinearLayout) bindings[43];
    this.attention = (LinearLayout) bindings[10];
    this.btnComment = (ImageButton) bindings[32];
    this.btnPraise = (ImageButton) bindings[34];
    this.commentNum = (TextView) bindings[33];
    this.commentTitle = (TextView) bindings[45];
    this.content = (EmojiTextView) bindings[12];
    this.enter = (LinearLayout) bindings[1];
    this.ivFan = (ImageView) bindings[16];
    this.layoutLink = (FrameLayout) bindings[22];
    this.layoutSelect = (LinearLayout) bindings[19];
    this.linkImg = (ImageView) bindings[23];
    this.linkSub = (TextView) bindings[25];
    this.linkTitle = (TextView) bindings[24];
    this.llDelete = (LinearLayout) bindings[31];
    this.llName = (LinearLayout) bindings[7];
    this.lvNo = (TextView) bindings[9];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the marker tag that bind() tests, so a later bind() on this same root throws instead
    // of creating a second binding for it.
    this.mboundView0.setTag(null);
    this.multiImg = (MultiImageViewLayout) bindings[13];
    this.name = (TextView) bindings[8];
    this.portrait = (CircleImageView) bindings[5];
    this.portraitContainer = (FrameLayout) bindings[4];
    this.praiseNum = (TextView) bindings[35];
    this.projectName = (TextView) bindings[2];
    this.projectNameSub = (TextView) bindings[29];
    this.recommend = (TextView) bindings[28];
    this.recommendContainer = (LinearLayout) bindings[27];
    this.rlFan = (RelativeLayout) bindings[15];
    this.selectImg = (PreviewImageView) bindings[20];
    this.selectTv = (TextView) bindings[21];
    this.sex = (ImageView) bindings[6];
    this.smallVideo = (SmallVideo) bindings[14];
    this.splante = (SlantedTextView) bindings[26];
    this.time = (TextView) bindings[30];
    this.timeLimit = (RelativeLayout) bindings[37];
    this.timeRl = (RelativeLayout) bindings[38];
    this.tvAttention = (TextView) bindings[11];
    this.tvFanDesc = (TextView) bindings[18];
    this.tvFanName = (TextView) bindings[17];
    this.view = (View) bindings[3];
    this.voteLl = (LinearLayout) bindings[36];
    this.votePerson = (LinearLayout) bindings[42];
    setRootTag(root);
    // Marks the binding dirty and schedules executeBindings, so the first pass runs after
    // construction returns.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Returns true from construction until executeBindings runs, and again after every
   * invalidateAll.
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
   * Only id 3 is recognised, and its value is cast to String, so any other type throws
   * ClassCastException. For any other id, variableSet becomes false and the value is ignored.
   */
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    switch(variableId) {
        case 3 :
            setData((String) variable);
            break;
        default:
            variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the value without changing the dirty flags, so hasPendingBindings gives the same answer
   * before and after this call.
   */
  public void setData(String Data) {
    this.mData = Data;
  }
  public String getData() {
    return mData;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There is no case besides default: the superclass was given zero local fields, so no observed
    // field ever reports a change.
    switch (localFieldId) {
      default :
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed together inside the lock, so a concurrent invalidateAll
    // lands either wholly before this reset or wholly after it.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // Inflate
  public static ItemLogDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ItemLogDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The explicit type argument lets DataBindingUtil return this class without a cast. It finds
    // the binding class from the layout id and uses the parent's layout params when root is given.
    return DataBindingUtil.<ItemLogDetailHeaderBinding>inflate(inflater, R.layout.item_log_detail_header, root, attachToRoot, bindingComponent);
  }
  public static ItemLogDetailHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ItemLogDetailHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and hands the new view straight to bind, which checks its marker
    // tag.
    return bind(inflater.inflate(R.layout.item_log_detail_header, null, false), bindingComponent);
  }
  public static ItemLogDetailHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ItemLogDetailHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
    // equals is called on the literal, so a view with a null tag fails here and throws with "null"
    // in the message.
    if (!"layout/item_log_detail_header_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemLogDetailHeaderBinding(bindingComponent, view);
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.enter, 1);
    sViewsWithIds.put(R.id.project_name, 2);
    sViewsWithIds.put(R.id.view, 3);
    sViewsWithIds.put(R.id.portrait_container, 4);
    sViewsWithIds.put(R.id.portrait, 5);
    sViewsWithIds.put(R.id.sex, 6);
    sViewsWithIds.put(R.id.ll_name, 7);
    sViewsWithIds.put(R.id.name, 8);
    sViewsWithIds.put(R.id.lv_no, 9);
    sViewsWithIds.put(R.id.attention, 10);
    sViewsWithIds.put(R.id.tv_attention, 11);
    sViewsWithIds.put(R.id.content, 12);
    sViewsWithIds.put(R.id.multi_img, 13);
    sViewsWithIds.put(R.id.small_video, 14);
    sViewsWithIds.put(R.id.rl_fan, 15);
    sViewsWithIds.put(R.id.iv_fan, 16);
    sViewsWithIds.put(R.id.tv_fan_name, 17);
    sViewsWithIds.put(R.id.tv_fan_desc, 18);
    sViewsWithIds.put(R.id.layout_select, 19);
    sViewsWithIds.put(R.id.select_img, 20);
    sViewsWithIds.put(R.id.select_tv, 21);
    sViewsWithIds.put(R.id.layout_link, 22);
    sViewsWithIds.put(R.id.link_img, 23);
    sViewsWithIds.put(R.id.link_title, 24);
    sViewsWithIds.put(R.id.link_sub, 25);
    sViewsWithIds.put(R.id.splante, 26);
    sViewsWithIds.put(R.id.recommend_container, 27);
    sViewsWithIds.put(R.id.recommend, 28);
    sViewsWithIds.put(R.id.project_name_sub, 29);
    sViewsWithIds.put(R.id.time, 30);
    sViewsWithIds.put(R.id.ll_delete, 31);
    sViewsWithIds.put(R.id.btn_comment, 32);
    sViewsWithIds.put(R.id.comment_num, 33);
    sViewsWithIds.put(R.id.btn_praise, 34);
    sViewsWithIds.put(R.id.praise_num, 35);
    sViewsWithIds.put(R.id.vote_ll, 36);
    sViewsWithIds.put(R.id.timeLimit, 37);
    sViewsWithIds.put(R.id.time_rl, 38);
    sViewsWithIds.put(R.id.abortTime, 39);
    sViewsWithIds.put(R.id.CountdownView_ll, 40);
    sViewsWithIds.put(R.id.CountdownView, 41);
    sViewsWithIds.put(R.id.vote_person, 42);
    sViewsWithIds.put(R.id.amend_ll, 43);
    sViewsWithIds.put(R.id.amend, 44);
    sViewsWithIds.put(R.id.comment_title, 45);
  }
}
