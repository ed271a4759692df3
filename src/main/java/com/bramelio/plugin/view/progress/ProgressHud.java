/*
 * Builds and shows a progress HUD with chained setters over a ProgressDialog. setStyle picks the
 * indicator view, and setCustomView can replace it. Other settings are only stored in
 * package-visible fields, except the labels, which are also pushed to their TextViews once those
 * are bound. Progress goes straight to the dialog. show() displays the dialog only when it is not
 * already visible and then reports the display to GrowingIO's VdsAgent.
 */
package com.bramelio.plugin.view.progress;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class ProgressHud {
    private Context mContext;
    private ProgressDialog mProgressDialog;

    ProgressBackground background;

    TextView label;
    TextView details_label;
    FrameLayout container;
    LinearLayout bg_lout;

    float mDimAmount;
    int mWindowColor;
    int mAnimateSpeed;
    float mCornerRadius;
    String mLabel;
    String mDetailsLabel;
    int mMaxProgress;
    boolean mCancellable;
    boolean mIsAutoDismiss;
    private static final int MATCH_PARENT = -1;
    private static final int WRAP_CONTENT = -2;

    public ProgressHud(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(this, context);
        // Defaults: no dimming, translucent black window, radius 10, auto-dismiss on, and an
        // indeterminate spinner.
        mDimAmount = 0.0F;
        mWindowColor = Color.parseColor("#b1000000");
        mAnimateSpeed = 1;
        mCornerRadius = 10;
        mIsAutoDismiss = true;
        setStyle(ProgressStyle.SPIN_INDETERMINATE);
    }

    public static ProgressHud create(Context context) {
        return new ProgressHud(context);
    }

    /**
     * Specify the style of the Hud
     *
     * @param style Hud style
     */
    public ProgressHud setStyle(ProgressStyle style) {
        View view = null;
        switch (style) {
            case SPIN_INDETERMINATE: /* For indeterminate spinner */
                view = new SpinProgressView(mContext);
                break;
            case PIE_DETERMINATE: /* For determinate spinner style Pie */
                view = new PieProgressView(mContext);
                break;
            case ANNULAR_DETERMINATE: /* For Annular style */
                view = new ProgressArcView(mContext);
                break;
            case BAR_DETERMINATE:
                view = new BarProgressView(mContext);
                break;
            // An unmatched style leaves view null, and that null is what gets passed to setView.
            default:
                break;
        }
        /* set the view */
        mProgressDialog.setView(view);
        return this;
    }

    /**
     * Dims the background of the Hud window, from 0.0 to 1.0
     */
    public ProgressHud setDimAmount(float value) {
        // Values outside 0.0–1.0 are ignored silently, so the previous amount stays in effect.
        if (value >= 0.0F && value <= 1.0F) {
            this.mDimAmount = value;
        }
        return this;
    }

    public ProgressHud setWindowColor(int windowColor) {
        this.mWindowColor = windowColor;
        return this;
    }

    public ProgressHud setCornerRadius(float radius) {
        this.mCornerRadius = radius;
        return this;
    }

    public ProgressHud setAnimationSpeed(int speed) {
        this.mAnimateSpeed = speed;
        return this;
    }

    /**
     * Specify the Hud main text label
     */
    public ProgressHud setLabel(String label) {
        mLabel = label;
        // Before the TextView exists, only mLabel is kept.
        if (this.label != null) {
            this.label.setText(label);
        }
        return this;
    }

    /**
     * Specify the Hud details text label
     */
    public ProgressHud setDetailsLabel(String label) {
        mDetailsLabel = label;
        if (this.details_label != null) {
            this.details_label.setText(label);
        }
        return this;
    }

    /**
     * Specify the maximum progress value
     */
    public ProgressHud setMaxProgress(int maxProgress) {
        // Only stored here; nothing in this class forwards it to the dialog.
        this.mMaxProgress = maxProgress;
        return this;
    }

    /**
     * Set the current value of the progress
     */
    public void setProgress(int progress) {
        // Goes straight to the dialog without being checked against mMaxProgress.
        mProgressDialog.setProgress(progress);
    }

    /**
     * Use custom view
     */
    public ProgressHud setCustomView(View view) {
        if (view != null) {
            mProgressDialog.setView(view);
        } else {
            // Failing fast here, instead of passing null to setView as setStyle can.
            throw new RuntimeException("Custom view must not be null!");
        }
        return this;
    }

    public ProgressHud setCancellable(boolean cancellable) {
        this.mCancellable = cancellable;
        return this;
    }

    /**
     * Set whether the Hud dismisses automatically
     */
    public ProgressHud setAutoDismiss(boolean enable) {
        this.mIsAutoDismiss = enable;
        return this;
    }

    /**
     * Display the Hud
     */
    public ProgressHud show() {
        // Calling show() while visible is a no-op and triggers no second tracking call.
        if (!isShowing()) {
            mProgressDialog.show();
            /* GrowingIO tracking of the shown window */
            boolean tracked = false;
            // Each check asks VdsAgent whether the given class/method/type combination applies;
            // the tracked flag makes sure only the first match is reported.
            if (VdsAgent.isRightClass("com/bramelio/plugin/view/a/i", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) mProgressDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/bramelio/plugin/view/a/i", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mProgressDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/bramelio/plugin/view/a/i", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mProgressDialog);
                tracked = true;
            }
            if (!tracked
                    && VdsAgent.isRightClass("com/bramelio/plugin/view/a/i", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressDialog);
            }
        }
        return this;
    }

    /**
     * Hud is visible
     */
    public boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    /**
     * Kill the Hud
     */
    public void dismiss() {
        // Guarded so that repeated dismiss calls, or calls before show, do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
