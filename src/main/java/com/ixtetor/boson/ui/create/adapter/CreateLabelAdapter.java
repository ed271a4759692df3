/*
 * Turns each label string into a TextView for a TagFlowLayout. When isMonth is set, the type value
 * picks one of three colour and background pairs; otherwise every label gets the grey style.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CreateLabelAdapter extends TagAdapter<String>{

    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;
    /**
     * Stays false with the three-argument constructor, so labels built that way always take the
     * grey branch.
     */
    private boolean isMonth;
    private int type;

    public CreateLabelAdapter(Context mContext, TagFlowLayout mFlowLayout, List<String> datas ){
        super(datas);
        this.mInflater=LayoutInflater.from(mContext);
        this.mFlowLayout=mFlowLayout;
    }

    public CreateLabelAdapter(Context mContext, TagFlowLayout mFlowLayout, List<String> datas , boolean isMonth , int type ){
        super(datas);
        this.mInflater=LayoutInflater.from(mContext);
        this.mFlowLayout=mFlowLayout;
        this.isMonth=isMonth;
        this.type=type;
    }

    @Override
    public View getView(FlowLayout parent, int position, String text) {
        // The flow layout is passed only so the inflated view gets matching layout params;
        // attachToRoot is false because TagFlowLayout adds the returned view itself.
        TextView tv = (TextView) mInflater.inflate(R.layout.item_create_label, mFlowLayout, false);
        tv.setText(text);
        if(isMonth){
            // Types 0, 1 and 2 select the first, second and third styles. Any other type leaves
            // the text colour and background as the layout defines them.
            switch (type) {
                case 0:
                    tv.setTextColor(Color.rgb(238,113,113));
                    tv.setBackgroundResource(R.drawable.tv_create_label_first_bg);
                    break;
                case 1:
                    tv.setTextColor(Color.rgb(113,166,216));
                    tv.setBackgroundResource(R.drawable.tv_create_label_second_bg);
                    break;
                case 2:
                    tv.setTextColor(Color.rgb(231,76,166));
                    tv.setBackgroundResource(R.drawable.tv_create_label_third_bg);
                    break;
            }
        }else {
            tv.setTextColor(Color.rgb(102,102,102));
            tv.setBackgroundResource(R.drawable.tv_create_label_grey_bg);
        }
        return tv;
    }

}
