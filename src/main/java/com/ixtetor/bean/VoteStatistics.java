/*
 * Serializable poll state with string flags and dates plus a list of AnswerInfo options; each flag
 * is text, so callers compare it rather than reading a boolean.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

public class VoteStatistics implements Serializable {
	
	public String questionId;
	public String questionType;
	public String timeLimit;
	public String enableChange;
	public String currentDt;
	public String showResult;
	public String haveExpired;
	public String haveFinished;
	public String endDt;
	public List<AnswerInfo> subjectOptionList;
	
}
