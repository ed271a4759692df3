/*
 * Mutable holder for one user, grouping login-time fields (token, VIP state, login way, unread
 * counts), profile fields (type, sex, description, address, avatar, balances, follow counts,
 * birthday), WeChat identity, cartoon and actor fields, and client-side flags. Most fields are
 * public and may be read directly. Only bindMobile, sex, birthday, isActor and the three wx fields
 * are private and reachable through accessors alone. Several public fields have no accessors at
 * all, including guideQuestionNo, vipOutDt, msgInfo, needGuide, isManager and the vote fields.
 * Flags such as bindMobile, isActor, isVip and needGuide are strings, not booleans, so callers
 * compare text values.
 */
package com.ixtetor.model;

import com.ixtetor.bean.MsgInfo;

/**
 * 用户个人信息实体
 */
public class JnwUserInfo {
    /**
     * usersn is a primitive int and reads 0 until set, while account, mobile and usernick stay
     * null until assigned.
     */
    public int usersn;
    public String account;
    public String mobile;
    public String usernick;
    public String shareUrl;//分享的URL链接
    /**
     * Because the unbound state is null, test it with "1".equals(getBindMobile()) rather than
     * calling a method on the returned value.
     */
    private String bindMobile;//是否绑定过手机号码 1:是  null:未绑定
    public String guideQuestionNo;//是否需要填写新手问题问卷
    /*登录时用到的字段*/
	public String token;
	/**
	 * vipOutDt is an unparsed string with no accessor, so any date comparison has to parse it at
	 * the call site.
	 */
	public String vipOutDt;//vip过期时间
	public String isVip;//是否是VIP
	public MsgInfo msgInfo ; //消息实体
	public String flag;//是否上传头像成功  0 失败 1 成功
	public String way;//微信登录还是手机登录  wx wc
	public String mobileCode;//微信默认绑定的手机号码
	/**
	 * notread_count, is_read and contents_count are ints, so an unset value reads as 0 and cannot
	 * be told apart from a real zero.
	 */
	public int notread_count;//未读消息数量
	public int is_read;//是否读过相关资讯消息，0为没有读过，1为已经读过
	public String contents;
	public int contents_count;//未读消息数量
    
    /**
     * isAttention is an int, but favouite_nums below is a String, so the follow and favourite
     * counts arrive in different types.
     */
    public int isAttention;     //0:未关注，1:已关注
    public String favouite_nums;

	/*个人信息的字段*/
    public int user_type;
    /**
     * sex is private and defaults to 0 when never set; no constants in this class give its values
     * a meaning.
     */
    private int sex;
    public String u_desc;
    public String address;
    public String imgurl;
    public String writedate;
    
    /**
     * coupon and jpoint are ints, while reward_mount is a String, so combining the running total
     * with jpoint needs a parse first.
     */
    public int coupon;//绘币
    public int jpoint;//收益
    public String reward_mount; // 累计收益
    public int attention_nums;   //关注人数
    public int follower_nums;   //粉丝数
    /**
     * birthday is private text with no format check, so it holds whatever string the setter
     * receives.
     */
    private String birthday;

    /**配置相关*/
    private String isActor;//是否是演员 1:已认证  null:未认证
	/**
	 * The three wx fields are private and stay null until their setters run, so a user who never
	 * linked WeChat returns null from each getter.
	 */
	private String wxOpenId;
	private String wxNick;
	private String wxHeadImg;



	public String getWxOpenId() {
		return wxOpenId;
	}

	public void setWxOpenId(String wxOpenId) {
		this.wxOpenId = wxOpenId;
	}

	public String getWxNick() {
		return wxNick;
	}

	public void setWxNick(String wxNick) {
		this.wxNick = wxNick;
	}

	public String getWxHeadImg() {
		return wxHeadImg;
	}

	public void setWxHeadImg(String wxHeadImg) {
		this.wxHeadImg = wxHeadImg;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public String getMobileCode() {
		return mobileCode;
	}

	public void setMobileCode(String mobileCode) {
		this.mobileCode = mobileCode;
	}

	public int getNotread_count() {
		return notread_count;
	}

	public void setNotread_count(int notread_count) {
		this.notread_count = notread_count;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public int getContents_count() {
		return contents_count;
	}

	public void setContents_count(int contents_count) {
		this.contents_count = contents_count;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public int getUsersn() {
		return usersn;
	}

	public void setUsersn(int usersn) {
		this.usersn = usersn;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getU_desc() {
		return u_desc;
	}

	public void setU_desc(String u_desc) {
		this.u_desc = u_desc;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getCoupon() {
		return coupon;
	}

	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}

	public int getJpoint() {
		return jpoint;
	}

	public void setJpoint(int jpoint) {
		this.jpoint = jpoint;
	}

	public String getReward_mount() {
		return reward_mount;
	}

	public void setReward_mount(String reward_mount) {
		this.reward_mount = reward_mount;
	}

	public int getAttention_nums() {
		return attention_nums;
	}

	public void setAttention_nums(int attention_nums) {
		this.attention_nums = attention_nums;
	}

	public int getFollower_nums() {
		return follower_nums;
	}

	public void setFollower_nums(int follower_nums) {
		this.follower_nums = follower_nums;
	}

	public String getFavouite_nums() {
		return favouite_nums;
	}

	public void setFavouite_nums(String favouite_nums) {
		this.favouite_nums = favouite_nums;
	}

	public int getUser_type() {
		return user_type;
	}

	public void setUser_type(int user_type) {
		this.user_type = user_type;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWritedate() {
		return writedate;
	}

	public void setWritedate(String writedate) {
		this.writedate = writedate;
	}

    /**
     * Nothing in this class computes sortLetters; it stays null until a caller assigns it directly
     * or through setSortLetters.
     */
    public String sortLetters;//显示数据拼音的首字母
    
    /*演员部分的字段*/
    public String cartoonTitle;
    /**
     * cartoonDesc and cartoonCoverUrl, like cartoonTitle, are public and also have accessors, so
     * the field and the getter always give the same value.
     */
    public String cartoonDesc;
    public String cartoonCoverUrl;
    
    /**
     * 以下为自定义内容
     */
    public String needGuide;//判断是否进入引导页  1:否  2:是


    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getCartoonTitle() {
		return cartoonTitle;
	}

	public void setCartoonTitle(String cartoonTitle) {
		this.cartoonTitle = cartoonTitle;
	}

	public String getCartoonDesc() {
		return cartoonDesc;
	}

	public void setCartoonDesc(String cartoonDesc) {
		this.cartoonDesc = cartoonDesc;
	}

	public String getCartoonCoverUrl() {
		return cartoonCoverUrl;
	}

	public void setCartoonCoverUrl(String cartoonCoverUrl) {
		this.cartoonCoverUrl = cartoonCoverUrl;
	}

    public String getBindMobile() {
		return bindMobile;
	}

	public void setBindMobile(String bindMobile) {
		this.bindMobile = bindMobile;
	}

	/**以下内容是自定义字段*/
    public String isManager;

    /**演员管理*/
	public String haveVote;
	/**
	 * voteMsg, voteImgUrl and haveCopy, like haveVote, are public fields with no accessors, and
	 * this class gives none of them a meaning.
	 */
	public String voteMsg;
	public String voteImgUrl;
	public String haveCopy;

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	/**
	 * isActor is private, so its "1"-or-null state is reachable only through this getter and its
	 * setter.
	 */
	public String getIsActor() {
		return isActor;
	}

	public void setIsActor(String isActor) {
		this.isActor = isActor;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
