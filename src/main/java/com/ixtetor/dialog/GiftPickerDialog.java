/*
 * Presents a gift carousel: a ViewPager fed by GiftPickerAdapter over the given GiftInfo list and
 * animated by ScaleAlphaTransformer, with a greeting line that follows the selected page and a
 * greet text field. Page changes are forwarded to GiftPickerListener.onScroll. The close button
 * hides the keyboard and dismisses. The im button does the same, then tags its view with the
 * trimmed greet text and passes it to GiftPickerListener.onClick. The static start method builds
 * and shows the dialog in one call.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.adapter.GiftPickerAdapter;
import com.ixtetor.bean.GiftInfo;
import com.ixtetor.databinding.DialogGiftPickerBinding;
import com.ixtetor.jnwtv.listener.GiftPickerListener;
import com.ixtetor.model.ScaleAlphaTransformer;

import java.util.List;

public class GiftPickerDialog extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private List<GiftInfo> datas;
    private boolean touchable;
    private Activity activity;
    private DialogGiftPickerBinding mBinding;
    private GiftPickerAdapter mAdapter;
    private TextView message;
    private GiftPickerListener listener;

    /**
     * datas must be non-null and non-empty, because onCreate reads datas.size() and datas.get(0);
     * listener must be non-null, because page changes and im clicks call it unchecked.
     */
    public GiftPickerDialog(Activity activity, boolean touchable, List<GiftInfo> datas, GiftPickerListener listener) {

        super(activity, R.style.GiftGivingDialogStyle);
        this.activity = activity;
        this.touchable = touchable;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_picker);
        // Binding to the content view of the already set layout gives typed access to viewPager,
        // greet and the click variable.
        mBinding = DataBindingUtil.bind(findViewById(R.id.content));
        message = (TextView) findViewById(R.id.message);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();

        // 设置宽高
        int ww = ViewGroup.LayoutParams.MATCH_PARENT;
        int wh = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ww;
        wl.height = wh;
        window.setAttributes(wl);

        mAdapter = new GiftPickerAdapter(activity, datas);

        // A limit of size minus one keeps every page alive: with 5 gifts the limit is 4, so no
        // page is destroyed while swiping.
        mBinding.viewPager.setOffscreenPageLimit(datas.size() - 1);
        mBinding.viewPager.setAdapter(mAdapter);
        mBinding.viewPager.setPageTransformer(true, new ScaleAlphaTransformer());
        mBinding.viewPager.addOnPageChangeListener(this);
        // Routes the layout's bound click handlers to onClick below.
        mBinding.setOnClick(this);

        // Pre-fills the greeting for the first page, since onPageSelected reports only later page
        // changes.
        message.setText(datas.get(0).getGiftGreetings());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The listener hears the new index before the greeting text is swapped; position indexes
        // datas directly.
        listener.onScroll(position);
        message.setText(datas.get(position).getGiftGreetings());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close:
                // The keyboard is hidden first, using the greet field's window token, and then the
                // dialog closes.
                hideSoftInput(mBinding.greet);
                dismiss();
                break;
            case R.id.im:
                hideSoftInput(mBinding.greet);
                dismiss();
                // The greeting reaches the listener as the clicked view's tag, a trimmed String;
                // an empty field gives "". The listener runs after dismiss.
                v.setTag(mBinding.greet.getText().toString().trim());
                listener.onClick(v);
                break;
        }
    }

    /**
     * The returned dialog is already showing; touchable false makes it consume every touch event
     * that reaches it.
     */
    public static GiftPickerDialog start(Activity activity, boolean touchable, List<GiftInfo> datas, final GiftPickerListener listener) {
        GiftPickerDialog dialog = new GiftPickerDialog(activity, touchable, datas, listener);
        dialog.show();
        boolean shown = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/GiftPickerDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/GiftPickerDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/GiftPickerDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/GiftPickerDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the event when touchable is false keeps Dialog's own handling, including
        // cancel on an outside tap, from running.
        if (touchable) return super.onTouchEvent(event);
        else return true;
    }

    /**
     * 隐藏系统键盘
     */
    public void hideSoftInput(EditText et) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getApplicationWindowToken(), 0);
    }
}
