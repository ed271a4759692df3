/*
 * Serializable role with an int type, a name and two separate head image strings.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

public class FanRoles implements Serializable {
    public int roleId;
    /**1男主，2女主，3配角，4反派，5其他**/
    public int roleType;
    public String roleName;
    public String roleHeadImg;
    public String roleHeadImgUrl;

}
