/*
 * One two-row dialog serves two jobs, chosen by constructor. As a gender picker, its rows call
 * setSex(1) or setSex(0) on the host AmendUserInfoActivity. As a moderator sheet, its rows read
 * delete and cancel, and delete sends a comment-removal request keyed by plcId or a reply-removal
 * request keyed by pcrId. On Result "0" it toasts, posts a DeleteCommentEvent on the default
 * EventBus and dismisses; any other result, a parse error or a network failure also dismisses. Row
 * listeners are attached only in showGenderDialog, so the dialog must be shown through it.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.user.AmendUserInfoActivity;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GenderDialog extends Dialog {
    private Activity activity;
    private TextView sex1;
    private TextView sex2;
    /**
     * type true selects comment-deletion mode in the first constructor; the second constructor
     * leaves it false and relies on pcrId instead.
     */
    private boolean type;
    private String plcId;
    /**
     * pliId is not a request parameter; it is only logged and carried in the posted
     * DeleteCommentEvent.
     */
    private String pliId;

    public GenderDialog(Activity activity,boolean type,String plcId,String pliId) {
        super(activity, R.style.InputDialogStyle);
        this.activity=activity;
        this.type=type;
        this.plcId=plcId;
        this.pliId=pliId;
        setCancelable(true);
    }
    private String pcrId;  //回复
    /**
     * deleteIndex is passed unchanged in the reply-deletion event.
     */
    private int deleteIndex;
    public GenderDialog(Activity activity,String pcrId,int deleteIndex,String pliId) {
        super(activity, R.style.InputDialogStyle);
        this.activity=activity;
        this.pcrId=pcrId;
        this.pliId=pliId;
        this.deleteIndex=deleteIndex;
        setCancelable(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sex_choise_dialog);
        getWindow().getAttributes().width= activity.getResources().getDisplayMetrics().widthPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        initView();

    }

    private void initView() {
        sex1= (TextView) findViewById(R.id.sex1);
        sex2= (TextView) findViewById(R.id.sex2);
        // This is the same test the second row's handler uses: either deletion mode relabels the
        // rows and greys the second one, otherwise the layout's own labels stay.
        if(type == true || pcrId != null){
            sex1.setText("删除");
            sex2.setText("取消");
            sex2.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
        }

    }

    /**
     * show() runs onCreate on the first show, which finds sex1 and sex2. The listeners below need
     * those views, so they are attached after show; showing the dialog any other way leaves both
     * rows without click handlers. The activity parameter is unused, since the handlers use the
     * constructor's activity.
     */
    public void showGenderDialog(Activity activity) {
        this.show();
        boolean shown = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/GenderDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/GenderDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/GenderDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/GenderDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
        sex1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Comment deletion needs both type and plcId; otherwise a non-null pcrId means
                // reply deletion. With neither, the tap is a gender choice, which requires the
                // activity to be an AmendUserInfoActivity or the cast throws ClassCastException.
                if(type == true && plcId != null){
                    managerdeletecomment();
                }else if(pcrId != null) {
                    managerdeletecommentreply();
                }else {
                    ((AmendUserInfoActivity)activity).setSex(1);
                }
            }
        });
        sex2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel in either deletion mode only dismisses; the gender picker sets 0 without
                // dismissing here.
                if(type == true || pcrId != null) {
                    dismiss();
                }else {
                    ((AmendUserInfoActivity)activity).setSex(0);
                }
            }
        });
    }
    public void managerdeletecomment() {
        Log.e("===============","======Dialog======"+pliId);
        NetworkTask task = new NetworkTask.Builder()
                .direct(App.SERVER_URL + "chat/managerdeletecomment")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("plcId",plcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Result "0" is the only success value; Desc holds the server message
                            // and goes through Util.unicode2String before it is toasted.
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(result)) {
                                ToastUtil.show("删除成功");
                                // The two-argument event identifies a top-level comment by plcId,
                                // while the reply path uses the three-argument form with
                                // deleteIndex.
                                EventBus.getDefault().post(new DeleteCommentEvent(plcId,pliId));
                                dismiss();
                            } else {
                                ToastUtil.show(Util.unicode2String(desc));
                                dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismiss();
                        }
                    }

                    // A failure only logs and closes, so the user sees no toast on a network
                    // error.
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        dismiss();
                    }
                })
                .build();

        task.execute();
    }
    /**
     * 删除回复
     */
    public void managerdeletecommentreply() {
        NetworkTask task = new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/managerdeletecommentreply")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pcrId",pcrId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(result)) {
                                ToastUtil.show("删除成功");
                                // Here the dialog is dismissed before the event is posted, the
                                // reverse of the order in the comment path.
                                dismiss();
                                EventBus.getDefault().post(new DeleteCommentEvent(pcrId,pliId,deleteIndex));
                            } else {
                                ToastUtil.show(Util.unicode2String(desc));
                                dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        dismiss();
                    }
                })
                .build();

        task.execute();
    }
}
