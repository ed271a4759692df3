/*
 * Serializable role entry with int ids and type plus a role name and head image URL.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

public class FanModelItem implements Serializable{
    public int mdiId;
    public int roleId;
    public int roleType;
    public String roleName;
    public String roleHeadImgUrl;
}
