/*
 * Holds one album's data as plain fields, each with a getter and a setter, and is Serializable so
 * instances can go through Java serialization whole. Every field, counts and flags included, is a
 * String that starts as null, so callers parse and null-check values themselves; nothing is
 * checked or converted here. AlbumInfo extends this class and adds node and part fields.
 */
package com.ixtetor.model;

import java.io.Serializable;

/**
 * Serialization covers every field below, and a subclass such as AlbumInfo gets them written along
 * with its own.
 */
public class AlbumList implements Serializable{

    private String piId;
    private String mid;
    private String m_usersn;
    private String m_account;
    private String m_name;
    private String m_part_count;
    private String mpid_start;
    private String m_title;
    private String m_desc;
    private String tags;
    /**
     * Counts from play_nums to favorite_nums are text, so a value such as "12" must go through
     * Integer.parseInt before arithmetic, and a null or non-numeric value makes that call throw.
     */
    private String play_nums;
    private String like_nums;
    private String reward_nums;
    private String share_nums;
    private String share_url;
    private String favorite_nums;
    private String is_use;
    private String cover_url;
    private String writetime;
    /**
     * Five separate rank counters, each with its own accessor pair, rather than an array or list.
     */
    private String rank_nums1;
    private String rank_nums2;
    private String rank_nums3;
    private String rank_nums4;
    private String rank_nums5;

    /**
     * Kept apart from reward_nums; the two are set and read independently and nothing here keeps
     * them equal.
     */
    private String reward_count;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getReward_count() {
        return reward_count;
    }

    public void setReward_count(String reward_count) {
        this.reward_count = reward_count;
    }

    /**
     * imgurl and usernick are declared after the first methods but are ordinary fields like the
     * rest.
     */
    private String imgurl;
    private String usernick;

    /**
     * AlbumInfo overrides this pair only to call through to it, so the mid stored here is the one
     * both classes use.
     */
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getM_usersn() {
        return m_usersn;
    }

    public void setM_usersn(String m_usersn) {
        this.m_usersn = m_usersn;
    }

    public String getM_account() {
        return m_account;
    }

    public void setM_account(String m_account) {
        this.m_account = m_account;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getM_part_count() {
        return m_part_count;
    }

    public void setM_part_count(String m_part_count) {
        this.m_part_count = m_part_count;
    }

    public String getMpid_start() {
        return mpid_start;
    }

    public void setMpid_start(String mpid_start) {
        this.mpid_start = mpid_start;
    }

    public String getM_title() {
        return m_title;
    }

    public void setM_title(String m_title) {
        this.m_title = m_title;
    }

    public String getM_desc() {
        return m_desc;
    }

    public void setM_desc(String m_desc) {
        this.m_desc = m_desc;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPlay_nums() {
        return play_nums;
    }

    public void setPlay_nums(String play_nums) {
        this.play_nums = play_nums;
    }

    public String getLike_nums() {
        return like_nums;
    }

    public void setLike_nums(String like_nums) {
        this.like_nums = like_nums;
    }

    public String getReward_nums() {
        return reward_nums;
    }

    public void setReward_nums(String reward_nums) {
        this.reward_nums = reward_nums;
    }

    public String getShare_nums() {
        return share_nums;
    }

    public void setShare_nums(String share_nums) {
        this.share_nums = share_nums;
    }

    public String getFavorite_nums() {
        return favorite_nums;
    }

    public void setFavorite_nums(String favorite_nums) {
        this.favorite_nums = favorite_nums;
    }

    /**
     * A flag held as text, so callers compare strings rather than test a boolean.
     */
    public String getIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    /**
     * Returned exactly as stored; unlike AlbumInfo.getM_part_url, no URL in this class goes
     * through any decoding.
     */
    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    /**
     * Kept in whatever format the setter received; no date parsing or checking happens here.
     */
    public String getWritetime() {
        return writetime;
    }

    public void setWritetime(String writetime) {
        this.writetime = writetime;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    public String getRank_nums1() {
        return rank_nums1;
    }

    public void setRank_nums1(String rank_nums1) {
        this.rank_nums1 = rank_nums1;
    }

    public String getRank_nums2() {
        return rank_nums2;
    }

    public void setRank_nums2(String rank_nums2) {
        this.rank_nums2 = rank_nums2;
    }

    public String getRank_nums3() {
        return rank_nums3;
    }

    public void setRank_nums3(String rank_nums3) {
        this.rank_nums3 = rank_nums3;
    }

    public String getRank_nums4() {
        return rank_nums4;
    }

    public void setRank_nums4(String rank_nums4) {
        this.rank_nums4 = rank_nums4;
    }

    public String getRank_nums5() {
        return rank_nums5;
    }

    public void setRank_nums5(String rank_nums5) {
        this.rank_nums5 = rank_nums5;
    }

    /**
     * piId is declared first, but its accessors come last.
     */
    public String getPiId() {
        return piId;
    }

    public void setPiId(String piId) {
        this.piId = piId;
    }
}
