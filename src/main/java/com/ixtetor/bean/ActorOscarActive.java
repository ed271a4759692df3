/*
 * Serializable data for one vote event: its name, balance and pricing figures, the vote count, a
 * super-vote flag and the candidate actors.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

public class ActorOscarActive implements Serializable{
    public String name;
    public String amount;
    public Integer balance;
    public Integer highestReward;
    public String balanceEnough;
    public Integer price;
    public Integer voteNum;
    public List<ActorOscarActiveData> oscarActorList;
    public String haveSuperVote;
}
