package com.ixtetor.boson.ui.create.model;

import java.util.List;

/**
 * One page of calls for submissions.
 */
public class EssayList {
    private int pageSize;
    private int currentSize;
    private List<EssayInfo> essayList;

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public List<EssayInfo> getEssayList() {
        return essayList;
    }
}
