/*
 * Shows an actor ranking in an AdapterView, one row per ActorCenterBean, with a cover image, nick
 * and newly gained follower count. The first three positions also get a gold, silver or copper
 * badge, and tapping a row opens UserInfoActivity for that actor's account.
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

public class RankActorAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; list order is the ranking order that the position-based badges assume.
     */
    private List<ActorCenterBean> data;

    public RankActorAdapter(Context context, List<ActorCenterBean> actorCenterBeen) {
        this.context = context;
        this.data = actorCenterBeen;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is not used, so every field below is
        // filled from scratch.
        View view = inflater.inflate(R.layout.item_fragment_accorlist_rank, parent, false);

        ImageView imageViewCover = (ImageView) view.findViewById(R.id.iv_cover);
        TextView textViewEpisodeNo = (TextView) view.findViewById(R.id.episodeNo);
        TextView textViewNick = (TextView) view.findViewById(R.id.tv_nick);
        ImageView ivRank = (ImageView) view.findViewById(R.id.iv_rank);

        final ActorCenterBean actorCenterBean = data.get(position);
        if (position == 0) {
            // 如果是榜单的第一位, 无颜色变为金色
            ivRank.setVisibility(View.VISIBLE);
            ivRank.setImageResource(R.drawable.fan_fank_gold);
        }else if (position == 1) {
            // 如果是榜单的第二位, 无颜色变为银色
            ivRank.setVisibility(View.VISIBLE);
            ivRank.setImageResource(R.drawable.fan_fank_sliver);
        }else if(position == 2) {
            // 如果是榜单的第三位, 无颜色变为铜色
            ivRank.setVisibility(View.VISIBLE);
            ivRank.setImageResource(R.drawable.fan_fank_copper);
        }else{
            // 其他情况都隐藏
            ivRank.setVisibility(View.GONE);
        }
        // Glide loads the cover asynchronously into the ImageView and shows failedtoload if the
        // load fails.
        Glide.with(context).load(actorCenterBean.getCoverImgUrl()).error(R.drawable.failedtoload).into(imageViewCover);
        if (!TextUtils.isEmpty(actorCenterBean.getUserNick())) {
            textViewNick.setText(actorCenterBean.getUserNick());
        } else {
            textViewNick.setText("");
        }
        // A null or empty count leaves the line blank; otherwise the count, passed through
        // CompanyUtil.Companynum, is shown as + count 粉丝.
        if (!TextUtils.isEmpty(actorCenterBean.getNewfollowerNum())) {
            textViewEpisodeNo.setText("+" + CompanyUtil.Companynum(actorCenterBean.getNewfollowerNum()) + "粉丝");
        } else {
            textViewEpisodeNo.setText("");
        }
        // The whole row is clickable, and the bean captured as final makes the tap open this row's
        // actor.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserInfoActivity.startSelf(context, actorCenterBean.getAccount());
            }
        });
        return view;
    }
}
