/*
 * Supplies the two WeChat share choices, friend and Moments, for a list-style view in
 * WXEntryActivity. getView fills each row's icon and label from parallel arrays by position. It
 * also tags the row's inner layout with position+1, which onClick maps to wechatShare(0) or
 * wechatShare(1) on the activity.
 */
package com.ixtetor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.wxapi.WXEntryActivity;

public class ShardeAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private WXEntryActivity activity;
    /**
     * img and name are indexed by position, so their length must match the fixed count of 2 that
     * getCount returns.
     */
    private int[] img = new int[]{R.drawable.wx_shardfrind,R.drawable.wx_shardfrinds};
    private String[] name = new String[]{"微信好友","朋友圈"};
    public ShardeAdapter(WXEntryActivity activity){
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object or id; clicks are resolved through the view tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = null;
        // The Item holder is kept as the convertView tag, so a reused row skips the findViewById
        // lookups.
        if (convertView == null){
            item = new Item();
            convertView = inflater.inflate(R.layout.sharde_item,null);
            item.sharde_item_layout = (LinearLayout) convertView.findViewById(R.id.sharde_item_layout);
            item.sharde_img = (ImageView) convertView.findViewById(R.id.sharde_img);
            item.sharde_text = (TextView) convertView.findViewById(R.id.sharde_text);
            convertView.setTag(item);
        }else {
            item = (Item) convertView.getTag();
        }

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Alternating margins set in pixels: position 0 gets a 100 px left margin and position 1 a
        // 100 px right margin.
        if ((position+1)%2 == 1){
            rp.setMargins(100,0,0,0);
        }else {
            rp.setMargins(0,0,100,0);
        }
        item.sharde_item_layout.setLayoutParams(rp);
        item.sharde_item_layout.setOnClickListener(this);
        // The one-based position goes on the inner layout, not on convertView, whose tag already
        // holds the Item.
        item.sharde_item_layout.setTag(position+1);
        item.sharde_img.setBackgroundResource(img[position]);
        item.sharde_text.setText(name[position]);
        return convertView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tag is unboxed from the Integer set in getView, so 1 selects friend sharing and 2
        // selects Moments.
        int position = (int) v.getTag();
        switch (position){
            case 1:
                activity.wechatShare(0);//分享到微信好友
                break;
            case 2:
                activity.wechatShare(1);//分享到微信朋友圈
                break;
        }
    }

    /**
     * Caches the three child views of one row.
     */
    public class Item{
        private LinearLayout sharde_item_layout;
        private ImageView sharde_img;
        private TextView sharde_text;
    }
}
