/*
 * Serializable pair of strings, a head-image URL and an account, held by UserInfo as its
 * selectedUser and handled through plain accessors with no checks.
 */
package com.ixtetor.jnwtv.bean;

import java.io.Serializable;

public class SelectUser implements Serializable {

    private String selectedHeadImg;
    private String selectedAccount;

    public String getSelectedHeadImg() {
        return selectedHeadImg;
    }

    public void setSelectedHeadImg(String selectedHeadImg) {
        this.selectedHeadImg = selectedHeadImg;
    }

    public String getSelectedAccount() {
        return selectedAccount;
    }

    public void setSelectedAccount(String selectedAccount) {
        this.selectedAccount = selectedAccount;
    }
}
