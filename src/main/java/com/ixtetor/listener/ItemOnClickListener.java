/*
 * One callback giving an item's index, its view and an untyped payload that the receiver must
 * cast.
 */
package com.ixtetor.listener;

import android.view.View;

public interface ItemOnClickListener {

    void ItemOnClickListener(int index, View v, Object obj);
}
