/*
 * Lets the user write a reply to the notification identified by the "mnId" extra. The reply is
 * sent to the server, and the result is announced. On a successful response it posts an
 * AskRabbitEvent carrying the id and the text, then closes the screen. The submit button is
 * disabled while a request is in flight and enabled again in both callbacks.
 */
package com.ixtetor.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.databinding.ActivityAskRabbitBinding;
import com.ixtetor.events.AskRabbitEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import de.greenrobot.event.EventBus;

public class AskRabbitActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAskRabbitBinding mBinding;
    private String mnId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data binding routes the layout's clicks to this activity's onClick and exposes the
        // et and submit views used below.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ask_rabbit);
        initToolbar("剧娘");
        mBinding.setOnClick(this);
        mnId = getIntent().getStringExtra("mnId");
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Every click is passed to VdsAgent before dispatch. Only the submit id triggers any work.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.submit:
                replyNotification();
                break;
        }
    }


    private void replyNotification() {
        // The text is trimmed, so input made only of whitespace counts as empty and is rejected
        // with a toast before any request is made.
        final String content = mBinding.et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("请填写消息");
            return;
        }
        // Disabling the button blocks duplicate submissions while the request is pending.
        mBinding.submit.setEnabled(false);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/replynotification")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("mnId", mnId)
                .addParam("userReplyMsg", content)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            mBinding.submit.setEnabled(true);
                            BaseResponse sr = fromJson(response, BaseResponse.class);
                            if (sr.isSuccess()) {
                                toast("发送成功！");
                                // The event carries the same mnId and trimmed text that were sent,
                                // so other listeners can match the reply to its notification
                                // before this screen finishes.
                                EventBus.getDefault().post(new AskRabbitEvent(mnId, content));
                                finish();
                            } else {
                                toast(sr.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mBinding.submit.setEnabled(true);
                        e.printStackTrace();
                        // Volley error types are checked in turn: timeout, no connection, then
                        // server error. Any other exception falls through to a generic message.
                        if (e instanceof TimeoutError) {
                            toast("请求超时了");
                        } else if (e instanceof NoConnectionError) {
                            toast("网络错误，请检查您的网络连接");
                        } else if (e instanceof ServerError) {
                            toast("服务器内部错误");
                        } else {
                            toast("出错啦");
                        }
                    }
                })
                .build()
                .execute();
    }

}
