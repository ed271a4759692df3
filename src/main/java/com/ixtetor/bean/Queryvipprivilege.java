/*
 * Serializable record of one privilege's user type, title, description and image URL.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class Queryvipprivilege implements Serializable{

	public String userType;
    public String title;
	public String desc;
	public String imgUrl;
}
