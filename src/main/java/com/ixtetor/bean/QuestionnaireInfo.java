/*
 * Serializable questionnaire header, with its settings and status stored as Strings and its
 * questions held in subjectList.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionnaireInfo implements Serializable {
	public String qId;//问卷ID，本题No
	public String enableChange;
	public String questionNum;
	public String endDt;
	public String questionType;
	public String questionTitle;
	public String haveFinished;
	public ArrayList<QuestionsInfo> subjectList;
	public String timeLimit;
}
