/*
 * Slides in a full-height panel from the right edge that states how many points watching a branch
 * costs and lets the user confirm. Confirming calls the Listener's UnlockBranch and then dismisses
 * the panel. The static start method constructs and shows the dialog and reports the show to the
 * VdsAgent analytics hooks.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.model.Branch;
import com.ixtetor.view.ProgressPopup;

public class BranchUnlockDialog extends Dialog implements  View.OnClickListener{

    private static final String TAG = BranchUnlockDialog.class.getSimpleName();
    private Activity activity;
    private Listener mlistener;
    private Branch data;
    private String uuid;
    private TextView consumption;
    private TextView content;
    private ProgressPopup mProgressPopup;

    public BranchUnlockDialog(Activity activity, Branch data, String uuid, Listener listener) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.data = data ;
        this.uuid = uuid;
        this.mlistener = listener;
        setCancelable(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_branch_unlock);
        Window dialogWindow = getWindow();
        // Right gravity combined with MATCH_PARENT height and WRAP_CONTENT width docks the panel
        // along the right edge, and clearing the decor padding removes the window's default inset.
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setWindowAnimations(R.style.unlock_dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        // initView must run before initData, which uses the views it finds.
        initView();
        initData();
    }

    private void initView() {
        consumption = (TextView) findViewById(R.id.consumption);
        content = (TextView) findViewById(R.id.content);
    }

    private void initData() {
        consumption.setOnClickListener(this);
        // The cost shown comes from the Branch passed in at construction, read once when the
        // dialog is created.
        content.setText("凑份子小伙伴免费福利~未凑份子的朋友观看本分支剧情需消耗"+data.getUnlockJpoint()+"剧点");
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.consumption:

                // The listener is called before dismiss, and mlistener must be non-null since it
                // is used without a check.
                mlistener.UnlockBranch();
                dismiss();
                break;
        }
    }

    public static BranchUnlockDialog start(Activity activity, Branch data, String uuid, BranchUnlockDialog.Listener listener) {
        BranchUnlockDialog dialog = new BranchUnlockDialog(activity, data, uuid, listener);
        dialog.show();
        // As in the other dialogs, the tracked flag limits this to at most one VdsAgent show call,
        // for the first class that matches.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/BranchUnlockDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/BranchUnlockDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/BranchUnlockDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked
                && VdsAgent.isRightClass("com/ixtetor/dialog/BranchUnlockDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }

    /**
     * Single-method callback, fired only when the consumption view is tapped.
     */
    public interface Listener {
        void UnlockBranch();

    }
}
