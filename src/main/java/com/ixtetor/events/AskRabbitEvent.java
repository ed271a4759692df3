/*
 * Carries a string payload for the receiver whose id matches uuid.
 */
package com.ixtetor.events;

public class AskRabbitEvent extends BaseEvent {
    public String data;

    public AskRabbitEvent(String uuid, String data) {
        super(uuid);
        this.data = data;
    }
}
