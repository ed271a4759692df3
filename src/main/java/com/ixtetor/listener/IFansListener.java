/*
 * Callbacks, extending IListener, for a fan list: a loaded list of JnwUserInfo or an error
 * message, the success of two per-user operations, and two click events, each carrying the
 * affected JnwUserInfo.
 */
package com.ixtetor.listener;

import com.ixtetor.jnwxv.core.base.controller.listener.IListener;
import com.ixtetor.model.JnwUserInfo;

import java.util.List;

public interface IFansListener  extends IListener {
    void loadSuccess(List<JnwUserInfo> data);

    void  loadError(String msg);

    void introUserAttentionSuccess(JnwUserInfo info);

    void cancelIntroductionSuccess(JnwUserInfo info);

    void introductionClick(JnwUserInfo info);

    void cancelIntroductClick(JnwUserInfo info);
}
