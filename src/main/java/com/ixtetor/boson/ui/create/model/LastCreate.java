/*
 * Holds one past ranking: an id, a period description and a CreatePro list, which is null until
 * set. Because CreatePro compares by numeric rankNo, that list can be sorted into rank order,
 * provided every rankNo parses.
 */
package com.ixtetor.boson.ui.create.model;

import java.util.List;

public class LastCreate {

    private String pastRankId;
    private String periodsDesc;

    public String getPeriodsDesc() {
        return periodsDesc;
    }

    public void setPeriodsDesc(String periodsDesc) {
        this.periodsDesc = periodsDesc;
    }

    public String getPastRankId() {
        return pastRankId;
    }

    public void setPastRankId(String pastRankId) {
        this.pastRankId = pastRankId;
    }

    public List<CreatePro> getFansRanks() {
        return fansRanks;
    }

    public void setFansRanks(List<CreatePro> fansRanks) {
        this.fansRanks = fansRanks;
    }

    private List<CreatePro> fansRanks;
}
