package com.ixtetor.bean;

/**
 * A popular actor on the found page: the same fields as an actor list entry.
 */
public class FoundActorList extends ActorList {
}
