/*
 * Carries an account and an add flag; isAlbum stays false unless the three-argument constructor
 * sets it, and uuid stays null.
 */
package com.ixtetor.events;

public class CheckAttentionEvent extends BaseEvent {

    public String account;
    public boolean isAdd;
    public boolean isAlbum = false;

    public CheckAttentionEvent(String account, boolean isAdd) {
        this.account = account;
        this.isAdd = isAdd;
    }

    public CheckAttentionEvent(String account, boolean isAdd, boolean isAlbum) {
        this.account = account;
        this.isAdd = isAdd;
        this.isAlbum = isAlbum;
    }
}
