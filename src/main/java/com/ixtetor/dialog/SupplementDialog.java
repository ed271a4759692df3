/*
 * Shows a non-cancelable dialog that requests a make-up order for one contract and reacts to the
 * server's answer. start builds and shows the dialog. onCreate sizes the window, then initView
 * binds views, wires clicks and sends the request through supplement, and initData starts the
 * loading animation and reveals the close icon after five seconds. The response does one of three
 * things: it credits the returned points to the shared user info and closes, it swaps the loading
 * panel for the content panel on Result 152, or it closes with the server's message. Close
 * dismisses; the appeal button dismisses and opens JpointAppealActivity for the same contract.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.JpointAppealActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import org.json.JSONObject;

public class SupplementDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView ivClose;
    private Button btClose, complaint;
    private ImageView loading;
    private LinearLayout loadingll, contentll;
    private AnimationDrawable rorateAnimation;
    private String contractNo;

    /**
     * The contract number is kept so that the request and the appeal screen get the same value.
     */
    public SupplementDialog(Context context, String contractNo) {
        super(context, R.style.TerribleDialogStyle);
        this.context = context;
        this.contractNo = contractNo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_supplement);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        // Sets the window's width field to the full screen width in pixels, and the zero decor
        // padding lets the content reach both edges.
        wlp.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // initData reads loading and ivClose, which initView binds, so the two calls must stay in
        // this order; initView also sends the request.
        initView();
        initData();
    }


    public void initView() {
        loading = (ImageView) findViewById(R.id.loading);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        complaint = (Button) findViewById(R.id.btn1);
        btClose = (Button) findViewById(R.id.btn2);
        loadingll = (LinearLayout) findViewById(R.id.loadin_ll);
        contentll = (LinearLayout) findViewById(R.id.complaint_contet);
        ivClose.setOnClickListener(this);
        complaint.setOnClickListener(this);
        btClose.setOnClickListener(this);
        supplement(contractNo);
    }

    public void initData() {
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        rorateAnimation = (AnimationDrawable) loading.getDrawable();
        rorateAnimation.start();
        // After 5000 ms the close icon becomes visible whether or not a response has arrived;
        // start disables back-press cancel, so this icon is an on-screen way out.
        ivClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivClose.setVisibility(View.VISIBLE);
            }
        }, 5000);

    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent;
        switch (view.getId()) {
            // The close icon and btn2 share this path: stop the spinner, then dismiss.
            case R.id.iv_close:
            case R.id.btn2:
                rorateAnimation.stop();
                dismiss();
                break;
            // Dismisses first, then opens the appeal screen with the contract number under the
            // "contractNo" extra.
            case R.id.btn1:
                dismiss();
                intent = new Intent(context, JpointAppealActivity.class);
                intent.putExtra("contractNo", contractNo);
                context.startActivity(intent);
                break;
        }

    }

    /**
     * Builds the dialog with back-press cancel off and shows it, which runs onCreate and so sends
     * the request. The VdsAgent checks after show run in order, and setting i to 1 stops the later
     * ones once one matches, so at most one VdsAgent call is made.
     */
    public static SupplementDialog start(Context context, String contractNo) {
        int i = 0;
        SupplementDialog dialog = new SupplementDialog(context, contractNo);
        dialog.setCancelable(false);
        dialog.show();
        if (VdsAgent.isRightClass("com/ixtetor/dialog/SupplementDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/SupplementDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/SupplementDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            i = 1;
        }
        if (i == 0
                && VdsAgent.isRightClass("com/ixtetor/dialog/SupplementDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }

    /**
     * 补单
     */
    public void supplement(String contractNo) {
        // With no network the method returns silently: no request is sent, and the dialog stays on
        // its loading view until closed by hand.
        if (!Util.isNetworkConnected(App.context)) {
            return;
        }
        NetworkTask.Builder builder;
        // Posts the account and token from the shared user info, plus the contract number, to the
        // order/supplement path under App.SERVER_URL.
        builder = new NetworkTask.Builder()
                .direct(App.SERVER_URL + "order/supplement")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("contractNo", contractNo)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject json = new JSONObject(response);
                            // getString throws when Result is missing; the catch below then
                            // dismisses the dialog.
                            String result = json.getString("Result");
                            String desc = json.optString("Desc");
                            JSONObject data = json.optJSONObject("Data");
                            if ("0".equals(result)) {
                                // optInt gives 0 when jPoint is absent. If Data itself is absent,
                                // data is null, so the exception here is caught and the dialog
                                // closes without crediting. Example: a stored jpoint of 100 and a
                                // jPoint of 20 become 120.
                                Integer jPoint = data.optInt("jPoint");
                                App.getUserInfo().setJpoint(App.getUserInfo().getJpoint() + jPoint);
                                ToastUtil.show("补单申请成功");
                                dismiss();
                            } else if ("152".equals(result)) {
                                ivClose.setVisibility(View.VISIBLE);
                                loadingll.setVisibility(View.GONE);
                                contentll.setVisibility(View.VISIBLE);
                            } else {
                                // Any other Result closes the dialog and shows Desc after passing
                                // it through Util.unicode2String.
                                dismiss();
                                ToastUtil.show(Util.unicode2String(desc));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A network failure closes the dialog with no message to the user.
                        dismiss();
                        e.printStackTrace();
                    }
                });
        builder.build().execute();
    }

}
