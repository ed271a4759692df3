/*
 * Maps position and item data to a view type, and view types to layouts.
 */
package com.ixtetor.videoModel;

public interface ItemViewType<T> {
    int getLayoutId(int viewType);

    int getItemViewType(int position,T t);
}
