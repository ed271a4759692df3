/*
 * Shows a bottom action sheet with reply, report, delete and cancel. Two constructor and start()
 * pairs fill different fields. One takes pcId and type; the other takes pliId and dramaCircle and
 * leaves the rest null. initView hides reply and delete for "link" items, and otherwise shows
 * delete only to administrators. onClick then either hands the click to the caller's listener or
 * opens ReportActivity with a mode string. The start factories show the dialog and report that
 * show to GrowingIO.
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
import com.ixtetor.activity.ReportActivity;
import com.ixtetor.jnwtv.AppContext;

public class ReportDialog extends Dialog implements View.OnClickListener {

    private TextView reply;
    private TextView reportTv;
    private TextView cancel;
    private TextView deleteTv;
    private Activity activity;
    private View.OnClickListener listener;
    private String pcId;
    private String pliId;
    private String dramaCircle;
    private String type;

    /**
     * pliId and dramaCircle stay null here, so the sheet is never treated as a link item.
     */
    public ReportDialog(Activity context,String pcId,View.OnClickListener listener,String type) {
        super(context, R.style.ActionSheetDialogStyle);
        this.pcId = pcId;
        this.activity = context;
        this.listener = listener;
        this.type = type;
        setCancelable(true);
    }

    /**
     * pcId and type stay null here, so a delete tap always opens ReportActivity instead of calling
     * the listener.
     */
    public ReportDialog(Activity context, View.OnClickListener listener,String pliId,String dramaCircle) {
        super(context, R.style.ActionSheetDialogStyle);
        this.pliId = pliId;
        this.activity = context;
        this.listener = listener;
        this.dramaCircle=dramaCircle;
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);

        Window window = getWindow();
        // Pinning to the bottom with MATCH_PARENT width below makes the dialog sit as a full-width
        // sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initView();
        initData();
    }

    private void initView() {
        reply = (TextView)findViewById(R.id.reply);
        reportTv = (TextView)findViewById(R.id.report);
        cancel=(TextView) findViewById(R.id.cancel);
        deleteTv=(TextView)findViewById(R.id.delete);

        // Comparing from the literal keeps this null-safe for the first constructor, where
        // dramaCircle is null.
        if("link".equals(dramaCircle)){
            reply.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
        }else {
            reply.setVisibility(View.VISIBLE);
            deleteTv.setVisibility(View.VISIBLE);
            // Overrides the line above: delete stays visible only when the stored administrator
            // flag equals "Y".
            deleteTv.setVisibility("Y".equals(AppContext.getAdministrator(activity)) ? View.VISIBLE : View.GONE);
        }
    }

    private void initData() {
        reply.setOnClickListener(this);
        reportTv.setOnClickListener(this);
        cancel.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.delete:
                // type is set only by the first constructor, so only that path can hand deletion
                // to the caller.
                if(type != null && "comment".equals(type)) {
                    listener.onClick(v);
                }else{
                    ReportActivity.start(activity,pcId,pliId,"delete");
                }
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.reply:
                // The sheet closes before the listener runs, so a reply screen the listener opens
                // is not covered by it.
                dismiss();
                listener.onClick(v);
                break;
            case R.id.report:
                // Link items (dramaCircle "link") use the link report; everything else falls
                // through to the normal report.
                if ("link".equals(dramaCircle)){
                    // pcId is passed as null for link reports.
                    ReportActivity.start(activity,null,pliId,"link");
                }else {
                    ReportActivity.start(activity, pcId, pliId, "report");
                }

                dismiss();
                break;
        }
    }

    public static ReportDialog start(Activity activity,String tbId,View.OnClickListener listener,String type){
        ReportDialog dialog = new ReportDialog(activity, tbId,listener,type);
        // Outside taps do not close the sheet; the constructor's setCancelable(true) still lets
        // the back key close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        trackShow(dialog);
        return dialog;
    }

    public static ReportDialog start(Activity activity, View.OnClickListener listener, String pliId, String dramaCircle){
        // Same show sequence as the other factory, for the pliId and dramaCircle form.
        ReportDialog dialog = new ReportDialog(activity,listener,pliId,dramaCircle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        trackShow(dialog);
        return dialog;
    }

    // GrowingIO tracking of the show() call
    private static void trackShow(ReportDialog dialog){
        // tracked ensures that at most one VdsAgent show call runs, trying the candidate types in
        // order.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/ReportDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/ReportDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/ReportDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/ReportDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }
}
