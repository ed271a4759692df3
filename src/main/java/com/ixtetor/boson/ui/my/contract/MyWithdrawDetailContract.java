/*
 * Contract for the withdrawal detail screen. The view gets WithdrawData and the bound WeChat
 * fields, and the presenter covers the WeChat token and profile requests, binding the account and
 * sending a withdrawal.
 */
package com.ixtetor.boson.ui.my.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.my.model.WithdrawData;

public interface MyWithdrawDetailContract {
    interface View extends BaseView<WithdrawData> {

        void reFreshWeChatDate(String bindWxOpenid, String bindWxNick, String bindWxHeadImg);
    }

    interface Presenter {
        void getAccessToken(String appId, String secret, String code, String grantType);

        void getWeChatUserInfo(String accessToken, String openId);

        //绑定微信
        void bindWeChat(String bindWxOpenid, String bindWxNick, String bindWxHeadImg);

        void withdraw(String withdrawAmt, String wccId);
    }
}
