package com.ixtetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pictures of a post in rows of three square cells; a single picture gets a larger cell.
 * A tap reports the picture's index in the list.
 */
public class MultiImageViewLayout extends LinearLayout {

    private static final int COLUMNS = 3;

    private List<String> mList;
    private OnItemClickListener mOnItemClickListener;

    public MultiImageViewLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Rebuilds the cells from the picture URLs; a null or empty list leaves the layout empty.
     */
    public void setList(List<String> list) {
        mList = list;
        removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        int width = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
        int cell = list.size() == 1 ? width * 2 / 3 : (width - gap * (COLUMNS - 1)) / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            row.addView(createImage(i), createCellParams(cell, i % COLUMNS == 0 ? 0 : gap));
        }
    }

    private LayoutParams createCellParams(int size, int leftMargin) {
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = leftMargin;
        return params;
    }

    private ImageView createImage(final int position) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFF5F5F5);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        Glide.with(getContext()).load(mList.get(position)).into(image);
        return image;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
