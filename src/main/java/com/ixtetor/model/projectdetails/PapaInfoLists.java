package com.ixtetor.model.projectdetails;

import com.ixtetor.bean.ProjectPapaLists;

/**
 * A supporter of the first episode: the same fields as a project's supporter entry.
 */
public class PapaInfoLists extends ProjectPapaLists {
}
