package com.ixtetor.bean;

/**
 * A member of a project's crew: the same actor fields as a cast entry.
 */
public class ProjectCrew extends Querycast {
}
