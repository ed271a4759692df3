/*
 * Shows a dialog that loads the user's red packet state from the server, lets the user open the
 * packet, and links to the packet details screen. onCreate inflates and binds the layout, then
 * calls Redpacket(). Redpacket()'s reply fills the shared data field, sets the rob button and the
 * status text, builds the invite strip adapter and may start a countdown to the opening time. A
 * rob click dismisses the dialog and calls robredPacket(), which sends data.ureId from that
 * earlier reply. On success it opens RedPacketDetailsActivity with the cash amount and posts a red
 * packet event on EventBus.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.RedPacketDetailsActivity;
import com.ixtetor.bean.Redpacket;
import com.ixtetor.bean.Response.OpenRedPacketResponse;
import com.ixtetor.bean.Response.RedpacketResponse;
import com.ixtetor.databinding.DialogRobRedBinding;
import com.ixtetor.enums.EventType;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CountdownView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RobRedPackageDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so the network callbacks can read resources and colors and start activities.
     */
    public Context context;
    public View.OnClickListener listener;

    private DialogRobRedBinding mBinding;
    private Adapter mAdapter;
    /**
     * Last successful getredpacket payload. robredPacket and the adapter's item count both read
     * it, so both depend on Redpacket() having succeeded first.
     */
    private Redpacket data;

    public RobRedPackageDialog(Context contex, View.OnClickListener listener) {
        super(contex, R.style.TerribleDialogStyle);
        this.context = contex;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rob_red);
        // The content view exists only after setContentView, so binding must come second;
        // setOnClick routes the layout's click bindings to onClick.
        mBinding = DataBindingUtil.bind(findViewById(R.id.content));
        mBinding.setOnClick(this);

        Window window = getWindow();
        // Zero decor padding with MATCH_PARENT width makes the dialog span the screen width, while
        // its height follows the content.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attributes);

        // Runs last because it reads mBinding.
        initData();
    }

    private void initData() {
        Util.assembleIcon(mBinding.toView, "查看大家的手气", R.drawable.ic_look_luck, 9, true);
        // Starts the request that fills the dialog; until it answers, the views show what the
        // layout defines.
        Redpacket();

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to VdsAgent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The dialog closes before the open request is sent, so the result appears as a toast
            // or in the details activity, not in this dialog.
            case R.id.rob:
                dismiss();
                robredPacket();
                break;
            case R.id.dismiss:
                dismiss();
                break;
            case R.id.toView:
                dismiss();
                // Opens the details screen without the CashAmt extra that a successful open adds.
                Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Posts the user's token to uw/getredpacket and applies the reply only when it parses and
     * reports success. Failed requests and exceptions in the handler are only logged.
     */
    public void Redpacket() {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "uw/getredpacket")
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            RedpacketResponse r = GsonUtils.fromJson(response, RedpacketResponse.class);
                            if (r.isSuccess()) {
                                data = r.data;

                                // This text is set whenever ureId is null, but when usedState is
                                // non-null the invite text below overwrites it.
                                if (data.ureId == null) {
                                    mBinding.status.setText("老铁现在还没有红包可以抢,扎心了");
                                }

                                // A null usedState disables the button and hides its label with a
                                // transparent color. It also skips the status text, the invite
                                // strip and the countdown.
                                if (data.usedState == null) {
                                    mBinding.rob.setEnabled(false);
                                    mBinding.rob.setTextColor(context.getResources().getColor(R.color.transparent));
                                } else {
                                    // Only "2" enables the button; "0", "1" and "3" disable it,
                                    // and any other value leaves the button as it was.
                                    switch (data.usedState) {
                                        case "2":
                                            mBinding.rob.setEnabled(true);
                                            mBinding.rob.setTextColor(context.getResources().getColor(R.color.name_Black));
                                            break;
                                        case "0":
                                        case "1":
                                        case "3":
                                            mBinding.rob.setEnabled(false);
                                            mBinding.rob.setTextColor(context.getResources().getColor(R.color.transparent));
                                            break;
                                    }

                                    // Both branches show the same not-enough-invites text when
                                    // redPacketNum is 0. Otherwise, way "2" shows only the packet
                                    // count, while any other way also shows inviteNum.
                                    if ("2".equals(data.way)) {
                                        if (data.redPacketNum == 0) {
                                            mBinding.status.setText("你邀请的好友不够哦,暂时抢不了");
                                        } else {
                                            mBinding.status.setText("被邀请的好友可抢" + data.redPacketNum + "次红包");
                                        }
                                    } else {
                                        if (data.redPacketNum == 0) {
                                            mBinding.status.setText("你邀请的好友不够哦,暂时抢不了");
                                        } else {
                                            mBinding.status.setText("你邀请" + data.inviteNum + "个好友可抢" + data.redPacketNum + "次红包");
                                        }
                                    }

                                    // The strip has data.limitNum slots and marks the first
                                    // inviteNum of them; see Adapter.
                                    mAdapter = new Adapter(data.inviteNum);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    mBinding.recyclerView.setLayoutManager(layoutManager);
                                    mBinding.recyclerView.setAdapter(mAdapter);

                                    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String start = System.currentTimeMillis() + "";
                                    // Appending "000" multiplies openStartDt by 1000 as text, so
                                    // 1500000000 becomes 1500000000000, the same scale as
                                    // currentTimeMillis.
                                    String end = data.openStartDt + "" + "000";
                                    long daysD = 0;
                                    try {
                                        // Both times are formatted and parsed back at whole-second
                                        // precision, so the difference is a multiple of 1000 ms. A
                                        // start of 12:00:30 with now at 12:00:00.400 gives 30000.
                                        // If parsing fails, daysD stays 0 and the countdown row is
                                        // hidden.
                                        Date begin = dfs.parse(TimeUtil.getDateTimeByMillisecond(start, "yyyy-MM-dd HH:mm:ss"));
                                        Date end2 = dfs.parse(TimeUtil.getDateTimeByMillisecond(end, "yyyy-MM-dd HH:mm:ss"));
                                        long differenceTime = end2.getTime() - begin.getTime();
                                        daysD = differenceTime;
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Only a future opening time shows the countdown. When it
                                    // ends, the listener enables rob and restores its black label,
                                    // whatever usedState set.
                                    if (daysD > 0) {
                                        mBinding.timeLl.setVisibility(View.VISIBLE);
                                        mBinding.countdownView.start(daysD);
                                        //监听到倒计时结束回调
                                        mBinding.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                            @Override
                                            public void onEnd(CountdownView cv) {
                                                ToastUtil.show("时间到开抢");
                                                mBinding.timeLl.setVisibility(View.GONE);
                                                mBinding.rob.setEnabled(true);
                                                mBinding.rob.setTextColor(context.getResources().getColor(R.color.name_Black));
                                            }
                                        });
                                    } else {
                                        mBinding.timeLl.setVisibility(View.GONE);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Needs data from a successful Redpacket() call, since it sends data.ureId. Without a
     * connection it shows the network error toast and sends nothing.
     */
    public void robredPacket() {
        if (!Util.isNetworkConnected(context)) {
            ToastUtil.show(context.getResources().getString(R.string.network_error));
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "uw/openredpacket")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("ureId", data.ureId + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            OpenRedPacketResponse r = GsonUtils.fromJson(response, OpenRedPacketResponse.class);
                            if (r.isSuccess()) {
                                dismiss();
                                Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                                // The cash amount travels as the CashAmt extra; the event carries
                                // data.redPacketNum as loaded when the dialog opened.
                                intent.putExtra("CashAmt", r.data.redPacketCashAmt);
                                context.startActivity(intent);
                                EventBus.getDefault().post(EventType.EVENT_TYPE_REDPACKAGE.setObject(data.redPacketNum));
                            } else {
                                // A refusal from the server shows the server's own message.
                                ToastUtil.show(r.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A network or server error after the connectivity check is reported with
                    // the network error toast.
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(context.getResources().getString(R.string.network_error));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Draws data.limitNum slots and marks the first number of them, where number is inviteNum.
     * With inviteNum 2 and limitNum 5, positions 0 and 1 get the pressed invitation icon and
     * positions 2 to 4 keep the default.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private int number;

        private Adapter(int number) {
            this.number = number;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_rob_redpacgage_num, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Read from data on each call, so the count follows the payload the adapter was built
            // from.
            return data.limitNum;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView image;
            private Drawable defaultImage;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                // Captured from the freshly inflated view before any bind changes it, so it is the
                // layout's own image.
                defaultImage = image.getDrawable();
            }

            /**
             * Holders are recycled, so each bind first restores the image the layout inflated
             * with. The loop sets the same image again on each pass.
             */
            public void bind(int position) {
                image.setImageDrawable(defaultImage);
                // With zero invites, every slot keeps the default image.
                if (number != 0) {
                    if (position < number) {
                        for (int i = 0; i < number; i++) {
                            image.setImageResource(R.drawable.ic_invitation_pressed);
                        }
                    }
                }
            }
        }
    }

}
