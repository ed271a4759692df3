/*
 * Opens the app's SQLite database and owns its schema. getInstance hands out one shared helper,
 * onCreate builds the user table, and onUpgrade migrates one version per call, recursing until the
 * target version is reached.
 */
package com.ixtetor.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    //DataBase information
    private static final String DATABASE_NAME = "com.ixtetor.db";
    private static final int DATABASE_VERSION = 2;
    public static final String TABLE_USER = "user";
    public static DBHelper instance;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper; the context passed on
     * later calls is ignored once the instance exists.
     */
    synchronized public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }

        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_USER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                // The version-1 step renames the old table, recreates user with the current
                // columns, copies the rows across and drops the renamed copy, in that order,
                // because each statement needs the previous one's result.
                db.execSQL(CREATE_TEMP_BOOK);
                db.execSQL(CREATE_TABLE_USER);
                db.execSQL(INSERT_DATA);
                db.execSQL(DROP_BOOK);

                break;

            default:

                break;
        }
        // Advancing oldVersion before recursing makes each step run once and in order: with
        // oldVersion 1 and newVersion 2, case 1 runs, oldVersion becomes 2 and recursion stops.
        oldVersion += 1;

        if (oldVersion < newVersion) {
            onUpgrade(db, oldVersion, newVersion);
        }

    }

    public static final String TABLE_USER_SS = "_temp_book";

    private final String CREATE_TABLE_USER =
            "create table user(usersn integer PRIMARY KEY," +
                    "account text," +
                    "usernick text," +
                    "mobile text," +
                    "u_desc text," +
                    "imgurl text," +
                    "token text," +
                    "jpoint integer," +
                    "reward_mount integer," +
                    "attention_nums integer," +
                    "follower_nums integer," +
                    "favouite_nums integer," +
                    "sex integer," +
                    "address text," +
                    "user_type integer," +
                    "writedate integer," +
                    "way text)";

    private String CREATE_TEMP_BOOK = "alter table user rename to _temp_book";



    /**
     * select * supplies the old table's columns and '' fills the trailing way column, so the copy
     * only lines up if the old table had every other column in the same order.
     */
    private String INSERT_DATA = "insert into user select *,'' from _temp_book";

    private String DROP_BOOK = "drop table _temp_book";

}
