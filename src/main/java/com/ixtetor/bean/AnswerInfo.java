/*
 * One answer option, with its text and how many chose it.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class AnswerInfo implements Serializable {
    public String optionNo;
    public String subjective;
    public String optionDesc;
    public int choicedNum;
}
