package com.ixtetor.boson.ui.create.model;

import java.util.List;

/**
 * The fan/rankmore page of a fan-fiction ranking, handed to the ranking views: the ranked works,
 * under the same name as in LastCreate.
 */
public class CreateRank {

    private List<CreatePro> fansRanks;

    public List<CreatePro> getFansRanks() {
        return fansRanks;
    }
}
