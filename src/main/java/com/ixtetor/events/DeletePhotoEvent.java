/*
 * Wraps a UserPhotoList set once in the constructor and read through getPhoto; uuid stays null.
 */
package com.ixtetor.events;

import com.ixtetor.bean.UserPhotoList;

public class DeletePhotoEvent extends BaseEvent {
    private UserPhotoList photo;
    public DeletePhotoEvent(UserPhotoList photo) {
        super();
        this.photo = photo;
    }
    public UserPhotoList getPhoto() {
        return photo;
    }
}
