/*
 * Declares the backend's HTTP endpoints as a Retrofit interface whose methods return RxJava
 * Observables. Most methods are form-encoded POSTs to paths relative to the base URL; they send
 * every entry of a string map as a form field and parse the reply into Bean, often typed with a
 * page model. Two GET methods instead take a whole URL and parse the reply directly into
 * AccessToken or WeChatUserInfo, without Bean. NetworkUtil builds the implementation. Nothing is
 * sent until an Observable is subscribed, and each subscription sends its own request.
 */
package com.ixtetor.boson.network.api;

import com.ixtetor.boson.Bean.Bean;
import com.ixtetor.boson.ui.create.model.Create;
import com.ixtetor.boson.ui.create.model.CreateRank;
import com.ixtetor.boson.ui.create.model.EssayInfoData;
import com.ixtetor.boson.ui.create.model.EssayInfoList;
import com.ixtetor.boson.ui.create.model.EssayList;
import com.ixtetor.boson.ui.create.model.EssayVoteEntity;
import com.ixtetor.boson.ui.create.model.LastCreate;
import com.ixtetor.boson.ui.create.model.Renew;
import com.ixtetor.boson.ui.home.model.Banner;
import com.ixtetor.boson.ui.home.model.CollectRank;
import com.ixtetor.boson.ui.home.model.FindList;
import com.ixtetor.boson.ui.home.model.FindModuleMore;
import com.ixtetor.boson.ui.home.model.SellRank;
import com.ixtetor.boson.ui.home.model.StarRank;
import com.ixtetor.boson.ui.my.model.AccessToken;
import com.ixtetor.boson.ui.my.model.ChargePoint;
import com.ixtetor.boson.ui.my.model.InviteFriend;
import com.ixtetor.boson.ui.my.model.TaskRewards;
import com.ixtetor.boson.ui.my.model.WeChatUserInfo;
import com.ixtetor.boson.ui.my.model.WeekGiftRank;
import com.ixtetor.boson.ui.my.model.Withdraw;
import com.ixtetor.boson.ui.my.model.WithdrawData;
import com.ixtetor.boson.ui.my.model.WithdrawRecord;
import com.ixtetor.boson.ui.my.model.WithdrawStatus;
import com.ixtetor.jnwxv.controller.guide.model.Guide;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    //********************************我的页***********************************
    @FormUrlEncoded //选择游客访问 /user/selectuser
    @POST("user/selectuser")
    Observable<Bean> selectVisit(@FieldMap Map<String, String> userMap);

    //获取七牛的token /common/getqiniutoken
    @FormUrlEncoded
    @POST("common/getqiniutoken")
    Observable<Bean> getQiNiuToken(@FieldMap Map<String, String> userMap);

    //周礼物排行 /user/selectlist
    @FormUrlEncoded
    @POST("user/selectlist")
    Observable<Bean<WeekGiftRank>> getWeekGiftRank(@FieldMap Map<String, String> params);

    /**
     * Pairs with loadGuideQuestions below: both post form maps under user/, but this reply is an
     * untyped Bean with no page model.
     */
    @FormUrlEncoded
    @POST("user/guidequestionres") //提交问答 user/guidequestionres
    Observable<Bean> commitQuestions(@FieldMap Map<String, String> params);

    /**
     * Returns a Bean of Guide, the one model here imported from the jnwxv controller package
     * rather than the boson ui or Bean packages.
     */
    @FormUrlEncoded
    @POST("user/guidequestions") //加载问答 user/guidequestions
    Observable<Bean<Guide>> loadGuideQuestions(@FieldMap Map<String, String> params);

    //*******************************创意页******************************

    //举报
    @FormUrlEncoded
    @POST("fan/inform")
    Observable<Bean> reportCommit(@FieldMap Map<String, String> params);

    //收藏或取消收藏 fan/addorcanclecollection
    @FormUrlEncoded
    @POST("fan/addorcanclecollection")
    Observable<Bean> oriCollect(@FieldMap Map<String, String> params);

    //创意排行
    @FormUrlEncoded
    @POST("fan/ranks")
    Observable<Bean<Create>> getCreate(@FieldMap Map<String, String> params);

    //创意排行更多
    @FormUrlEncoded
    @POST("fan/rankmore")
    Observable<Bean<CreateRank>> getCreateRank(@FieldMap Map<String, String> params);

    //创意排行动态
    @FormUrlEncoded
    @POST("fan/allfans")
    Observable<Bean<Renew>> getCreateUpdate(@FieldMap Map<String, String> params);

    //往期创意排行
    @FormUrlEncoded
    @POST("fan/rankpast")
    Observable<Bean<LastCreate>> getLastCreate(@FieldMap Map<String, String> params);

    //收藏
    @FormUrlEncoded
    @POST("projectcartoon/chaseorcancel")
    Observable<Bean> cartoonCollect(@FieldMap Map<String, String> paramsMap);

    //创意评论确认/更多评论页面
    @FormUrlEncoded
    @POST("fan/essaylist")
    Observable<Bean<EssayList>> getEssayList(@FieldMap Map<String, String> paramsMap);

    //单条创意评论投票
    @FormUrlEncoded
    @POST("fan/essayvote")
    Observable<Bean> vote(@FieldMap Map<String, String> paramsMap);

    //单条创意评论投票
    @FormUrlEncoded
    @POST("fan/essayvote")
    Observable<Bean<EssayVoteEntity>> voteResult(@FieldMap Map<String, String> paramsMap);

    //单条评论 评论详情页
    @FormUrlEncoded
    @POST("fan/essayinfo")
    Observable<Bean<EssayInfoData>> getEssayInfo(@FieldMap Map<String, String> paramsMap);

    //单条评论 评论详情页的评论列表
    @FormUrlEncoded
    @POST("fan/essayfanlist")
    Observable<Bean<EssayInfoList>> getEssayFanList(@FieldMap Map<String, String> paramsMap);

    //*******************************发现页******************************
    //首页banner云接口 homepage/findbanners
    @FormUrlEncoded
    @POST("homepage/findbanners")
    Observable<Bean<List<Banner>>> getListBanner(@FieldMap Map<String, String> userMap);

    //首页接口 homepage/find
    @FormUrlEncoded
    @POST("homepage/find")
    Observable<Bean<FindList>> getFindList(@FieldMap Map<String, String> map);

    //更多(像发现界面的像单个接口) homepage/modulebusimore
    @FormUrlEncoded
    @POST("homepage/modulebusimore")
    Observable<Bean<FindModuleMore>> getFindMoreList(@FieldMap Map<String, String> map);

    //明星排行 homepage/finduserrank
    @FormUrlEncoded
    @POST("homepage/finduserrank")
    Observable<Bean<StarRank>> getFindStarRank(@FieldMap Map<String, String> map);

    //收藏排行 homepage/findcollectioncartoonrank
    @FormUrlEncoded
    @POST("homepage/findcollectioncartoonrank")
    Observable<Bean<CollectRank>> getFindCollectRank(@FieldMap Map<String, String> map);

    //销量排行 homepage/findsellcartoonrank
    @FormUrlEncoded
    @POST("homepage/findsellcartoonrank")
    Observable<Bean<SellRank>> getFindSellRank(@FieldMap Map<String, String> map);
    // *******************************获取access_token*****************************

    @GET
    Observable<AccessToken> getAccessToken(@Url String accessTokenUrl);

    // *******************************获取微信用户信息*****************************

    /**
     * 获取微信用户信息
     *
     * @param wxUserInfoUrl 用户信息接口地址
     */
    @GET
    Observable<WeChatUserInfo> getWeChatUserInfo(@Url String wxUserInfoUrl);

    /**
     * 绑定微信 /uc/bindwx
     */
    @FormUrlEncoded
    @POST("uc/bindwx")
    Observable<Bean> bindWeChat(@FieldMap Map<String, String> wxUserInfoMap);


    /**
     * 邀请好友列表 /tk/newinvitefriendlist
     */
    @FormUrlEncoded
    @POST("tk/newinvitefriendlist")
    Observable<Bean<InviteFriend>> getInviteFriend(@FieldMap Map<String, String> map);

    /**
     * 兑换奖励 /tk/exchangereward
     */
    @FormUrlEncoded
    @POST("tk/exchangereward")
    Observable<Bean<TaskRewards>>getRewards(@FieldMap Map<String, String> map);

    /**
     * 获取提现页面数据  /uc/usercoin
     */
    @FormUrlEncoded
    @POST("uc/usercoin")
    Observable<Bean<Withdraw>>getUserWithdraw(@FieldMap Map<String, String> map);

    /**
     * 获取金额列表
     */
    @FormUrlEncoded
    @POST("uc/withdrawamtlist")
    Observable<Bean<ChargePoint>>loadChargePoint(@FieldMap Map<String, String> map);

    /**
     * 获取提现记录  /uc/coinchglist
     */
    @FormUrlEncoded
    @POST("uc/coinchglist")
    Observable<Bean<WithdrawRecord>>getUserWithdrawRecord(@FieldMap Map<String, String> map);
    /**
     * 发起提现申请 /uc/withdrawapp
     */
    @FormUrlEncoded
    @POST("uc/withdrawapp")
    Observable<Bean<WithdrawData>>withdraw(@FieldMap Map<String, String> map);
    /**
     * 查询提现状态  /uc/querytradestatus
     */
    @FormUrlEncoded
    @POST("uc/querytradestatus")
    Observable<Bean<WithdrawStatus>>queryWithdrawStatus(@FieldMap Map<String, String> map);

}
