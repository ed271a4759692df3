/*
 * Shows a full-width dialog that pages through a list of VoteInfo entries in a ViewPager. The
 * dialog keeps a description text and the visibility of the canvassing view in step with the
 * current page; that view is shown only when the entry's voteType is "3". Page changes and clicks
 * on two of its views are passed to the AnnualVotesucceedListener, while the close view only
 * dismisses. The static start method builds the dialog, shows it and reports the show to VdsAgent.
 * Both onCreate and each page change read datas by index, so the list must not be empty when the
 * dialog is shown.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.adapter.CanvassingPickerAdapter;
import com.ixtetor.bean.VoteInfo;
import com.ixtetor.databinding.DialogCanvassingPickerBinding;
import com.ixtetor.listener.AnnualVotesucceedListener;
import com.ixtetor.model.ScaleAlphaTransformer;
import com.ixtetor.util.GlideUtil;

import java.util.List;

public class CanvassingPickerDialog extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private Activity activity;
    /**
     * When false, onTouchEvent consumes every touch, so Dialog's own touch handling, such as
     * cancelling on an outside tap, never runs.
     */
    private boolean touchable;
    private List<VoteInfo> datas;
    private DialogCanvassingPickerBinding mBinding;
    private CanvassingPickerAdapter mAdapter;
    private TextView message;
    private AnnualVotesucceedListener votesucceedListener;
    private String activeImgUrl;
    /**
     * Only stores its arguments; the views are built in onCreate, which runs when the dialog is
     * first shown.
     */
    public CanvassingPickerDialog(Activity activity, boolean touchable, List<VoteInfo> datas, AnnualVotesucceedListener votesucceedListener, String activeImgUrl) {
        super(activity, R.style.GiftGivingDialogStyle);
        this.activity = activity;
        this.touchable = touchable;
        this.datas = datas;
        this.votesucceedListener=votesucceedListener;
        this.activeImgUrl=activeImgUrl;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_canvassing_picker);
        // The binding can only be made after setContentView has inflated the layout, because
        // findViewById finds nothing before that.
        mBinding = DataBindingUtil.bind(findViewById(R.id.content));
        message = (TextView) findViewById(R.id.message);
        Window window = getWindow();
        // Clearing the decor padding and using MATCH_PARENT width lets the dialog reach both
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        mAdapter=new CanvassingPickerAdapter(datas,activity);
        // A limit of size minus one keeps every page in memory, e.g. 4 entries give a limit of 3.
        // A list with one entry gives 0, which ViewPager raises to its default of 1.
        mBinding.viewPager.setOffscreenPageLimit(datas.size()-1);
        mBinding.viewPager.setAdapter(mAdapter);
        mBinding.viewPager.setPageTransformer(true, new ScaleAlphaTransformer());
        mBinding.viewPager.addOnPageChangeListener(this);
        mBinding.setOnClick(this);
        // ViewPager does not call onPageSelected for the first page, so the state for page 0 is
        // set here by hand.
        message.setText(datas.get(0).voteDesc);
        mBinding.activeImg.setBorderWidth(10);
        mBinding.activeImg.setBorderColor(activity.getResources().getColor(R.color.canvassing_bg));
        GlideUtil.setAvatar(activeImgUrl,mBinding.activeImg);
        // Only turns the view on. For any other type the visibility from the layout stays as it
        // is.
        if(datas.get(0).voteType.equals("3")){
            mBinding.canvassing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is told about the new position before the text changes, so it must not be
        // null.
        votesucceedListener.onScroll(position);
        message.setText(datas.get(position).voteDesc);
        // Unlike onCreate, both branches set the visibility, so leaving a type-3 page hides the
        // view again. INVISIBLE keeps its space, so the layout does not shift.
        if(datas.get(position).voteType.equals("3")){
            mBinding.canvassing.setVisibility(View.VISIBLE);
        }else {
            mBinding.canvassing.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
            // The im view closes the dialog and then forwards the click. The checkmark view
            // forwards the click but leaves the dialog open.
            case R.id.im:
                dismiss();
                votesucceedListener.onClick(v);
                break;
            case R.id.checkmark:
                votesucceedListener.onClick(v);
                break;
        }
    }
    /**
     * Creating the dialog and showing it in one call means onCreate runs right away.
     */
    public static CanvassingPickerDialog start(Activity activity, boolean touchable, List<VoteInfo> datas, AnnualVotesucceedListener votesucceedListener, String activeImgUrl){
        CanvassingPickerDialog mDiaglog=new CanvassingPickerDialog(activity,touchable,datas,votesucceedListener,activeImgUrl);
        mDiaglog.show();
        boolean tracked = false;
        // The tracked flag makes the later checks skip once one branch has reported, so the show
        // is reported at most once.
        if (VdsAgent.isRightClass("com/ixtetor/dialog/CanvassingPickerDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mDiaglog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/CanvassingPickerDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mDiaglog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/CanvassingPickerDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mDiaglog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/CanvassingPickerDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mDiaglog);
        }
        return mDiaglog;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the event as handled, so the superclass never sees it.
        if (!touchable) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
