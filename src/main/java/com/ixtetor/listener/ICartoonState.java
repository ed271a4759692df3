package com.ixtetor.listener;

import com.ixtetor.bean.CartoonPageSize;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lifecycle of one cartoon viewing state, plus its reaction to episode sync and episode changes.
 */
public interface ICartoonState {
    void onCreate();

    void onDestroy();

    void onPause();

    void onResume();

    void onEnter();

    void onExit();

    //return false if this state need not handle sync frame event
    //otherwise return true
    boolean needSyncEpisode(String episodeId);

    //notified when the episode changes
    void onEpisodeChanged(List<CartoonPageSize> pageInfoList, ConcurrentHashMap<String, CartoonPageSize> groupStates);
}
