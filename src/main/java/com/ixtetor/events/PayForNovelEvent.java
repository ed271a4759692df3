/*
 * Carries a list of integers addressed by uuid; the list reference is stored as passed.
 */
package com.ixtetor.events;

import java.util.List;

public class PayForNovelEvent extends BaseEvent{
    public List<Integer> data;
    public PayForNovelEvent(String uuid, List<Integer> data) {
        super(uuid);
        this.data = data;
    }
}
