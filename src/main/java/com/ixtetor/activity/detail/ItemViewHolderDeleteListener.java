/*
 * Dialog callback for deleting a comment: confirming passes the bound LogReply and its position to
 * the activity's deleteComment, and either choice closes the dialog.
 */
package com.ixtetor.activity.detail;

import android.app.Dialog;

import com.ixtetor.bean.LogReply;
import com.ixtetor.boson.common.view.dialog.TipsDialog;

class ItemViewHolderDeleteListener implements TipsDialog.OnDialogListener {
	final LogReply data;
	final LogDetailActivity.LogCommentListAdapter.ItemViewHolder holder;
	final int position;

	ItemViewHolderDeleteListener(LogDetailActivity.LogCommentListAdapter.ItemViewHolder holder, LogReply data, int position) {
		this.holder = holder;
		this.data = data;
		this.position = position;
	}

	@Override
	public void onDialogSure(Dialog mDialog) {
		// The position stored at construction is passed along with the reply.
		holder.adapter.activity.deleteComment(data, position);
		mDialog.cancel();
	}

	@Override
	public void onDialogCancel(Dialog mDialog) {
		mDialog.cancel();
	}
}
