/*
 * FrameLayout that lets the user drag one child, registered through load, by rewriting that
 * child's margins. A down event inside a fixed-size box at the child's window position catches it;
 * moves set the margins to the origin plus the finger's accumulated offset; the up event folds
 * that offset into the origin. Touches that miss the box go to FrameLayout. load must run before
 * the first down event, because the hit test reads the child's location.
 */
package com.ixtetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.Log;

public class CartoonDubbingWrapper extends FrameLayout {

	private static final String TAG = CartoonDubbingWrapper.class.getSimpleName();

	// 代表可拖动的view底部到顶部的距离，用于拖动时移动位置的数学计算
	private int mDragViewHeight;
	// 代表可拖动的view左边到右边的距离，用于拖动时移动位置的数学计算
	private int mDragViewWidth;
	// 代表手指上一次所在的位置
	private float lastDownX, lastDownY;
	// 手指在X轴和Y轴的偏移量
	private float deltaX = 0, deltaY = 0;

	/**
	 * True from a down that hits the drag box until the following up.
	 */
	private boolean mHasCaughtChild = false;

	private View dragView;
	private int originTopMargin;
	private int originLeftMargin;

	public CartoonDubbingWrapper(Context context) {
		super(context);
		init();
	}

	public CartoonDubbingWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CartoonDubbingWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// The hit box has a fixed size of 130 by 32 dp and is not measured from the view.
		mDragViewHeight = DensityUtil.dip2px(getContext(), 32);
		mDragViewWidth = DensityUtil.dip2px(getContext(), 130);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = true;

		float nowX = event.getX();
		float nowY = event.getY();

		switch (event.getAction()) {
			case (MotionEvent.ACTION_DOWN):
				Log.d(TAG, "ACTION_DOWN");
				lastDownX = nowX;
				lastDownY = nowY;
				deltaX = 0;
				deltaY = 0;

				mHasCaughtChild = tryCatchDragView(nowX, nowY);
				Log.d(TAG, "mHasCaughtChild=" + mHasCaughtChild);
				if (!mHasCaughtChild) {
					result = super.onTouchEvent(event);
				}
				break;
			case (MotionEvent.ACTION_MOVE):
				Log.d(TAG, "ACTION_MOVE");
				if (mHasCaughtChild) {
					// Deltas add up from the down: x moving 100, 110, 125 gives deltaX 10 then 25,
					// so the margin becomes origin plus 25.
					deltaX = deltaX + nowX - lastDownX;
					deltaY = deltaY + nowY - lastDownY;
					translateBy(deltaX, deltaY);
					lastDownX = nowX;
					lastDownY = nowY;
				} else {
					result = super.onTouchEvent(event);
				}
				break;
			case (MotionEvent.ACTION_UP):
				if (mHasCaughtChild) {
					mHasCaughtChild = false;
					// Folding the offset into the origin makes the next drag start where this one
					// ended.
					originLeftMargin += deltaX;
					originTopMargin += deltaY;
				} else {
					result = super.onTouchEvent(event);
				}
				break;
			// Other actions go to FrameLayout and leave the drag state as it is.
			default:
				result = super.onTouchEvent(event);
				break;
		}
		return result;
	}

	/**
	 * Hit test: x inclusive from the view's window x to that plus the box width, y strictly inside
	 * the matching height range.
	 */
	private boolean tryCatchDragView(float downX, float downY) {
		final int[] location = new int[2];
		dragView.getLocationInWindow(location);
		Log.d(TAG, String.format("location[0]=%d  location[1]=%d", location[0], location[1]));
		Log.d(TAG, String.format("downX=%f  downY=%f", downX, downY));
		return location[0] <= downX && downX <= location[0] + mDragViewWidth &&
				location[1] < downY && downY < location[1] + mDragViewHeight;
	}

	public void load(View dragView, int leftMargin, int topMargin) {
		this.dragView = dragView;
		this.originLeftMargin = leftMargin;
		this.originTopMargin = topMargin;
	}

	/**
	 * Sets absolute margins from the origin, not from the current margins; the layout params must
	 * be FrameLayout's.
	 */
	public void translateBy(float x, float y) {
		if (dragView != null) {
			FrameLayout.LayoutParams lp = (LayoutParams) dragView.getLayoutParams();
			lp.topMargin = (int) (originTopMargin + y);
			lp.leftMargin = (int) (originLeftMargin + x);
			dragView.setLayoutParams(lp);
		}
	}

	/**
	 * Re-reads the origin from the view's current margins, for use after they changed outside a
	 * drag.
	 */
	public void locate() {
		if (dragView != null) {
			FrameLayout.LayoutParams params = (LayoutParams) dragView.getLayoutParams();
			this.originLeftMargin = params.leftMargin;
			this.originTopMargin = params.topMargin;
		}
	}
}
