package com.bramelio.plugin.view.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The HUD's window. It builds the panel from the settings held by its ProgressHud when first shown
 * and fills in the HUD's view fields (background, container, labels).
 */
class ProgressDialog extends Dialog {
    private final ProgressHud hud;
    private View mView;

    ProgressDialog(ProgressHud hud, Context context) {
        super(context);
        this.hud = hud;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        ProgressBackground background = new ProgressBackground(context, hud.mWindowColor, hud.mCornerRadius);
        hud.background = background;
        hud.bg_lout = background;
        hud.container = new FrameLayout(context);
        background.addView(hud.container);
        hud.label = addLabel(background, hud.mLabel);
        hud.details_label = addLabel(background, hud.mDetailsLabel);
        setContentView(background);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(hud.mDimAmount);
        setCancelable(hud.mCancellable);
        setCanceledOnTouchOutside(false);
        showView();
    }

    private TextView addLabel(ProgressBackground parent, String text) {
        TextView label = new TextView(getContext());
        label.setTextColor(Color.WHITE);
        label.setText(text);
        label.setVisibility(text == null ? View.GONE : View.VISIBLE);
        parent.addView(label);
        return label;
    }

    private void showView() {
        if (hud.container == null || mView == null) {
            return;
        }
        hud.container.removeAllViews();
        if (mView.getParent() == null) {
            hud.container.addView(mView);
        }
        if (mView instanceof ProgressIndicator && hud.mMaxProgress > 0) {
            ((ProgressIndicator) mView).setMax(hud.mMaxProgress);
        }
    }

    void setView(View view) {
        mView = view;
        showView();
    }

    /**
     * Only a determinate view shows progress; with auto dismiss on, reaching the maximum closes
     * the HUD.
     */
    void setProgress(int progress) {
        if (mView instanceof ProgressIndicator) {
            ((ProgressIndicator) mView).setProgress(progress);
            if (hud.mIsAutoDismiss && hud.mMaxProgress > 0 && progress >= hud.mMaxProgress) {
                dismiss();
            }
        }
    }
}
