package com.ixtetor.events;

/**
 * Carries the url of the photo just set as the user's cover.
 */
public class UserCoverEvent extends BaseEvent {
    private String url;

    public UserCoverEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
