/*
 * Supplies TagFlowLayout with one text chip per FanTheme, showing the theme text. Each chip is
 * inflated from item_create_tag_label.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.bean.FanTheme;
import com.ixtetor.boson.common.util.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CreateTagAdapter extends TagAdapter<FanTheme> {
    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;
    public CreateTagAdapter(Context mContext, TagFlowLayout mFlowLayout, List<FanTheme> datas) {
        super(datas);
        mInflater = LayoutInflater.from(mContext);
        this.mFlowLayout = mFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, FanTheme fanTheme) {
        // Inflating against mFlowLayout with attachToRoot false gives the chip the flow layout's
        // layout params while leaving it to TagFlowLayout to add the view.
        TextView tv = (TextView) mInflater.inflate(R.layout.item_create_tag_label, mFlowLayout, false);
        tv.setText(StringUtils.getInstance().setText(fanTheme.getTheme()));
        return tv;
    }
}
