package com.ixtetor.model.projectdetails;

import com.ixtetor.bean.ProjectCrew;

/**
 * A member of the project's cast: the same fields as a project crew entry.
 */
public class TheCastdata extends ProjectCrew {
}
