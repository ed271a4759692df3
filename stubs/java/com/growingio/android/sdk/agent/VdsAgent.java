// Stand-in for the GrowingIO analytics SDK (not served by any registry): the agent that its
// instrumented code reports clicks, page changes and shown windows to. Every call site has made
// the plain Android call (show(), showAtLocation(), loadUrl(), ...) just before it reports, so a
// report here records nothing and does nothing more: showing a toast or a DialogFragment again
// would show it twice or fail.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.Map;

public class VdsAgent {

    /**
     * Whether the class named by {@code className} (internal form, e.g. "android/app/Dialog") is
     * {@code typeName} or a subtype of it, so that the caller's cast to that type holds.
     * {@code methodName} and {@code methodDesc} name the call being reported.
     */
    public static boolean isRightClass(String className, String methodName, String methodDesc,
            String typeName) {
        ClassLoader loader = VdsAgent.class.getClassLoader();
        try {
            Class<?> type = Class.forName(typeName.replace('/', '.'), false, loader);
            Class<?> cls = Class.forName(className.replace('/', '.'), false, loader);
            return type.isAssignableFrom(cls);
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position,
            long id) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showPopupMenu(PopupMenu menu) {
    }

    public static void showDialogFragment(android.support.v4.app.DialogFragment fragment,
            android.support.v4.app.FragmentManager manager, String tag) {
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void loadUrl(View webView, String url, Map<String, String> headers) {
    }
}
