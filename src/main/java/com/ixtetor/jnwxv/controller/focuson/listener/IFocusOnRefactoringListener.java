package com.ixtetor.jnwxv.controller.focuson.listener;

import com.ixtetor.jnwxv.core.base.controller.listener.IListener;
import com.ixtetor.model.JnwUserInfo;

import java.util.List;

/**
 * Refactoring Listener 重构崭新接口
 */
public interface IFocusOnRefactoringListener extends IListener {

    void loadSuccess(List<JnwUserInfo> aJnwUserInfos);

    void loadError(String info);
    
    /**
     * Raised by the adapter when either unfollow button in a row is tapped.
     */
    void cancelFocusOnClick(JnwUserInfo aInfo);//Click The Cancel Follow Button 点击取消关注按钮

    /**
     * Called only when the server answers Result "0" for the removal.
     */
    void cancelFocusSuccess(JnwUserInfo aInfo);//Click Cancel Follow Successful 点击取消关注成功
}
