/*
 * Persists the signed-in user in the user table and a guide-page image URL in SharedPreferences.
 * save clears the table before inserting, so after it the table holds one row. AutoLogin reads
 * back the first row, or returns an empty JnwUserInfo when the table is empty. Each database
 * method takes a handle from the shared helper, performs one operation and closes it, so db only
 * ever refers to the latest handle.
 */
package com.ixtetor.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.ixtetor.model.JnwUserInfo;

public class UserDao extends BaseDao {

    /**
     * Holds the same context as BaseDao's field; the SharedPreferences methods read this one.
     */
    private Context context;

    public UserDao(Context context) {
        super(context);
        this.context = context;
    }

    public void save(JnwUserInfo j) {
        db = helper.getWritableDatabase();
        // Deleting every row first keeps a single user record; without it a second save would
        // either be rejected for a repeated usersn or leave two users.
        db.delete(DBHelper.TABLE_USER, null, null);
        ContentValues cv = new ContentValues();

        cv.put("usersn", j.getUsersn());
        cv.put("account", j.getAccount());
        cv.put("usernick", j.getUsernick());
        cv.put("mobile", j.getMobile());
        cv.put("u_desc", j.getU_desc());
        cv.put("imgurl", j.getImgurl());
        cv.put("jpoint", j.getJpoint());
        cv.put("token", j.getToken());
        cv.put("way", j.getWay());
        cv.put("reward_mount", j.getReward_mount());
        cv.put("attention_nums", j.getAttention_nums());
        cv.put("follower_nums", j.getFollower_nums());
        cv.put("favouite_nums", j.getFavouite_nums());
        cv.put("sex", j.getSex());
        cv.put("address", j.getAddress());
        cv.put("user_type", j.getUser_type());
        cv.put("writedate", j.getWritedate());

        db.insert(DBHelper.TABLE_USER, null, cv);
        db.close();
    }

    public void delete() {
        db = helper.getWritableDatabase();
        db.delete(DBHelper.TABLE_USER, null, null);
        db.close();
    }

    public JnwUserInfo AutoLogin() {
        db = helper.getReadableDatabase();

        JnwUserInfo j = new JnwUserInfo();
        // No selection or ordering is given, so only whichever row comes first is read.
        Cursor cur = db.query(DBHelper.TABLE_USER, null, null, null, null, null, null);
        if (cur.moveToFirst()) {

            // Integer columns are read as strings and parsed with Integer.valueOf, so a NULL in
            // any of these columns throws NumberFormatException.
            j.setUsersn(Integer.valueOf(cur.getString(cur.getColumnIndex("usersn"))));
            j.setAccount(cur.getString(cur.getColumnIndex("account")));
            j.setUsernick(cur.getString(cur.getColumnIndex("usernick")));
            j.setMobile(cur.getString(cur.getColumnIndex("mobile")));
            j.setU_desc(cur.getString(cur.getColumnIndex("u_desc")));
            j.setImgurl(cur.getString(cur.getColumnIndex("imgurl")));
            j.setToken(cur.getString(cur.getColumnIndex("token")));
            j.setWay(cur.getString(cur.getColumnIndex("way")));
            j.setJpoint(Integer.valueOf(cur.getString(cur.getColumnIndex("jpoint"))));
            // reward_mount, favouite_nums and writedate go to their setters as unparsed strings.
            j.setReward_mount(cur.getString(cur.getColumnIndex("reward_mount")));
            j.setAttention_nums(Integer.valueOf(cur.getString(cur.getColumnIndex("attention_nums"))));
            j.setFollower_nums(Integer.valueOf(cur.getString(cur.getColumnIndex("follower_nums"))));
            j.setFavouite_nums(cur.getString(cur.getColumnIndex("favouite_nums")));
            j.setSex(Integer.valueOf(cur.getString(cur.getColumnIndex("sex"))));
            j.setAddress(cur.getString(cur.getColumnIndex("address")));
            j.setUser_type(Integer.valueOf(cur.getString(cur.getColumnIndex("user_type"))));
            j.setWritedate(cur.getString(cur.getColumnIndex("writedate")));
        }
        cur.close();
        db.close();


        return j;
    }

    public void updateJPoint(int jpoint, String account) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("jpoint", jpoint);
        // Only rows whose account equals the argument change; an account with no row updates
        // nothing and raises no error.
        db.update(DBHelper.TABLE_USER, cv, "account = ?", new String[]{account});
        db.close();
    }

    public void updateMobile(String mobile, String account) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("mobile", mobile);
        db.update(DBHelper.TABLE_USER, cv, "account = ?", new String[]{account});
        db.close();
    }

    public void saveGuidePageImgURL(String url) {
        // commit() writes synchronously on the calling thread.
        SharedPreferences sp = context.getSharedPreferences("GuidePageImgURL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("url", url);
        editor.commit();
    }


    public String loadGuidePageImgURL() {
        SharedPreferences sp = context.getSharedPreferences("GuidePageImgURL", Context.MODE_PRIVATE);
        String defval = "";
        // The empty default in defval is returned when no URL has been saved under "url".
        return sp.getString("url", defval);
    }

}
