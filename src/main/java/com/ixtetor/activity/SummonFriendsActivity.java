/*
 * Shows the user's own invite code, accepts another user's code for a reward and opens a
 * red-packet dialog. onCreate binds the layout, registers on EventBus and calls Queryinvitecode.
 * Its reply sets inviteCode and decides which of the input row, invitation content, red-packet
 * views and rule rows are visible. A receive click checks the typed code and calls
 * acceptinvitation; a copy click puts inviteCode on the clipboard. Both requests expect JSON with
 * Result, Desc and Data, where Result "0" means success. Red-packet events update the count text
 * until onDestroy unregisters.
 */
package com.ixtetor.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.databinding.ActivitySummonFriendsBinding;
import com.ixtetor.dialog.RobRedPackageDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.model.Queryinvitecode;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SummonFriendsActivity  extends BaseActivity implements View.OnClickListener {


    /**
     * Set once in onCreate; the network callbacks and the event handler write to its views.
     */
    ActivitySummonFriendsBinding mBinding;
    /**
     * The user's own code, filled by Queryinvitecode. Until then it is null: the copy case relies
     * on the isNotBlank check, and the receive case's equalsIgnoreCase never matches it.
     */
    private String inviteCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_summon_friends);
        // Hands this activity to the layout binding as its click listener, so views wired to it in
        // the layout reach onClick.
        mBinding.setOnClick(this);
        initToolbar("召唤好友赚代金券");

        // Paired with unregister in onDestroy; without that pairing the bus would keep holding,
        // and delivering to, a destroyed activity.
        EventBus.getDefault().register(this);

        // The query runs asynchronously, so the views keep their layout defaults until the reply
        // arrives.
        Queryinvitecode();
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        // Reports the click to the analytics agent before the switch handles it.
        VdsAgent.onClick(this, view);

        switch (view.getId()) {
            case R.id.receive:

                String code = mBinding.inputCode.getText().toString().trim();
                // Blank input is refused first, then the user's own code in any letter case. For
                // example, with an own code of AB12, an input of ab12 is refused; only other codes
                // are sent.
                if (!Util.isNotBlank(code)) {
                    toast("邀请码不能为空");
                    return;
                }
                if (code.equalsIgnoreCase(inviteCode)) {
                    toast("不能使用自己的兑换码哦~");
                    return;
                }

                acceptinvitation(code);

                break;
            case R.id.copy:
                if (!Util.isNotBlank(inviteCode)) {
                    break;
                }
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(inviteCode);
                toast("邀请码复制成功");
                break;
            case R.id.rob_red_packet:

                RobRedPackageDialog dialog = new RobRedPackageDialog(this, this);
                dialog.show();
                // Report the shown window to the analytics agent by its actual type
                boolean reported = false;
                // The checks run in order and reported stops the later ones, so at most one report
                // call is made for this dialog.
                if (VdsAgent.isRightClass("com/ixtetor/dialog/RobRedPackageDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    reported = true;
                }
                if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/RobRedPackageDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    reported = true;
                }
                if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/RobRedPackageDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    reported = true;
                }
                if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/RobRedPackageDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
                break;
        }

    }

    /**
     * Posts account, token and device id to user/queryinvitecode and fills the screen from the
     * reply. Unlike acceptinvitation, it does not check connectivity first, and a failure is only
     * printed.
     */
    public void Queryinvitecode() {

        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/queryinvitecode")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("clientDeviceNo", Util.appUniqueID(App.context))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {

                        Log.e("=============", "==========response===" + response);

                        try {
                            JSONObject json = new JSONObject(response);
                            // optString yields an empty string for a missing key, so a reply
                            // without Result takes the else branch and shows Desc.
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");

                            if ("0".equals(result)) {
                                // getJSONObject throws if Data is missing; the catch below then
                                // leaves the screen unchanged.
                                JSONObject jsonObject = json.getJSONObject("Data");

                                Queryinvitecode data = JsonUtil.Json2T(jsonObject.toString(), Queryinvitecode.class);
                                inviteCode = data.inviteCode;
                                mBinding.code.setText(inviteCode);

                                // Only "N" shows the input row; any other value, null included,
                                // shows the invitation content instead.
                                if ("N".equals(data.isInvited)) { // 输入框
                                    mBinding.inputCodeLl.setVisibility(View.VISIBLE);
                                    mBinding.invitationContent.setVisibility(View.GONE);
                                } else {
                                    mBinding.inputCodeLl.setVisibility(View.GONE);
                                    mBinding.invitationContent.setVisibility(View.VISIBLE);
                                }

                                // Only "Y" shows the red-packet views and sets the invitation
                                // text; otherwise that text keeps whatever it had.
                                if ("Y".equals(data.redPacketSwitch)) {  // 是否开启红包活动
                                    mBinding.robRebPacketTips.setVisibility(View.VISIBLE);
                                    mBinding.robRedPacket.setVisibility(View.VISIBLE);
                                    mBinding.invitation.setText(data.redPacketMsg);

                                } else {
                                    mBinding.robRebPacketTips.setVisibility(View.GONE);
                                    mBinding.robRedPacket.setVisibility(View.GONE);
                                }


                                // Clearing first keeps a repeated query from duplicating rule
                                // rows. A null list skips this block and leaves the old rows in
                                // place.
                                if (data.activeRule != null) {
                                    mBinding.activeRule.removeAllViews();

                                    for (int i = 0; i < data.activeRule.size(); i++) {
                                        // Inflating against the container with attachToRoot false
                                        // gives the row the container's layout params, and addView
                                        // then attaches it exactly once.
                                        View view = getLayoutInflater().inflate(R.layout.layout_active_rule, mBinding.activeRule, false);
                                        TextView text = (TextView) view.findViewById(R.id.text);
                                        text.setText(data.activeRule.get(i));
                                        mBinding.activeRule.addView(view);
                                    }
                                }

                            } else {

                                toast(Util.unicode2String(desc));
                            }

                        } catch (Exception e) {
                            // Parse errors and missing fields are only printed; the user sees no
                            // message.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed request is only printed, so the screen keeps its defaults and
                        // inviteCode stays unset.
                        e.printStackTrace();
                    }


                }).build().execute();

    }


    /**
     * The parameter shadows the inviteCode field, so the code typed by the user is sent, not the
     * user's own. Without a connection it shows the network error and sends nothing.
     */
    public void acceptinvitation(final String inviteCode) {

        if (!Util.isNetworkConnected(this)) {
            toast(getResources().getString(R.string.network_error));
            return;
        }

        new NetworkTask.Builder().direct(App.SERVER_URL + "user/acceptinvitation")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("inviteCode", inviteCode)
                .addParam("clientDeviceNo", Util.appUniqueID(App.context))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {

                        try {

                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            final String desc = json.optString("Desc");

                            // Result "0" and "5122" both grant a reward; any other value shows
                            // Desc.
                            if ("0".equals(result)) {

                                JSONObject data = json.optJSONObject("Data");
                                // optInt gives 0 for a missing key. If Data itself is missing,
                                // optJSONObject returns null and the catch below absorbs the
                                // resulting failure.
                                int rewardJPoint = data.optInt("rewardJPoint");
                                int jpoint = data.optInt("jPoint");

                                toast(rewardJPoint + "代金券领取成功");
                                // Hands the new jPoint total from the reply to syncJpoint.
                                syncJpoint(jpoint);

                                // Hides the input row, matching what Queryinvitecode shows when
                                // isInvited is not "N".
                                mBinding.inputCodeLl.setVisibility(View.GONE);
                                mBinding.invitationContent.setVisibility(View.VISIBLE);

                            } else if ("5122".equals(result)) {
                                // Code "5122" also hides the red-packet views and does not call
                                // syncJpoint. The reward toast shows at once and Desc follows 3000
                                // ms later.
                                JSONObject data = json.optJSONObject("Data");
                                int rewardJPoint = data.optInt("rewardJPoint");

                                mBinding.inputCodeLl.setVisibility(View.GONE);
                                mBinding.invitationContent.setVisibility(View.VISIBLE);
                                mBinding.robRebPacketTips.setVisibility(View.GONE);
                                mBinding.robRedPacket.setVisibility(View.GONE);
                                toast(rewardJPoint + "代金券领取成功");

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(Util.unicode2String(desc));
                                    }
                                }, 3000);

                            } else {

                                toast(Util.unicode2String(desc));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }).build().execute();


    }


    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. The event
     * object is unboxed to an int and one is subtracted, so an object of 3 shows a count of 2, and
     * 1 or less shows the empty message.
     */
    public void onEventMainThread(EventType event) {


        if (EventType.EVENT_TYPE_REDPACKAGE == event) {
            int num = (int) event.getObject() - 1;
            if (num <= 0) {
                mBinding.invitation.setText("还没有红包可以抢哦!");
            } else {
                mBinding.invitation.setText("你当前有" + num + "个红包可以抢!");
            }

        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops red-packet events from reaching the views of
        // a finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
