/*
 * Fills one grid cell per PreLiveCartoonBean for a role-casting listing: cover image, title,
 * author, role count, up to three fan tags and a voting marker. Tapping a cell opens
 * CastingDetailActivity for that item. The list given to the constructor is held by reference and
 * read on every getCount and getView call, so changes to it show only after the owner refreshes
 * the grid. ActorListAdapter's role section creates one of these on each bind.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.activity.actor.CastingDetailActivity;
import com.ixtetor.bean.PreLiveCartoonBean;
import com.ixtetor.view.RoundCornerImageView;

import java.util.List;

public class ActorChooseRoleAdapter extends BaseAdapter {
    /**
     * Held by reference; a position indexes straight into it, which is why getItemId returns the
     * position itself.
     */
    private List<PreLiveCartoonBean> data;
    private Context context;
    public ActorChooseRoleAdapter(Context context, List<PreLiveCartoonBean> actorCenterBeen) {
        this.context=context;
        this.data=actorCenterBeen;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_fragment_actor_role, parent, false);
        RoundCornerImageView img = (RoundCornerImageView) inflate.findViewById(R.id.img);
        ImageView iv = (ImageView) inflate.findViewById(R.id.iv_voting);
        TextView title = (TextView) inflate.findViewById(R.id.title);
        LinearLayout llTag = (LinearLayout) inflate.findViewById(R.id.ll_tag);
        TextView tag1 = (TextView) inflate.findViewById(R.id.tv_tag1);
        TextView tag2 = (TextView) inflate.findViewById(R.id.tv_tag2);
        TextView tag3 = (TextView) inflate.findViewById(R.id.tv_tag3);
        TextView author = (TextView) inflate.findViewById(R.id.author);
        TextView num = (TextView) inflate.findViewById(R.id.num);

        final PreLiveCartoonBean preLiveCartoonBean = data.get(position);
        String status = preLiveCartoonBean.getStatus();
        // Only status "1" shows the voting marker; "0" and every other value hide it, so the
        // default branch treats unknown codes the same as "0".
        switch (status){
            case "0":
                iv.setVisibility(View.GONE);
                break;
            case "1":
                iv.setVisibility(View.VISIBLE);
                break;
            default:
                iv.setVisibility(View.GONE);
                break;
        }
        // The listener captures this row's bean as final, so a tap passes that item's plcr id and
        // cover URL to the detail screen as the "plcrid" and "img" extras.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, CastingDetailActivity.class);
                intent.putExtra("plcrid", preLiveCartoonBean.getPlcrId());
                intent.putExtra("img", preLiveCartoonBean.getCartoonCoverImgUrl());
                context.startActivity(intent);
            }
        });
        // Glide loads the cover asynchronously into the rounded image and shows the failed-to-load
        // drawable if the request errors.
        Glide.with(context)
                .load(preLiveCartoonBean.getCartoonCoverImgUrl())
                .error(R.drawable.jnwtv_failedtoload)
                .into(img);
        if (!TextUtils.isEmpty(preLiveCartoonBean.getCartoonTitle())) {
            title.setText(preLiveCartoonBean.getCartoonTitle());
        } else {
            title.setText("");
        }
        // Empty fields still get their fixed label, so author and role count read "作者：" and
        // "角色数量：" with nothing after them.
        if (!TextUtils.isEmpty(preLiveCartoonBean.getEditorNick())) {
            author.setText("作者：" + preLiveCartoonBean.getEditorNick());
        } else {
            author.setText("作者：");
        }
        if (!TextUtils.isEmpty(preLiveCartoonBean.getRoleNum())) {
            num.setText("角色数量：" + preLiveCartoonBean.getRoleNum());
        } else {
            num.setText("角色数量：");
        }
        if (!TextUtils.isEmpty (preLiveCartoonBean.getFanTags())) {
            llTag.setVisibility(View.VISIBLE);
            String fanTags = preLiveCartoonBean.getFanTags();
            // Tags arrive as one string joined by the literal "&SPLIT;" separator; for example
            // "a&SPLIT;b" splits into two entries, which shows tag1 and tag2 and hides tag3.
            String[] split = fanTags.split("&SPLIT;");
            if (split.length == 3) {
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.VISIBLE);
                tag3.setVisibility(View.VISIBLE);
                tag1.setText(split[0]);
                tag2.setText(split[1]);
                tag3.setText(split[2]);
            } else if (split.length == 2) {
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.VISIBLE);
                tag3.setVisibility(View.GONE);
                tag1.setText(split[0]);
                tag2.setText(split[1]);
            } else {
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.GONE);
                tag3.setVisibility(View.GONE);
                tag1.setText(split[0]);
            }
        } else {
            // With no tags the whole tag row is hidden, and the three tag views are left as they
            // are.
            llTag.setVisibility(View.GONE);
        }
        return inflate;
    }
}
