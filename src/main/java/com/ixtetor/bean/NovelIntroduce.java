/*
 * Gson response whose "Data" object carries a novel's introduction: counters, chase and history
 * markers, ids, cover, description, name, type, update state and votes.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NovelIntroduce extends BaseResponse {

  /**
   * Data : {"commentNum":3,"currentChapterNum":6,"isChased":"N","historyChapterNo":"0","rankNo":0,"niId":1,"ncId":5,"novelCoverImg":"[{'cover':'https://tse3-mm.cn.bing.net/th?id=OIP.4FuJIKfPAdBoEPWwMQTfSgHaEK'}]","novelDesc":"荒野求生全鸡叫","novelName":"求生之路","novelType":"开放式结尾","updateState":1,"voteNum":10}
   * message : 成功
   * success : true
   */

  @SerializedName("Data") public Data Data;


  /**
   * Shares its name with the field that holds it, and in expression contexts Java resolves a bare
   * Data to the field, so Data.x names the field's member.
   */
  public static class Data implements Serializable {
    /**
     * commentNum : 3
     * currentChapterNum : 6
     * isChased : N
     * historyChapterNo : 0
     * rankNo : 0
     * niId : 1
     * ncId : 5
     * novelCoverImg : [{'cover':'https://tse3-mm.cn.bing.net/th?id=OIP.4FuJIKfPAdBoEPWwMQTfSgHaEK'}]
     * novelDesc : 荒野求生全鸡叫
     * novelName : 求生之路
     * novelType : 开放式结尾
     * updateState : 1
     * voteNum : 10
     */

    public int commentNum;
    public int currentChapterNum;
    public String isChased;
    public String historyChapterNo;
    public int rankNo;
    public int niId;
    public int ncId;
    public String novelAuthor;
    /**
     * Raw text; in the sample it is an array-style string with single quotes, so it has to be
     * parsed separately.
     */
    public String novelCoverImg;
    public String novelDesc;
    public String novelName;
    public String novelType;
    public int updateState;
    public int voteNum;
  }
}
