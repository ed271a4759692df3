/*
 * Holds one UserDao built from the given context; the setter lets callers replace it with another
 * instance.
 */
package com.ixtetor.dao;

import android.content.Context;

public class DaoManager {
    UserDao userDao;

    public DaoManager(Context context) {
        userDao = new UserDao(context);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public void setUserDao(UserDao userDao) {
        this.userDao = userDao;
    }
}
