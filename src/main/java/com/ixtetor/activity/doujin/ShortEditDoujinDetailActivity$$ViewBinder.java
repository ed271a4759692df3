/*
 * Binds the views of a layout to fields on a ShortEditDoujinDetailActivity and wires their clicks.
 * bind looks up each view by its resource id in source, casts it to the field's type and stores it
 * on the target. Seven of the views get debounced click listeners that all call the target's
 * single onViewClicked(View), so the activity must tell them apart by the view passed in. unbind
 * clears the same fifteen fields bind set.
 */
package com.ixtetor.activity.doujin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * The target fields are assigned directly from this class, so they must be visible within this
 * package rather than private.
 */
public class ShortEditDoujinDetailActivity$$ViewBinder<T extends ShortEditDoujinDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The single local view is reused for every lookup, so each listener closes over the final
     * target rather than the view variable.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at once if the id is absent from source; the quoted text names
        // the field and method so that error can point at what needed the view.
        View view = (View) finder.findRequiredView(source, R.id.btn_insert, "field 'mBtnInsert' and method 'onViewClicked'");
        target.mBtnInsert = (Button) finder.castView(view, R.id.btn_insert, "field 'mBtnInsert'");
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
        // a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'mTvSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both RecyclerViews are bound without listeners; item clicks, if any, must be set up by
        // the activity itself.
        view = (View) finder.findRequiredView(source, R.id.ry_edit, "field 'mRyEdit'");
        target.mRyEdit = (RecyclerView) finder.castView(view, R.id.ry_edit, "field 'mRyEdit'");
        view = (View) finder.findRequiredView(source, R.id.hori_listview, "field 'mHoriListview'");
        target.mHoriListview = (RecyclerView) finder.castView(view, R.id.hori_listview, "field 'mHoriListview'");
        view = (View) finder.findRequiredView(source, R.id.btn_emoji, "field 'mImageButtonEmoji' and method 'onViewClicked'");
        target.mImageButtonEmoji = (ImageButton) finder.castView(view, R.id.btn_emoji, "field 'mImageButtonEmoji'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The emoji edit field also forwards taps to onViewClicked, so tapping into the text field
        // shares the same handler as the buttons.
        view = (View) finder.findRequiredView(source, R.id.edit, "field 'mEmojiEditText' and method 'onViewClicked'");
        target.mEmojiEditText = (EmojiEditText) finder.castView(view, R.id.edit, "field 'mEmojiEditText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The gift button is bound as a field only, with no click forwarding here, unlike the
        // other buttons around it.
        view = (View) finder.findRequiredView(source, R.id.btn_gift, "field 'mBtnGift'");
        target.mBtnGift = (ImageButton) finder.castView(view, R.id.btn_gift, "field 'mBtnGift'");
        view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
        target.mBtnSend = (Button) finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_emoij, "field 'mIvEmoij' and method 'onViewClicked'");
        target.mIvEmoij = (ImageView) finder.castView(view, R.id.iv_emoij, "field 'mIvEmoij'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onViewClicked'");
        target.mIvPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_emoij_pic, "field 'mLlEmoijPic'");
        target.mLlEmoijPic = (LinearLayout) finder.castView(view, R.id.ll_emoij_pic, "field 'mLlEmoijPic'");
        // castView fails if the view under an id is not the declared type, for example if content
        // is not a LinearLayout.
        view = (View) finder.findRequiredView(source, R.id.content, "field 'mLinearLayoutContent'");
        target.mLinearLayoutContent = (LinearLayout) finder.castView(view, R.id.content, "field 'mLinearLayoutContent'");
        view = (View) finder.findRequiredView(source, R.id.rl_win, "field 'mRlWin'");
        target.mRlWin = (RelativeLayout) finder.castView(view, R.id.rl_win, "field 'mRlWin'");
        view = (View) finder.findRequiredView(source, R.id.ll_limit, "field 'mLlLimit'");
        target.mLlLimit = (LinearLayout) finder.castView(view, R.id.ll_limit, "field 'mLlLimit'");
        view = (View) finder.findRequiredView(source, R.id.tv_limit, "field 'mTvLimit'");
        target.mTvLimit = (TextView) finder.castView(view, R.id.tv_limit, "field 'mTvLimit'");
    }

    /**
     * Setting each field to null lets the views be collected once the activity releases them;
     * after this the fields must not be used until bind runs again.
     */
    public void unbind(T target) {
        target.mBtnInsert = null;
        target.mTvSave = null;
        target.mRyEdit = null;
        target.mHoriListview = null;
        target.mImageButtonEmoji = null;
        target.mEmojiEditText = null;
        target.mBtnGift = null;
        target.mBtnSend = null;
        target.mIvEmoij = null;
        target.mIvPic = null;
        target.mLlEmoijPic = null;
        target.mLinearLayoutContent = null;
        target.mRlWin = null;
        target.mLlLimit = null;
        target.mTvLimit = null;
    }
}
