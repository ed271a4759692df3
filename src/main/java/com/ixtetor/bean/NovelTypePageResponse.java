/*
 * Gson response whose "Data" object carries one page of NovelTypePage entries together with its
 * size counters.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NovelTypePageResponse extends BaseResponse{

  /**
   * Data : {"currentSize":2,"novelList":[{"currentChapterNum":28,"novelCoverImg":"","novelDesc":"一棵柳树挂着我查看外网激情四射","novelName":"报告老板","novelType":"奇幻","updateState":1},{"currentChapterNum":0,"novelCoverImg":"","novelDesc":"奇幻","novelName":"域外","novelType":"","updateState":0}],"pageSize":3}
   * message : 成功
   * success : true
   */

  @SerializedName("Data") public Data data;

  public static class Data {
    /**
     * currentSize : 2
     * novelList : [{"currentChapterNum":28,"novelCoverImg":"","novelDesc":"一棵柳树挂着我查看外网激情四射","novelName":"报告老板","novelType":"奇幻","updateState":1},{"currentChapterNum":0,"novelCoverImg":"","novelDesc":"奇幻","novelName":"域外","novelType":"","updateState":0}]
     * pageSize : 3
     */

    public int currentSize;
    /**
     * In the sample pageSize is 3 while currentSize is 2, matching the two novelList entries, so a
     * page can hold fewer items than pageSize.
     */
    public int pageSize;
    public List<NovelTypePage> novelList;

  }
}
