/*
 * Shows the gift-opened result: a number animation built from the notification's liking and growth
 * values, the sender's avatar on the left and the current user's avatar on the right, plus a close
 * button. The toggle flag given at construction chooses how the two values are handed to the
 * animation.
 */
package com.ixtetor.jnwtv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.NotificationMsg;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.LeapNumberView;

public class GiftFeedbackOpenedDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private static final String TAG = GiftFeedbackOpenedDialog.class.getSimpleName();

    /**
     * When false, onTouchEvent consumes every touch, so the base handling cannot cancel the
     * dialog.
     */
    private boolean touchable = true;
    /**
     * Read once in onCreate to pick the animation arguments.
     */
    private boolean toggle = false;

    private TextView mTextViewPrompt;
    private ImageView mImageViewClose;
    private LeapNumberView mLeapNumberView;
    private NotificationMsg mNotificationMsg;
    private CircleImageView mImageViewLeftAvatar;
    private CircleImageView mImageViewRightAvatar;

    public GiftFeedbackOpenedDialog(Context context) {
        this(context, true);
    }

    public GiftFeedbackOpenedDialog(Context context, boolean touchable) {
        // Passes a null notification, so onCreate leaves the left avatar unset.
        this(context, touchable, null, false);
    }

    public GiftFeedbackOpenedDialog(Context context, boolean touchable, NotificationMsg notificationMsg, boolean toggle) {
        super(context, R.style.TerribleDialogStyle);
        this.touchable = touchable;
        mNotificationMsg = notificationMsg;
        this.toggle = toggle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_feedback_opened);

        mTextViewPrompt = (TextView) findViewById(R.id.tv_prompt);
        mImageViewClose = (ImageView) findViewById(R.id.iv_close);
        mLeapNumberView = (LeapNumberView) findViewById(R.id.leap_number);

        mImageViewLeftAvatar = (CircleImageView) findViewById(R.id.iv_avatar_left);
        mImageViewRightAvatar = (CircleImageView) findViewById(R.id.iv_avatar_right);

        // With toggle, the two parsed values go in as separate arguments; otherwise their sum and
        // 0 are passed. For likingVol 12 and growth 3 that gives (12, 3) or (15, 0). A non-numeric
        // value or a null notification throws inside the try, so no animation starts and the rest
        // of onCreate still runs.
        try {
            if (toggle) {
                mLeapNumberView.startAnimation(Integer.parseInt(mNotificationMsg.likingVol), Integer.parseInt(mNotificationMsg.growth));
            } else {
                mLeapNumberView.startAnimation(Integer.parseInt(mNotificationMsg.likingVol) + Integer.parseInt(mNotificationMsg.growth), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The right avatar always comes from the signed-in user info, whatever the notification
        // holds.
        GlideUtil.setAvatar(App.getUserInfo().getImgurl(), mImageViewRightAvatar);
        if (mNotificationMsg != null) {
            GlideUtil.setAvatar(mNotificationMsg.headImgUrl, mImageViewLeftAvatar);
        }

        // The number view is given this listener too, but onClick reacts only to the close button.
        mLeapNumberView.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);
        setOnDismissListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

}
