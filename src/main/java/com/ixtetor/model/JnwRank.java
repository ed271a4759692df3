/*
 * Serializable ranking row whose id, rank number and five count slots are all strings; the fields
 * are protected, so RankPersonal inherits them along with these accessors.
 */
package com.ixtetor.model;

import java.io.Serializable;

/**
 * 我的收入排行
 */
public class JnwRank implements Serializable {
	
    protected String rid;
    /**
     * rank_no is a different field from the rankNo that RankPersonal declares, so setting one
     * leaves the other unchanged.
     */
    protected String rank_no;
    /**
     * The five rank_nums slots are stored exactly as given, so parse them before comparing, since
     * "9" sorts after "10" as text.
     */
    protected String rank_nums1;
    protected String rank_nums2;
    protected String rank_nums3;
    protected String rank_nums4;
    protected String rank_nums5;
   
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getRank_no() {
		return rank_no;
	}
	public void setRank_no(String rank_no) {
		this.rank_no = rank_no;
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
	
   
}
