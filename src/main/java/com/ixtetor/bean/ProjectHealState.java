/*
 * Funding status code plus current and total amounts, all as text.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ProjectHealState implements Serializable {
    private String healState;
    private String capitalCurrent;
    private String projectCapitalTotal;

    public String getHealState() {
        return healState;
    }

    public void setHealState(String healState) {
        this.healState = healState;
    }

    public String getCapitalCurrent() {
        return capitalCurrent;
    }

    public void setCapitalCurrent(String capitalCurrent) {
        this.capitalCurrent = capitalCurrent;
    }

    /**
     * Parse both amounts before computing progress; a total of "0" makes integer division throw
     * ArithmeticException, while double division gives Infinity or NaN.
     */
    public String getProjectCapitalTotal() {
        return projectCapitalTotal;
    }

    public void setProjectCapitalTotal(String projectCapitalTotal) {
        this.projectCapitalTotal = projectCapitalTotal;
    }
}
