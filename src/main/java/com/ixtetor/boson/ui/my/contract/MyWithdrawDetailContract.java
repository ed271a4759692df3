package com.ixtetor.boson.ui.my.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.my.model.WithdrawData;

/**
 * Withdrawal detail: get an access token, read the WeChat user info, bind the account, then
 * withdraw.
 */
public interface MyWithdrawDetailContract {
    interface View extends BaseView<WithdrawData> {

        /**
         * Called once WeChat user info is known, so the view can show the nickname and keep the
         * openId.
         */
        void reFreshWeChatDate(String apiKey, String openId, String nickName);
    }

    interface Presenter {
        void getAccessToken(String appId, String secret, String apiKey, String login);

        void getWeChatUserInfo(String apiKey, String accessToken);

        //绑定微信
        void bindWeChat(String memberId, String unionId, String openId);

        void withdraw(String amount, String bandStatus);
    }
}
