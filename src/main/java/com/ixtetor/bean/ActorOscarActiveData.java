/*
 * One candidate in ActorOscarActive.oscarActorList. It pairs the actor's nick and account with
 * book details and an int vote total.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ActorOscarActiveData implements Serializable{
    public String actorNick;
    public String bookDetail;
    public String oscarActiveId;
    public String awardWords;
    public int voteTotalNum;
    public String bookTags;
    public String bookAuthor;
    public String headImgUrl;
    public String actorAccount;
    public String bookType;
}
