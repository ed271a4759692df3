/*
 * Holds one node record: its own nodeid, a fatherid, the mid and mpid it is linked to, a name and
 * text, and access fields. Every field is a String except select_nums, and each String field has a
 * plain getter and setter.
 */
package com.ixtetor.model;

import java.io.Serializable;

public class Branch implements Serializable {

    private  String  nodeid;
    private  String  mid;
    private  String  fatherid;
    private  String  mpid;
    private  String node_name;
    private  String  node_text;

    /**
     * is_last, is_unlocked and isFree are text flags, not booleans, so callers compare string
     * values, and an unset one is null.
     */
    private  String  is_last;
    private  String  is_unlocked;


    private  String isFree;
    /**
     * Spelled readPermision in the field and in both accessors, so any code that matches on names
     * has to use that exact spelling.
     */
    private  String readPermision;
    private  String unlockJpoint;             //章节节点需要解锁的集点数

    /**
     * The only public field and the only int: it starts at 0, has no accessors, is read and
     * written directly, and is kept by Java serialization along with the rest.
     */
    public int select_nums;
    public String getFatherid() {
        return fatherid;
    }

    public void setFatherid(String fatherid) {
        this.fatherid = fatherid;
    }

    public String getNode_text() {
        return node_text;
    }

    public void setNode_text(String node_text) {
        this.node_text = node_text;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMpid() {
        return mpid;
    }

    public void setMpid(String mpid) {
        this.mpid = mpid;
    }

    public String getIs_last() {
        return is_last;
    }

    public void setIs_last(String is_last) {
        this.is_last = is_last;
    }

    public String getIs_unlocked() {
        return is_unlocked;
    }

    public void setIs_unlocked(String is_unlocked) {
        this.is_unlocked = is_unlocked;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getReadPermision() {
        return readPermision;
    }

    public void setReadPermision(String readPermision) {
        this.readPermision = readPermision;
    }

    public String getUnlockJpoint() {
        return unlockJpoint;
    }

    public void setUnlockJpoint(String unlockJpoint) {
        this.unlockJpoint = unlockJpoint;
    }

}
