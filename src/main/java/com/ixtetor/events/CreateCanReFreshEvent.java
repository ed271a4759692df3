/*
 * A mutable refresh flag with an optional int type and an ItemInfo that holds an fid. It does not
 * extend BaseEvent, so there is no uuid filtering. type stays 0 and mItemInfo stays null until
 * their setters run; ITEM_CHANGE has the value 1.
 */
package com.ixtetor.events;

public class CreateCanReFreshEvent {
    private boolean canRefresh;

    public static int ITEM_CHANGE = 1;


    private ItemInfo mItemInfo;

    public ItemInfo getItemInfo() {
        return mItemInfo;
    }

    public void setItemInfo(ItemInfo aItemInfo) {
        mItemInfo = aItemInfo;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int aType) {
        type = aType;
    }

    public CreateCanReFreshEvent(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Holds only an fid string, which is null until setFid runs.
     */
    public static class ItemInfo {

        private String fid;

        public String getFid() {
            return fid;
        }

        public void setFid(String aFid) {
            fid = aFid;
        }
    }
}
