/*
 * A signal with no payload; BaseEvent's no-argument constructor leaves uuid null.
 */
package com.ixtetor.events;

public class MessageHotEvent extends BaseEvent {

}
