/*
 * Dialog callback for deleting a post: confirming asks the owning activity to delete the bound
 * LogDetail's post, and either choice closes the dialog.
 */
package com.ixtetor.activity.detail;

import android.app.Dialog;

import com.ixtetor.bean.LogDetail;
import com.ixtetor.boson.common.view.dialog.TipsDialog;

class HeaderViewHolderDeleteListener implements TipsDialog.OnDialogListener {

	final LogDetailActivity.LogCommentListAdapter.HeaderViewHolder holder;
	final LogDetail data;

	HeaderViewHolderDeleteListener(LogDetailActivity.LogCommentListAdapter.HeaderViewHolder holder, LogDetail data) {
		this.holder = holder;
		this.data = data;
	}


	@Override
	public void onDialogSure(Dialog mDialog) {
		// Reaches the activity through the holder's adapter and deletes by pliId before the dialog
		// is cancelled.
		holder.adapter.activity.deletePost(data.pliId);
		mDialog.cancel();
	}

	@Override
	public void onDialogCancel(Dialog mDialog) {
		mDialog.cancel();
	}
}
