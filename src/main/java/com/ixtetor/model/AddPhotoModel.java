/*
 * Adds no fields to BaseEvent, so only its type sets it apart from other events.
 */
package com.ixtetor.model;

import com.ixtetor.events.BaseEvent;

public class AddPhotoModel extends BaseEvent {
}
