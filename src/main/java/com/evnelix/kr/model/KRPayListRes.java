/*
 * Wraps the list of KRPayListResItem entries; the list starts null and setResItems keeps the given
 * reference.
 */
package com.evnelix.kr.model;

import java.io.Serializable;
import java.util.List;

public class KRPayListRes implements Serializable {
    private List<KRPayListResItem> resItems;

    public List<KRPayListResItem> getResItems() {
        return resItems;
    }

    public void setResItems(List<KRPayListResItem> resItems) {
        this.resItems = resItems;
    }
}
