package com.ixtetor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixtetor.bean.FanTheme;
import com.ixtetor.dao.DaoManager;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.network.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the server address, the stored user, the open activities and the
 * values that screens hand to each other.
 */
public class App extends Application {

    /**
     * Base address of the app's server, ending with "/". Set from the system property
     * "ixtetor.server.url"; by default the server stand-in on this machine (see README).
     */
    public static String SERVER_URL = System.getProperty("ixtetor.server.url", "http://127.0.0.1:8090/jnwtv-client/");
    public static Context context;
    public static DaoManager daoManager;

    public static boolean isShareSuccess;
    public static boolean isShareDialog;
    public static boolean isShareCancel;
    public static boolean isFanShareSuccess;
    public static boolean isCartoonlock;
    public static int shareType;

    private static App instance;
    private static JnwUserInfo userInfo;
    private static final List<Activity> activities = new ArrayList<>();
    private static HttpProxyCacheServer proxy;
    private static List<String> fanRoleKeyWordList = new ArrayList<>();
    private static List<FanTheme> fanThemeList = new ArrayList<>();
    private static int fanRoleNumLimit;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        daoManager = new DaoManager(this);
        reloadUserInfo();
        VolleyUtils.init(this);
        Fresco.initialize(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The stored user; an empty one (no account) before any login, never null.
     */
    public static JnwUserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new JnwUserInfo();
        }
        return userInfo;
    }

    /**
     * Reads the stored user again, after the DAO saved it.
     */
    public static void reloadUserInfo() {
        userInfo = daoManager.getUserDao().AutoLogin();
    }

    public static void enqueue(Activity activity) {
        activities.add(activity);
    }

    public static void dequeue(Activity activity) {
        activities.remove(activity);
    }

    public static List<Activity> getActivitiesInStack() {
        return new ArrayList<>(activities);
    }

    public static void finishAllActivities() {
        for (Activity activity : getActivitiesInStack()) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Called right after the login screen is started: closes every other open screen, so only
     * the login screen stays.
     */
    public static void onlyLogin() {
        finishAllActivities();
    }

    public static HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context);
        }
        return proxy;
    }

    public static List<String> getFanRoleKeyWordList() {
        return fanRoleKeyWordList;
    }

    public static void setFanRoleKeyWordList(List<String> list) {
        fanRoleKeyWordList = list;
    }

    public static List<FanTheme> getFanThemeList() {
        return fanThemeList;
    }

    public static void setFanThemeList(List<FanTheme> list) {
        fanThemeList = list;
    }

    public static int getFanRoleNumLimit() {
        return fanRoleNumLimit;
    }

    public static void setFanRoleNumLimit(int limit) {
        fanRoleNumLimit = limit;
    }
}
