/*
 * Lets adapters create a RecyclerView holder that only keeps the item view, since
 * RecyclerView.ViewHolder itself is abstract.
 */
package com.ixtetor.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
