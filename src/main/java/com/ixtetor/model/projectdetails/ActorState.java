/*
 * Serializable bean holding six text status values for one actor performance entry, listed under
 * EpisodeState's actorState; it does no parsing or checking, so each value is whatever string the
 * caller or mapper supplied.
 */
package com.ixtetor.model.projectdetails;

import java.io.Serializable;

/**
 * 演员的表现状态
 */

public class ActorState implements Serializable {

    /**
     * 剧本状态
     */
    private String script;
    /**
     * 演员状态
     */
    private String actor;

    /**
     * 场景
     */
    private String scenery;
    /**
     * 拍摄
     */
    private String shoot;
    /**
     * 后期制作
     */
    private String production;
    /**
     * 发布状态
     */
    private String publish;

    /**
     * Each getter returns its field as stored, null until the matching setter runs; setters accept
     * null and empty strings without complaint.
     */
    public String getScript(){
        return script;
    }

    public void setScript(String script){
        this.script = script;
    }


    public String getActor(){
        return actor;
    }

    public void setActor(String actor){
        this.actor = actor;
    }


    public String getScenery(){
        return scenery;
    }

    public void setScenery(String scenery){
        this.scenery = scenery;
    }


    public String getShoot(){
        return shoot;
    }

    public void setShoot(String shoot){
        this.shoot = shoot;
    }


    public String getProduction(){
        return production;
    }

    public void setProduction(String production){
        this.production = production;
    }


    public String getPublish(){
        return publish;
    }

    public void setPublish(String publish){
        this.publish = publish;
    }

}
