/*
 * Shows a confirmation dialog for one NovelCapter and, once confirmed, asks the server to mark
 * that novel as chased. The close icon only dismisses, the cancel text also finishes the host
 * activity, and the confirm text calls chase, which sends account, token, the novel's niId and
 * action Y. A reply with result "0" posts two EventBus events, finishes the activity and
 * dismisses. Any other result, or a network failure, shows a toast and leaves the dialog open.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.NovelCapter;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.events.ChangeChaseNovelEvent;
import com.ixtetor.events.ChaseNovelEvent;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

public class AddNovelDialog extends Dialog {
    private TextView mTvCancel;
    private TextView mTvSure;
    private ImageView mIvClose;

    private Activity activity;
    /**
     * Only its niId is read, inside chase, so a null value throws when confirm is pressed.
     */
    private final NovelCapter list;

    public AddNovelDialog(Activity activity, NovelCapter data) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
        this.list = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addnovel);
        Window window = getWindow();
        // Removing the decor padding lets the match-parent width set below reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mIvClose = (ImageView) findViewById(R.id.close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel closes the whole host screen, not only the dialog.
                activity.finish();
                dismiss();
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                chase();
            }
        });
    }

    private void chase() {
        // With no network, nothing is sent and no message is shown, and the dialog stays open.
        if (Util.isNetworkConnected(activity)) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "novel/chaseornot")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("niId", "" + list.niId)
                    .addParam("action", "Y")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);
                            // The parsed response is used without a null check. Only the exact
                            // string "0" counts as success.
                            if("0".equals(sr.getResult())){
                                // Subscribers receive the novel's niId together with false; the
                                // second event carries no data.
                                EventBus.getDefault().post(new ChaseNovelEvent(list.niId, false));
                                EventBus.getDefault().post(new ChangeChaseNovelEvent());
                                activity.finish();
                                dismiss();
                            }else {
                                // The server's description goes through Util.unicode2String before
                                // it is shown.
                                ToastUtil.show(Util.unicode2String(sr.getDesc()));
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // The fixed message means the operation failed and the user should
                            // retry later.
                            ToastUtil.show("操作失败，请稍候重试");
                        }
                    }).build().execute();
        }

    }
}
