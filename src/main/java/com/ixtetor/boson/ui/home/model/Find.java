/*
 * Describes one module of the home discovery list, with its banners, second-type entries and item
 * list, and tells a multi-type adapter which layout to use. getItemType works out the layout from
 * moduleType and moduleCnt and writes the answer back into the type field. So getType returns the
 * derived value only after getItemType has run.
 */
package com.ixtetor.boson.ui.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Find implements MultiItemEntity {
    /**
     * Layout kinds returned by getItemType. Only TYPE3 to TYPE6 are derived from the module
     * fields, while EMPTY, TYPE1 and TYPE2 can appear only through setType or the default of 0.
     */
    public static final int EMPTY = 0;
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;
    public static final int TYPE3 = 3;
    public static final int TYPE4 = 4;
    public static final int TYPE5 = 5;
    public static final int TYPE6 = 6;

    /**
     * Both start as empty strings so the switch in getItemType has a non-null value to test;
     * setting either to null makes that switch throw NullPointerException.
     */
    private String moduleCnt = "";

    private String moduleType = "";
    private int divider;

    private List<Type2> homeFindType2;

    private String fmiId;
    private String moduleName;
    private String orderType;
    private List<Busi> busiList;
    private List<Banner> homeBanners;

    private int type;

    public int getDivider() {
        return divider;
    }

    public void setDivider(int divider) {
        this.divider = divider;
    }

    public List<Type2> getHomeFindType2() {
        return homeFindType2;
    }

    public void setHomeFindType2(List<Type2> homeFindType2) {
        this.homeFindType2 = homeFindType2;
    }

    public String getFmiId() {
        return fmiId;
    }

    public void setFmiId(String fmiId) {
        this.fmiId = fmiId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleCnt() {
        return moduleCnt;
    }

    public void setModuleCnt(String moduleCnt) {
        this.moduleCnt = moduleCnt;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public List<Busi> getBusiList() {
        return busiList;
    }

    public void setBusiList(List<Busi> busiList) {
        this.busiList = busiList;
    }

    public List<Banner> getHomeBanners() {
        return homeBanners;
    }

    public void setHomeBanners(List<Banner> homeBanners) {
        this.homeBanners = homeBanners;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Example: moduleType "1" with moduleCnt "6" gives TYPE4, that is 4. moduleType "2" gives
        // TYPE5 whatever moduleCnt holds. moduleType "1" with moduleCnt "5", or any other
        // moduleType, falls through and returns the type already stored.
        switch (moduleType) {
            case "1":
                switch (moduleCnt) {
                    case "4":
                        type = TYPE3;
                        break;
                    case "6":
                        type = TYPE4;
                        break;
                }
                break;
            case "2":
                type = TYPE5;
                break;
            case "3":
                type = TYPE6;
                break;
        }

        return type;
    }

}
