package com.ixtetor.boson.ui.create.model;

/**
 * One report reason offered for a fan work; informType "2" asks the user to write the reason.
 */
public class ReportCreate {
    private String fiId;
    private String informType;
    private String informContent;

    public String getFiId() {
        return fiId;
    }

    public String getInformType() {
        return informType;
    }

    public String getInformContent() {
        return informContent;
    }
}
