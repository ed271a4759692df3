/*
 * A plain dialog in the shared style whose only added behaviour is the touchable switch. When
 * touchable is false, onTouchEvent reports every touch as handled without calling Dialog's own
 * handling.
 */
package com.ixtetor.jnwtv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.ixtetor.R;

/**
 * 各种遭人恨的弹窗
 */

@SuppressWarnings("unused")
public class TerribleDialog extends Dialog {
    /**
     * Defaults to true here, while the other dialogs in this package default to false.
     */
    private boolean touchable = true;// 点击其他地方是否消失

    public TerribleDialog(Context context) {
        super(context, R.style.TerribleDialogStyle);
    }

    public TerribleDialog(Context context, boolean touchable) {
        super(context, R.style.TerribleDialogStyle);
        this.touchable = touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchable || super.onTouchEvent(event);
    }
}
