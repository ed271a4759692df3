/*
 * Six stage status codes for a project, each stored as a String with a plain getter and setter.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ProjectActorState implements Serializable {
    /**
     * Codes are strings such as "1", so test with "1".equals(getScript()); comparing against the
     * int 1 does not compile and == compares references.
     */
    private String script;//剧本状态 0未招募 1已招募 2开始拍摄、播出状态
    private String actor;//演员状态 0未招募 1已招募 2开始拍摄、播出状态
    private String scenery;//场景状态 0未招募 1已招募 2开始拍摄、播出状态
    private String shoot;//开机状态0未招募 1已招募 2开始拍摄、播出状态
    private String production;//后期状态 0未招募 1已招募 2开始拍摄、播出状态
    private String publish;//发布状态 0未招募 1已招募 2开始拍摄、播出状态

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getScenery() {
        return scenery;
    }

    public void setScenery(String scenery) {
        this.scenery = scenery;
    }

    public String getShoot() {
        return shoot;
    }

    public void setShoot(String shoot) {
        this.shoot = shoot;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getPublish() {
        return publish;
    }

    /**
     * Stores the value as given; nothing checks that it is one of the three codes.
     */
    public void setPublish(String publish) {
        this.publish = publish;
    }
}
