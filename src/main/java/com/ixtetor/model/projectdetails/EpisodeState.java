/*
 * Serializable grouping of three status lists, health, actor and play, that FirstEpisodeInfo holds
 * per entry.
 */
package com.ixtetor.model.projectdetails;

import java.io.Serializable;
import java.util.List;

/**
 * 状态列表
 */

public class EpisodeState implements Serializable {

    /**
     * 健康状态
     */
    private List<HealState> healState;
    /**
     * 演员表现状态
     */
    private List<ActorState> actorState;
    /**
     * 播放状态
     */
    private List<PlayState> playState;

    /**
     * Getters hand back the very list object that was set, not a copy, so a caller that edits it
     * changes this object too; an unset list is null, not empty.
     */
    public List<HealState> getHealState(){
        return healState;
    }

    public void setHealState(List<HealState> healState){
        this.healState = healState;
    }


    public List<ActorState> getActorState(){
        return actorState;
    }

    public void setActorState(List<ActorState> actorState){
        this.actorState = actorState;
    }


    public List<PlayState> getPlayState(){
        return playState;
    }

    public void setPlayState(List<PlayState> playState){
        this.playState = playState;
    }

}
