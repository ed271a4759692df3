package com.ixtetor.wxapi;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.adapter.ShardeAdapter;
import com.ixtetor.bean.ShareEvent;
import com.ixtetor.boson.common.util.constance.Constance;
import com.ixtetor.boson.receive.WxBindBroadcastReceiver;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信入口：user_action=auth 或 user_binding 时向微信请求授权，share 时给出分享到好友/朋友圈；
 * 微信的回答经 onResp 处理，授权结果以本地广播发给 WxBindBroadcastReceiver
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static final String CHANGE_TITLE_KEY = "change_title";
    public static final String WITHDRAW_ACTION_WX_BINDING = "com.ixtetor.action.WITHDRAW_ACTION_WX_BINDING";

    private IWXAPI api;
    private String webpageUrl;

    /** 各渠道包的入口各用自己的微信 AppID 与 secret */
    protected String getWxAppId() {
        return Constance.JNW_WX_APPID;
    }

    protected String getWxSecret() {
        return Constance.JNW_WX_SECRET;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getWxAppId(), false);
        api.registerApp(getWxAppId());
        Intent intent = getIntent();
        String binding = intent.getStringExtra("user_binding");
        if ("auth".equals(intent.getStringExtra("user_action")) || binding != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = binding == null ? "login" : binding;
            api.sendReq(req);
        } else if ("share".equals(intent.getStringExtra("user_action"))) {
            setContentView(R.layout.activity_wx_entry);
            webpageUrl = intent.getStringExtra("webpageUrl");
            String title = intent.getStringExtra(CHANGE_TITLE_KEY);
            if (!TextUtils.isEmpty(title)) {
                ((TextView) findViewById(R.id.tv_share_title)).setText(title);
            }
            ((GridView) findViewById(R.id.gv_share)).setAdapter(new ShardeAdapter(this));
        } else {
            api.handleIntent(intent, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * @param flag 0 微信好友，1 朋友圈
     */
    public void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getIntent().getStringExtra("title");
        msg.description = getIntent().getStringExtra("description");
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            Intent intent = new Intent("WITHDRAWBINDING".equals(auth.state) ? WITHDRAW_ACTION_WX_BINDING : LoginActivity.ACTION_WX_LOGIN);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.putExtra(WxBindBroadcastReceiver.WX_APPID, getWxAppId());
                intent.putExtra(WxBindBroadcastReceiver.SECRET, getWxSecret());
                intent.putExtra(WxBindBroadcastReceiver.CODE, auth.code);
            } else {
                intent.putExtra(WxBindBroadcastReceiver.AUTH_RESULT, String.valueOf(resp.errCode));
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtil.show("分享成功");
            setResult(RESULT_OK, new Intent().putExtra("share_result", "success"));
            EventBus.getDefault().post(new ShareEvent(webpageUrl, "success"));
            App.isShareSuccess = true;
        } else {
            ToastUtil.show(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消分享" : "分享失败");
        }
        finish();
    }
}
