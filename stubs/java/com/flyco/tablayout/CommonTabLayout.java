// Stand-in for FlycoTabLayout (com.flyco.tablayout): a row of tabs, each an icon over a title,
// with a number or dot badge, and a line under the selected one once its width is set. A tap selects the tab and tells
// the listener (onTabReselect when it was selected already); setCurrentTab only moves the highlight.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private int mTextSelectColor = Color.rgb(255, 133, 157);
    private int mTextUnselectColor = Color.rgb(102, 102, 102);
    private float mIndicatorWidth;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    private View createTab(final int position) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        column.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(getContext());
        title.setText(mTabEntitys.get(position).getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        column.addView(title);
        tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setColor(Color.rgb(242, 64, 64));
        round.setCornerRadius(dp(9));
        badge.setBackground(round);
        badge.setVisibility(GONE);
        badge.setTranslationX(dp(12));
        tab.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private ImageView iconAt(int position) {
        return (ImageView) ((LinearLayout) ((FrameLayout) getChildAt(position)).getChildAt(0)).getChildAt(0);
    }

    private TextView titleAt(int position) {
        return (TextView) ((LinearLayout) ((FrameLayout) getChildAt(position)).getChildAt(0)).getChildAt(1);
    }

    private TextView badgeAt(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntitys.get(i);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            ImageView icon = iconAt(i);
            icon.setVisibility(iconRes == 0 ? GONE : VISIBLE);
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            }
            titleAt(i).setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            getChildAt(i).setSelected(selected);
        }
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection();
    }

    /** Width of the line under the selected tab, in dp. */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        invalidate();
    }

    /** Shows num on the tab's badge ("99+" above 99). */
    public void showMsg(int position, int num) {
        if (position >= getChildCount()) {
            return;
        }
        TextView badge = badgeAt(position);
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setMinWidth(dp(18));
        badge.setMinHeight(dp(18));
        badge.setPadding(dp(4), 0, dp(4), 0);
        badge.setVisibility(VISIBLE);
    }

    /** Shows a small dot on the tab, without a number. */
    public void showDot(int position) {
        if (position >= getChildCount()) {
            return;
        }
        TextView badge = badgeAt(position);
        badge.setText("");
        badge.setMinWidth(dp(8));
        badge.setMinHeight(dp(8));
        badge.setPadding(0, 0, 0, 0);
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < getChildCount()) {
            badgeAt(position).setVisibility(GONE);
        }
    }

    public void hideDot(int position) {
        hideMsg(position);
    }

    /** Moves the tab's badge by these dp, right of and above the icon. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < getChildCount()) {
            TextView badge = badgeAt(position);
            badge.setTranslationX(dp(12 + leftPadding));
            badge.setTranslationY(-dp(bottomPadding));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(mCurrentTab);
        if (tab != null && mIndicatorWidth > 0) {
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            float half = dp(mIndicatorWidth) / 2f;
            mIndicatorPaint.setColor(mTextSelectColor);
            canvas.drawRect(center - half, getHeight() - dp(2), center + half, getHeight(), mIndicatorPaint);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
