/*
 * Response body whose JSON key "Data", with a capital D, is read by Gson into a NovelCapter.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class NovelChapterResponse extends BaseResponse {
  @SerializedName("Data") public NovelCapter data;
}
