/*
 * Shows a ranked list of RankPersonal entries, one row per entry, each with a rank number, avatar,
 * nickname, a "魅力值" reward figure and up to three follower avatars. The RecyclerView asks
 * onCreateViewHolder for a row inflated from item_fragment_starlist. onBindViewHolder then hands
 * the entry at that position to ViewHolder.Bind, which fills the views and attaches the click
 * handlers. Tapping a follower avatar opens RealLoveActivity for the ranked account. Tapping the
 * row itself calls the listener given to setOnItemOnClickListener, so that setter has to run
 * before rows can be tapped.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.activity.detail.RealLoveActivity;
import com.ixtetor.model.RankPersonal;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.CircleImageView;

import java.util.ArrayList;

public class StarlistAdadter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int VIEW_TYPE_NORMAL = 1;
    public static final int VIEW_TYPE_EMPTY_VIEW = 4;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<RankPersonal> datas;
    /**
     * Package-private and unset until setOnItemOnClickListener runs; each row tap calls it with
     * the row's position and entry.
     */
    onItemOnClickListener listener;

    public StarlistAdadter(Context context, ArrayList<RankPersonal> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not checked, so every row gets the same star-list layout.
        RecyclerView.ViewHolder holder = null;
        View normal = inflater.inflate(R.layout.item_fragment_starlist, parent, false);
        holder = new ViewHolder(normal);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The position is passed through so Bind can show it as the 1-based rank.
            viewHolder.Bind(datas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry, with no extra header or footer; an empty list shows no rows.
        return datas.size();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The adapter's own handler only forwards to VdsAgent.onClick; row and avatar taps are
        // handled by the listeners that Bind sets.
        VdsAgent.onClick(this, view);
    }

    public void setOnItemOnClickListener(onItemOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the hosting screen to react to a tapped row.
     */
    public interface onItemOnClickListener {
        void onItemClickListener(int positon, RankPersonal data);
    }

    /**
     * Looks up the row's views once per inflated row, so Bind can run many times as RecyclerView
     * recycles rows.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView num, name, usercp;
        private CircleImageView icon, fans1, fans2, fans3;

        public ViewHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.num);
            name = (TextView) itemView.findViewById(R.id.name);
            usercp = (TextView) itemView.findViewById(R.id.usercp);
            icon = (CircleImageView) itemView.findViewById(R.id.icon);
            fans1 = (CircleImageView) itemView.findViewById(R.id.icon1);
            fans2 = (CircleImageView) itemView.findViewById(R.id.icon2);
            fans3 = (CircleImageView) itemView.findViewById(R.id.icon3);
        }

        public void Bind(final RankPersonal data, final int position) {
            // All three follower slots are hidden first, so a recycled row that showed three
            // followers keeps no stale avatars when the new entry has fewer.
            fans1.setVisibility(View.INVISIBLE);
            fans2.setVisibility(View.INVISIBLE);
            fans3.setVisibility(View.INVISIBLE);
            GlideUtil.setAvatar(data.getHeadImgUrl(), icon);
            // The rank is the position plus one; position 0 shows "1".
            num.setText("" + (position + 1));
            name.setText(data.getUserNick());
            usercp.setText("魅力值 : " + data.getRecentReward());
            // Followers are copied into a local list. Only indexes 0 to 2 match a branch below, so
            // any further followers are skipped.
            ArrayList<RankPersonal.FollowerList> followerLists = new ArrayList<>();
            followerLists.addAll(data.getRealLoveFollowerList());
            //真爱粉
            for (int i = 0; i < followerLists.size(); i++) {
                String iconUrl = followerLists.get(i).getFollowerHeadImgUrl();
                String nickName = followerLists.get(i).getFollowerAccount();
                // Indexes 0, 1 and 2 map to fans1, fans2 and fans3. With two followers, fans1 and
                // fans2 become visible and fans3 stays hidden from the reset above.
                if (i == 0) {
                    fans1.setVisibility(View.VISIBLE);
                    GlideUtil.setAvatar(iconUrl, fans1);
                    fans1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // All three avatars open the same screen, keyed by the ranked user's
                            // account rather than by the follower's.
                            Intent intent = new Intent(context, RealLoveActivity.class);
                            intent.putExtra("account", data.getAccount());
                            context.startActivity(intent);
                        }
                    });
                } else if (i == 1) {
                    fans2.setVisibility(View.VISIBLE);
                    GlideUtil.setAvatar(iconUrl, fans2);
                    fans2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            Intent intent = new Intent(context, RealLoveActivity.class);
                            intent.putExtra("account", data.getAccount());
                            context.startActivity(intent);
                        }
                    });
                } else if (i == 2) {
                    fans3.setVisibility(View.VISIBLE);
                    GlideUtil.setAvatar(iconUrl, fans3);
                    fans3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            Intent intent = new Intent(context, RealLoveActivity.class);
                            intent.putExtra("account", data.getAccount());
                            context.startActivity(intent);
                        }
                    });
                }

            }
            // Set again on every bind so the callback carries this row's current position and
            // entry, not those of an earlier bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    listener.onItemClickListener(position, data);
                }
            });
        }
    }
}
