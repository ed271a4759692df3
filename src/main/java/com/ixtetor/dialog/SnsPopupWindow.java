/*
 * A small popup shown to the left of an anchor view, offering two actions. They are reported to
 * OnItemClickListener as index 0 for the barrage row and 1 for the publish row. The constructor
 * picks labels and icons from its flags and sizes the window. showPopupWindow toggles the popup,
 * showing it beside the anchor or dismissing it if already open. The listener is called without a
 * null check, so it must be set before a row is tapped.
 */
package com.ixtetor.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.util.DensityUtil;

public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {
    private final int[] mLocation = new int[2];
    private ImageView image, canvass;
    private TextView digBtn,commentBtn;
    private LinearLayout barrage,publish;
    private Rect mRect = new Rect();
    private OnItemClickListener mItemClickListener;
    private boolean isBarrage;
    private boolean isMixLogFrame;

    public SnsPopupWindow(Context mContext, OnItemClickListener mItemClickListener, boolean isBarrage, boolean isMixLogFrame) {
        super();
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_layout_barrage, null);
        this.mItemClickListener = mItemClickListener;
        this.isBarrage = isBarrage;
        this.isMixLogFrame = isMixLogFrame;
        this.barrage = (LinearLayout) view.findViewById(R.id.barrage);
        this.publish = (LinearLayout) view.findViewById(R.id.publish);
        this.digBtn = (TextView) view.findViewById(R.id.digBtn);
        this.commentBtn = (TextView) view.findViewById(R.id.commentBtn);
        this.image = (ImageView) view.findViewById(R.id.isBarrage);
        this.canvass = (ImageView) view.findViewById(R.id.avatar_canvass);
        // isMixLogFrame wins over isBarrage: when it is set, isBarrage is ignored and the
        // alternate texts and icons are used. Otherwise isBarrage picks the pressed switch icon or
        // the normal one.
        if (isMixLogFrame){
            digBtn.setText("发贴");
            commentBtn.setText("拉票");
            image.setImageResource(R.drawable.ic_posting);
            canvass.setImageResource(R.drawable.ic_actor_canvassing);
        }else if (isBarrage) {
            image.setImageResource(R.drawable.ic_barrage_switch_pressed);
            digBtn.setText("关闭");
        } else {
            image.setImageResource(R.drawable.ic_barrage_switch_normal);
            digBtn.setText("打开");
        }

        barrage.setOnClickListener(this);
        publish.setOnClickListener(this);
        setContentView(view);
        // Fixed size of 100 by 45 dp, converted to pixels.
        setWidth(DensityUtil.dip2px(mContext, 100f));
        setHeight(DensityUtil.dip2px(mContext, 45f));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A transparent background, together with focusable and outside-touchable, lets an outside
        // tap or back dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.social_pop_anim);
    }

    public void showPopupWindow(View parent) {
        parent.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + parent.getWidth(),
                mLocation[1] + parent.getHeight());
        if (!this.isShowing()) {
            // Places the popup 20 px left of the anchor, centered vertically on it. With the
            // anchor at (500, 300) and 30 px tall, and a popup of 300 by 135 px: x = 500 - 300 -
            // 20 = 180, and y = 300 - (135 - 30) / 2 = 248 with integer division.
            int x = mLocation[0] - getWidth() - 20;
            int y = mLocation[1] - (getHeight() - parent.getHeight()) / 2;
            showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
            // The show is also reported to VdsAgent when its isRightClass check matches this class
            // and method signature.
            if (VdsAgent.isRightClass("com/ixtetor/dialog/SnsPopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                    "android/widget/PopupWindow")) {
                VdsAgent.showAtLocation((PopupWindow) this, parent, Gravity.NO_GRAVITY, x, y);
            }
        } else {
            this.dismiss();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The popup closes before the listener runs.
        dismiss();
        switch (v.getId()) {
            case R.id.barrage:
                mItemClickListener.onItemClick(v, 0);
                dismiss();
                break;
            case R.id.publish:
                mItemClickListener.onItemClick(v, 1);
                dismiss();
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int index);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
