/*
 * View callback that receives a SellRank whenever RepresentPresenter's request returns a non-null
 * result.
 */
package com.ixtetor.jnwxv.controller.represent.listener;

import com.ixtetor.boson.ui.home.model.SellRank;
import com.ixtetor.jnwxv.core.base.controller.listener.IListener;

public interface IRepresentListener extends IListener {

    void refreshSellRank(SellRank sellRank);
}
