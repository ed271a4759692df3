/*
 * Pull-to-refresh layout that stops a horizontal swipe on a banner from being read as a pull. Once
 * setViewPager supplies the banner, dispatchTouchEvent follows each gesture from its down event.
 * It settles the gesture's direction once the finger passes the paging touch slop. Horizontal and
 * still-undecided moves go through dispatchTouchEventSupper, while vertical gestures go to the
 * parent class's dispatch. With no banner set, every event goes straight to the parent.
 */
package com.ixtetor.boson.common.view.ptr;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.youth.banner.Banner;

import in.srain.cube.views.ptr.header.MaterialHeader;

public class MaterialStyleWithBannerPtrFrameLayout extends MaterialStylePtrFrameLayout {

    private Banner banner;
    private MaterialHeader mMaterialHeader;

    /**
     * Paging touch slop in pixels, set only by setViewPager. isDeal records that the current
     * gesture's direction is already settled.
     */
    private int mTouchSlop;
    private float startX;
    private float startY;
    private boolean isDeal;
    // 判断滑动冲突
    private boolean mIsHorizontalMove;

    public MaterialStyleWithBannerPtrFrameLayout(Context context) {
        super(context);
    }

    public MaterialStyleWithBannerPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialStyleWithBannerPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Requires a non-null banner. The slop read here is how far a finger must travel before a
     * direction is chosen.
     */
    public void setViewPager(Banner banner) {
        this.banner = banner;
        if (banner == null) {
            throw new IllegalArgumentException("viewPager can not be null");
        }
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 没有设置广告栏，则直接走原逻辑
        if (banner == null) {
            return super.dispatchTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    startX = event.getX();
                    mIsHorizontalMove = false;
                    isDeal = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Until the direction is settled, the move counts as horizontal. Example with
                    // a slop of 16: dx 20 and dy 5 gives horizontal; dx 5 and dy 20 gives
                    // vertical; dx 10 and dy 8 stays undecided; equal dx and dy also stays
                    // undecided.
                    if (!isDeal) {
                        mIsHorizontalMove = true;
                        final float y = event.getY();
                        final float x = event.getX();
                        float dx = Math.abs(x - startX);
                        float dy = Math.abs(y - startY);
                        if (dx == dy) {
                            break;
                        }
                        if (dx > mTouchSlop && dx > dy) {
                            mIsHorizontalMove = true;
                            isDeal = true;
                            break;
                        }
                        if (dy > mTouchSlop) {
                            mIsHorizontalMove = false;
                            isDeal = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Resetting at the end of a gesture means the next gesture starts undecided and is
                // judged again from scratch.
                case MotionEvent.ACTION_UP:
                    mIsHorizontalMove = false;
                    isDeal = false;
                    break;
            }

            // Down, up and cancel events reach this point with mIsHorizontalMove false, so they
            // always go to the parent dispatch.
            if (mIsHorizontalMove) {
                return dispatchTouchEventSupper(event);
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
