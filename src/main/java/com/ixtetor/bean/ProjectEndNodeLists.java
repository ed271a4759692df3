package com.ixtetor.bean;

import java.io.Serializable;

/**
 * One end node of a film's play state; nothing reads its fields.
 */
public class ProjectEndNodeLists implements Serializable {
}
