/*
 * Shared presenter base: parses JSON through GsonUtils, shows toasts, offers empty attach and
 * detach hooks, and counts as attached once container exists and has a parent.
 */
package com.ixtetor.prensenter;

import android.view.View;

import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.util.ToastUtil;

public class BasePresenter {
    public View container;

    public <T> T fromJson(String json, Class clazz) {
        return GsonUtils.fromJson(json, clazz);
    }

    public void toast(String message) {
        ToastUtil.show(message);
    }

    public void onAttach() {}

    public void onDetach() {}

    public boolean isAttached() {
        return container != null && container.getParent() != null;
    }
}
