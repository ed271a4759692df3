/*
 * Lists rank entries in an adapter-view list, one row per ActorCenterBean, showing each entry's
 * cover image, nickname and formatted follower count. getView inflates a new row on every call and
 * binds it to the bean at that position. Tapping a row opens UserInfoActivity for that entry's
 * account.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.ActorCenterBean;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.util.CompanyUtil;

import java.util.List;

/**
 * 新晋榜
 */
public class NewActorRankAdapter extends BaseAdapter {
    private Context context;
    private List<ActorCenterBean> data;

    public NewActorRankAdapter(Context context, List<ActorCenterBean> actorCenterBeen) {
        this.context = context;
        this.data = actorCenterBeen;
    }

    //控制条目的个数
    @Override
    public int getCount() {
        // The caller's list is kept as passed in, so changes to it show up after
        // notifyDataSetChanged.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an id follows the slot, not the entry, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is built on every call, without reusing convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_accorlist, parent, false);
        ActorCenterBean data1 =  data.get(position);
        ImageView image = (ImageView) view.findViewById(R.id.iv_cover);
        TextView content = (TextView) view.findViewById(R.id.episodeNo);
        TextView item_title = (TextView) view.findViewById(R.id.tv_nick);

        //图片
        Glide.with(context).load(data1.getCoverImgUrl()).error(R.drawable.failedtoload).into(image);
        // A null or empty nickname clears the text explicitly rather than leaving it unset.
        if (!TextUtils.isEmpty(data1.getUserNick())) {
            item_title.setText(data1.getUserNick());
        } else {
         item_title.setText("");
        }
        if (!TextUtils.isEmpty(data1.getFollowerNums())) {
            // The raw count string goes through CompanyUtil.Companynum and then gets a fixed
            // suffix.
            content.setText(CompanyUtil.Companynum(data1.getFollowerNums())+"粉丝");
        } else {
            content.setText("");
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener captures data1, so each row opens the profile of the account it was
                // built with.
                UserInfoActivity.startSelf(context, data1.getAccount());
            }
        });
        return view;
    }
}
