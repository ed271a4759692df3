/*
 * One novel in the novelList of NovelTypePageResponse; the sample entries omit several fields,
 * such as niId and novelAuthor, leaving them 0 or null.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class NovelTypePage implements Serializable{
  public String novelName;
  public String novelAuthor;
  public String novelType;
  public String supportRate;
  public String haveUpdateTips;
  public String novelCoverImg;
  public int updateState;
  public int currentChapterNum;
  public int totalChapterNum;
  public int niId;
  public String novelDesc;



}
