/*
 * Contract for the WeChat withdraw screen. It has the same WeChat token, profile and binding calls
 * as the detail contract, but the view gets TaskRewards and the presenter claims rewards by tiId.
 */
package com.ixtetor.boson.ui.my.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.my.model.TaskRewards;

public interface WeChatWithdrawContract {
    interface View extends BaseView<TaskRewards> {

        void reFreshWeChatDate(String bindWxOpenid, String bindWxNick, String bindWxHeadImg);
    }

    interface Presenter {
        void getAccessToken(String appId, String secret, String code, String grantType);

        void getWeChatUserInfo(String accessToken, String openId);

        //绑定微信
        void bindWeChat(String bindWxOpenid, String bindWxNick, String bindWxHeadImg);

        void getRewards(String tiId);
    }
}
