/*
 * Links an activity id to two background image URL strings.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class OscarActiveImg implements Serializable{
    public String oscarActiveId;
    public String activeBgi2xUrl;
    public String activeBgi3xUrl;
}
