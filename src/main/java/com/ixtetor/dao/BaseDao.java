/*
 * Base for data access objects: keeps the context and the shared DBHelper; subclasses assign db
 * themselves before each operation.
 */
package com.ixtetor.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BaseDao {
    protected Context context;
    DBHelper helper;
    protected SQLiteDatabase db;

    public BaseDao(Context context) {
        this.context = context;
        helper = DBHelper.getInstance(context);

    }
}
