/*
 * Describes a response whose Data holds a list of type entries, each with a name, an integer id
 * and an image address. Unlike the other responses here it uses private fields with accessors and
 * no SerializedName annotation.
 */
package com.ixtetor.bean;

import java.util.List;

/**
 * 获取小说类型列表Response
 */
public class ListScrollResponse extends BaseResponse {
  /**
   * Under Gson's default field naming, used for the other responses here, the capitalized name is
   * what matches the JSON key Data, so renaming this field would leave it unfilled.
   */
  private DataBean Data;

  public DataBean getData() {
    return Data;
  }

  public void setData(DataBean Data) {
    this.Data = Data;
  }

  public static class DataBean {
    private List<NovelTypeListBean> novelTypeList;

    public List<NovelTypeListBean> getNovelTypeList() {
      return novelTypeList;
    }

    public void setNovelTypeList(List<NovelTypeListBean> novelTypeList) {
      this.novelTypeList = novelTypeList;
    }

    public static class NovelTypeListBean {
      private String novelType;
      /**
       * An int id reads as 0 when never set, which cannot be told apart from a real id of 0.
       */
      private int ntId;
      private String typeImg;

      public String getNovelType() {
        return novelType;
      }

      public void setNovelType(String novelType) {
        this.novelType = novelType;
      }

      public int getNtId() {
        return ntId;
      }

      public void setNtId(int ntId) {
        this.ntId = ntId;
      }

      public String getTypeImg() {
        return typeImg;
      }

      public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
      }
    }
  }
}
