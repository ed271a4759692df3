package com.ixtetor.boson.common.view.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * Pull-to-refresh frame with the Material spinner as its header; the content stays in place while
 * the header slides in.
 */
public class MaterialStylePtrFrameLayout extends PtrFrameLayout {

    private MaterialHeader mMaterialHeader;

    public MaterialStylePtrFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public MaterialStylePtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MaterialStylePtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        mMaterialHeader = new MaterialHeader(getContext());
        mMaterialHeader.setColorSchemeColors(new int[]{Color.parseColor("#FF5B5B"), Color.parseColor("#FFB400"), Color.parseColor("#3F9DF5")});
        mMaterialHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMaterialHeader.setPadding(0, padding, 0, padding);
        mMaterialHeader.setPtrFrameLayout(this);
        setHeaderView(mMaterialHeader);
        addPtrUIHandler(mMaterialHeader);
        setPinContent(true);
        setLoadingMinTime(500);
        setDurationToCloseHeader(500);
    }

    public MaterialHeader getHeader() {
        return mMaterialHeader;
    }
}
