/*
 * View callbacks its presenter uses to push a fetched CreateRank into the screen and to open a
 * CreatePro.
 */
package com.ixtetor.jnwxv.controller.daymore.listener;

import com.ixtetor.boson.ui.create.model.CreatePro;
import com.ixtetor.boson.ui.create.model.CreateRank;
import com.ixtetor.jnwxv.core.base.controller.listener.IListener;

public interface IDayMoreListener extends IListener {
    void refreshView(CreateRank createRank);
    void adapterClickLaunchActivity(CreatePro p);
}
