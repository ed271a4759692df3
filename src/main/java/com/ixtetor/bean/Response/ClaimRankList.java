package com.ixtetor.bean.Response;

import java.io.Serializable;

/**
 * Mixes int and String fields; missing int keys read as 0, missing Strings as null.
 */
public class ClaimRankList implements Serializable {

    public String claimAccount;//领取作者的登录账号
    public String claimHeadImg;//领取作者的头像
    public String coverUrl;//领取影片的封面
    public String haveUpdateTips;//更新提示
    public int niId;//影片id
    public String novelDesc;//影片描述
    public String novelName;//影片名称
    public String novelType;//影片类型
    /**
     * Zero can mean either a missing rank or a real zero.
     */
    public int rankNo;
    public int recentlyBoxOffice;//近期票房
    public int totalBoxOffice;//总票房

}
