package com.ixtetor.boson.ui.my.model;

import com.ixtetor.bean.TaskFriendShareInfo;

/**
 * What the invite-friend page shares: the same fields as the invitation share.
 */
public class ShareInfo extends TaskFriendShareInfo {
}
