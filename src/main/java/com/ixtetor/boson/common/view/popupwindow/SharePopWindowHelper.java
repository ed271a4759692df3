/*
 * Builds and shows a share menu in a PopupWindow and passes the user's choice on to ShareUtils. A
 * caller gets the shared helper from newInstance, inflates the menu with createView, then shows it
 * with the five-argument init, which also stores the activity that later shares use. Each platform
 * button finds the NewShareTaskList entry for its platform by share location. If one exists, it
 * loads that entry's fields into ShareUtils and calls the platform method. Closing the window, by
 * the cancel button or any other way, unsubscribes ShareUtils and drops the activity and the
 * window.
 */
package com.ixtetor.boson.common.view.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixtetor.R;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.bean.Response.NewShareTaskList;
import com.ixtetor.boson.common.util.share.ShareUtils;

import java.util.List;

/**
 * 分享popupWindow辅助类
 */

public class SharePopWindowHelper implements PopupWindow.OnDismissListener {
    /**
     * Passed as the transaction tag to every Weibo and WeChat share call below; QQ sharing does
     * not use it.
     */
    public static final String TRANSACTION = "DAILYQUEST";
    /**
     * These private tags name the clicked button; they only pick cases in getShareInstance and
     * share and never leave this class.
     */
    private final String QQSHAREACTION = "QQSHAREACTION";
    private final String WECHATSHAREACTION = "WECHATSHAREACTION";
    private final String WEIBOSHAREACTION = "WEIBOSHAREACTION";
    private PopupWindow popupWindow;
    /**
     * One instance is shared by all callers of newInstance, so the popup, activity and ShareUtils
     * fields are shared as well.
     */
    private static SharePopWindowHelper helper = null;
    private ShareUtils mShareUtils;
    private Activity mActivity;

    public SharePopWindowHelper() {
    }

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static SharePopWindowHelper newInstance() {
        if (helper == null) {
            helper = new SharePopWindowHelper();
            return helper;
        } else {
            return helper;
        }
    }

    public void init() {
        popupWindow = new PopupWindow();
    }

    /**
     * Each call replaces popupWindow with a new window, so a window from an earlier init can no
     * longer be reached through hide or isShowing.
     */
    public void init(int w, int h) {
        init();
        popupWindow.setWidth(w);
        popupWindow.setHeight(h);
    }

    /**
     * Registers this helper as the dismiss listener so that onDismiss runs however the window
     * closes. mActivity must be set here before any button is clicked, because share passes it to
     * ShareUtils.
     */
    public void init(Activity activity, int w, int h, View view, View parent) {
        init(w, h);
        mActivity = activity;
        popupWindow.setOnDismissListener(this);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0xb3, 0xb3, 0xb3, 0xb3)));
        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(parent);
        // After the window is shown, the same show call is repeated through VdsAgent when its
        // class check for PopupWindow.showAsDropDown passes.
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown(popupWindow, parent);
        }
    }

    /**
     * Inflates the menu layout and binds the three platform buttons plus cancel. The list and
     * listener are captured by the click lambdas and are only read when a button is tapped.
     */
    public View createView(Activity activity, List<NewShareTaskList> mList, TaskListActivity.QQUiListener mQQUiListener) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.view_popu_share, null);
        view.findViewById(R.id.ll_qq_zone_second).setOnClickListener(v -> {

            NewShareTaskList mNewShareTaskList = getShareInstance(mList, QQSHAREACTION);

            share(QQSHAREACTION, mNewShareTaskList, mQQUiListener);
        });

        view.findViewById(R.id.ll_weibo_second).setOnClickListener(v -> {
            NewShareTaskList mNewShareTaskList = getShareInstance(mList, WEIBOSHAREACTION);
            share(WEIBOSHAREACTION, mNewShareTaskList, mQQUiListener);
        });

        view.findViewById(R.id.ll_friend_second).setOnClickListener(v -> {
            NewShareTaskList mNewShareTaskList = getShareInstance(mList, WECHATSHAREACTION);
            share(WECHATSHAREACTION, mNewShareTaskList, mQQUiListener);
        });


        view.findViewById(R.id.share_cancel).setOnClickListener(v -> {
            hide();
        });
        return view;
    }

    /**
     * Scans the list in order and returns the first entry whose share location matches the action:
     * QQ needs "1", Weibo "2" and WeChat "3". An empty list or no match returns null, and share
     * then does nothing.
     */
    private NewShareTaskList getShareInstance(List<NewShareTaskList> mList, String shareaction) {
        for (int i = 0; i < mList.size(); i++) {
            NewShareTaskList list = mList.get(i);
            switch (shareaction) {
                case QQSHAREACTION:
                    // QQ和QQ空间
                    if ("1".equals(list.getShareLocation())) {
                        return list;
                    }
                    break;
                case WEIBOSHAREACTION:
                    //微博
                    if ("2".equals(list.getShareLocation())) {
                        return list;
                    }
                    break;
                case WECHATSHAREACTION:
                    //微信
                    if ("3".equals(list.getShareLocation())) {
                        return list;
                    }

                    break;
            }

        }

        return null;


    }

    /**
     * A null entry makes no call at all. Otherwise the entry's title, description, cover URL (used
     * for both thumbnail and image) and page URL go into the ShareUtils singleton first, because
     * the platform calls that follow depend on that init.
     */
    private void share(String shareAction, NewShareTaskList mNewShareTaskList, TaskListActivity.QQUiListener mQQUiListener) {
        if (mNewShareTaskList != null) {

            String title = mNewShareTaskList.getShareTitle();
            String description = mNewShareTaskList.getShareDesc();
            String thumbUrl = mNewShareTaskList.getShareCoverUrl();
            String shareImgUrl = mNewShareTaskList.getShareCoverUrl();
            String webpageUrl = mNewShareTaskList.getShareHtmlUrl();

            mShareUtils = ShareUtils.getInstance();
            mShareUtils.init(mActivity, title, description, thumbUrl, shareImgUrl, webpageUrl);

            switch (shareAction) {
                case QQSHAREACTION:
                    mShareUtils.shareToQzone(mQQUiListener);
                    break;
                case WEIBOSHAREACTION:
                    // Share type "1" calls shareToWeiBo with false and "2" calls it with true; any
                    // other type makes no call.
                    switch (mNewShareTaskList.getShareType()) {
                        case "1":
                            mShareUtils.shareToWeiBo(false, TRANSACTION);
                            break;
                        case "2":
                            mShareUtils.shareToWeiBo(true, TRANSACTION);
                            break;
                    }
                    break;
                case WECHATSHAREACTION:

                    switch (mNewShareTaskList.getShareType()) {
                        case "1":
                            //图片
                            mShareUtils.shareToWeChatSendImg(1, TRANSACTION);
                            break;
                        case "2":
                            //链接
                            mShareUtils.shareToWeChatSendWeb(1, TRANSACTION);
                            break;
                    }
                    break;
            }
        }

    }

    /**
     * Does nothing when no window exists, for example after onDismiss has cleared it.
     */
    public void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Runs whenever the window closes. Clearing popupWindow makes isShowing return false and hide
     * do nothing until init is called again. Releasing mActivity means the helper holds no
     * activity between shows.
     */
    @Override
    public void onDismiss() {
        if (mShareUtils != null) {
            mShareUtils.onUnSubscribe();
        }
        mActivity = null;
        popupWindow = null;
    }
}
