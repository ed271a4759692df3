/*
 * Extends AlbumList with the node and part fields of one album entry, each a String with a getter
 * and a setter. Every getter returns the stored value except getM_part_url, which passes it
 * through Util.base64decode on each call. Because AlbumList is Serializable, Java serialization
 * writes the inherited fields together with these.
 */
package com.ixtetor.model;

import com.ixtetor.util.Util;

import java.io.Serializable;

/**
 * Album entry with node and part details. Its mid is the one in AlbumList.
 */
public class AlbumInfo extends AlbumList implements Serializable{

    private String nodeid;
    private String mpid_feature;
    private String m_type;

    private String m_unlock_jpoint;
    private String m_part_time;
    private String m_part_url;
    private String mp_name;
    private String isGuided;
    private String guideVideoUrl;
    private String is_last;

    /**
     * Flags such as isGuided, is_last and is_unlocked are Strings, so callers compare text rather
     * than test booleans, and an unset one is null.
     */
    private String is_unlocked;

    public String getGuideVideoUrl() {
        return guideVideoUrl;
    }

    public void setGuideVideoUrl(String guideVideoUrl) {
        this.guideVideoUrl = guideVideoUrl;
    }

    public String getIsGuided() {
        return isGuided;
    }

    public void setIsGuided(String isGuided) {
        this.isGuided = isGuided;
    }

    public String getMp_name() {
        return mp_name;
    }

    public void setMp_name(String mp_name) {
        this.mp_name = mp_name;
    }

    /**
     * The setter keeps the value as received and the decode runs on each read, so repeated calls
     * repeat the work, and the raw stored text can't be read back through this getter.
     */
    public String getM_part_url() {
        return Util.base64decode(m_part_url);
    }

    public void setM_part_url(String m_part_url) {
        this.m_part_url = m_part_url;
    }

    public String getM_part_time() {
        return m_part_time;
    }

    public void setM_part_time(String m_part_time) {
        this.m_part_time = m_part_time;
    }

    public String getM_unlock_jpoint() {
        return m_unlock_jpoint;
    }

    public void setM_unlock_jpoint(String m_unlock_jpoint) {
        this.m_unlock_jpoint = m_unlock_jpoint;
    }

    public String getM_type() {
        return m_type;
    }

    public void setM_type(String m_type) {
        this.m_type = m_type;
    }

    public String getMpid_feature() {
        return mpid_feature;
    }

    public void setMpid_feature(String mpid_feature) {
        this.mpid_feature = mpid_feature;
    }

    /**
     * Held as one String; any splitting into separate entries is left to callers.
     */
    public String getNode_next_list() {
        return node_next_list;
    }

    public void setNode_next_list(String node_next_list) {
        this.node_next_list = node_next_list;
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

    /**
     * Both overrides only call through to AlbumList, so they add no behaviour of their own.
     */
    @Override
    public String getMid() {
        return super.getMid();
    }

    @Override
    public void setMid(String mid) {
        super.setMid(mid);
    }

    public String getMpid() {
        return mpid;
    }

    public void setMpid(String mpid) {
        this.mpid = mpid;
    }

    /**
     * mpid, node_name and node_next_list are declared after their accessors but are plain fields
     * like the rest.
     */
    private String mpid;

    private String node_name;
    private String node_next_list;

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
}
