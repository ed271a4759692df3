package com.ixtetor.bean;

import java.io.Serializable;

/**
 * One gift that can be given; the price in points stays text as sent.
 */
public class GiftInfo implements Serializable {
    private String giftId;
    private String giftName;
    private String giftImg;
    private String giftJpoint;
    private String giftGreetings;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftJpoint() {
        return giftJpoint;
    }

    public String getGiftGreetings() {
        return giftGreetings;
    }
}
