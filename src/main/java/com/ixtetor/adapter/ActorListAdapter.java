/*
 * Drives the actor home page as a RecyclerView whose rows are sections built from
 * ActorListFragment.Data: a newcomer grid, a weekly popularity grid, a new-drama role-casting grid
 * and an invite/apply row. getItemViewType maps each entry's type string to a view type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then dispatches on the
 * holder's class to that holder's bind. Each grid holder builds a fresh child adapter over the
 * entry's bean list on every bind and stores it in a shared field, which the next bind of the same
 * kind replaces. Section titles and "more" links are wired once in the holder constructors because
 * they don't depend on the entry.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.InviteActorRuleActivity;
import com.ixtetor.activity.actor.ActorRankActivity;
import com.ixtetor.activity.actor.ActorYoungerActivity;
import com.ixtetor.activity.actor.CastingActivity;
import com.ixtetor.home.ActorListFragment;
import com.ixtetor.view.MyGridView;

import java.util.List;

public class ActorListAdapter extends RecyclerView.Adapter{

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * numbers only need to be distinct.
     */
    private static final int VIEW_TYPE_NEW = 1;
    private static final int VIEW_TYPE_RANK = 2;
    private static final int VIEW_TYPE_EMPTY = 3;
    private static final int VIEW_TYPE_INVITE = 4;
    private static final int VIEW_TYPE_ACTOR = 5;

    /**
     * Held by reference; getItemCount and every bind read it directly, so the owner must notify
     * the adapter after changing it.
     */
    private List<ActorListFragment.Data> list;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * These fields hold the latest child adapter for each section kind; each bind overwrites them
     * instead of reusing the old one.
     */
    private NewActorRankAdapter mNewActorRankAdapter;
    private RankActorAdapter mRankActorAdapter;
    private ActorChooseRoleAdapter mActorChooseRoleAdapter;

    public ActorListAdapter(Context context, List<ActorListFragment.Data> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        switch (viewType) {
            case VIEW_TYPE_NEW:
                View newT = mInflater.inflate(R.layout.fragment_item_actorlist, parent, false);
                holder = new NewViewHolder(newT);
                break;
            case VIEW_TYPE_RANK:
                View rank = mInflater.inflate(R.layout.fragment_item_actorlist_rank, parent, false);
                holder = new RankViewHolder(rank);
                break;
            case VIEW_TYPE_EMPTY:
                View empty = mInflater.inflate(R.layout.layout_empty_collect, parent, false);
                holder = new EmptyViewHolder(empty);
                break;
            case VIEW_TYPE_INVITE:
                View invite = mInflater.inflate(R.layout.item_actor_invite, parent, false);
                holder = new ViewHolder(invite);
                break;
            case VIEW_TYPE_ACTOR:
                View role = mInflater.inflate(R.layout.item_actor_role, parent, false);
                holder = new RoleViewHolder(role);

                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not by view type, so each holder's bind receives the
        // entry at the same position that chose its type. EmptyViewHolder has no bind and is left
        // as inflated.
        if (holder instanceof NewViewHolder) {
            final NewViewHolder newViewHolder = (NewViewHolder) holder;
            newViewHolder.bind(list.get(position));
        }

        else if (holder instanceof RankViewHolder) {
            RankViewHolder rankViewHolder = (RankViewHolder) holder;
            rankViewHolder.bind(list.get(position));
        }
        else if (holder instanceof ViewHolder) {
            ViewHolder inviteHolder = (ViewHolder) holder;
            inviteHolder.bind(list.get(position));
        }
        else if (holder instanceof RoleViewHolder) {
            RoleViewHolder roleHolder = (RoleViewHolder) holder;
            roleHolder.bind(list.get(position));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        ActorListFragment.Data data = list.get(position);

        // Only "new", "rank" and "role" get their own sections; every other type string, including
        // an unknown one, becomes the invite row. getType must not be null, since equals is called
        // on it.
        return data.getType().equals("new") ? VIEW_TYPE_NEW :
               data.getType().equals("rank") ? VIEW_TYPE_RANK :
                       data.getType().equals("role") ? VIEW_TYPE_ACTOR:
                          VIEW_TYPE_INVITE;
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the invite row: a single button whose look depends on the user's way and on the
     * entry's apply state.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mMTvInvite;

        public ViewHolder(View itemView) {
            super(itemView);
            mMTvInvite = (TextView) itemView.findViewById(R.id.tv_invite_actor);

        }

        public void bind(ActorListFragment.Data data) {
            final String applyState = data.getApplyState();
            // A user whose way is "2" never sees the button, whatever the apply state.
            if("2".equals(App.getUserInfo().getWay())){
                mMTvInvite.setVisibility(View.GONE);
            }else {
                // Apply state "2" shows a gray, disabled "审核中" (under review) label, and "3" shows
                // an enabled red "申请成为演员" (apply to become an actor) button; any other state hides
                // it.
                if ("2".equals(applyState)) {
                    mMTvInvite.setVisibility(View.VISIBLE);
                    mMTvInvite.setText("审核中");
                    mMTvInvite.setEnabled(false);
                    mMTvInvite.setBackgroundResource(R.drawable.bg_8_gray_all);
                    mMTvInvite.setTextColor(Color.parseColor("#9b9b9b"));
                } else if ("3".equals(applyState)) {
                    mMTvInvite.setVisibility(View.VISIBLE);
                    mMTvInvite.setText("申请成为演员");
                    mMTvInvite.setEnabled(true);
                    mMTvInvite.setBackgroundResource(R.drawable.bg_8_red);
                    mMTvInvite.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    mMTvInvite.setVisibility(View.GONE);
                }
            }

            // The listener is attached in every case, but a disabled or gone view delivers no
            // clicks, so only the state "3" button opens InviteActorRuleActivity.
            mMTvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(context, InviteActorRuleActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * The title and the "more" link, which opens ActorRankActivity, are set up once here because
     * they are the same for every binding of the ranking section.
     */
    private class RankViewHolder extends RecyclerView.ViewHolder {

        private MyGridView mRankGv;

        public RankViewHolder(View itemView) {
            super(itemView);
            TextView title = (TextView) itemView.findViewById(R.id.tv_comic);
            TextView more = (TextView) itemView.findViewById(R.id.more_cartoon);
            mRankGv = (MyGridView) itemView.findViewById(R.id.my_gv);
            title.setText("演员人气周榜");
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    context.startActivity(new Intent(context, ActorRankActivity.class));
                }
            });

        }

        public void bind(ActorListFragment.Data data) {
            // A new RankActorAdapter over this entry's bean list replaces whatever the grid showed
            // before, so a recycled holder never keeps the previous items.
            mRankActorAdapter = new RankActorAdapter(context,data.getBean());
            mRankGv.setAdapter(mRankActorAdapter);
        }
    }


    /**
     * Same structure as the ranking holder, but for the newcomer section; its "more" link opens
     * ActorYoungerActivity.
     */
    private class NewViewHolder extends RecyclerView.ViewHolder {

        private MyGridView mNewGv;

        public NewViewHolder(final View itemView) {
            super(itemView);
            TextView title = (TextView) itemView.findViewById(R.id.tv_comic);
            TextView more = (TextView) itemView.findViewById(R.id.more_cartoon);
            mNewGv = (MyGridView) itemView.findViewById(R.id.my_gv);
            title.setText("演员新秀");
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    context.startActivity(new Intent(context, ActorYoungerActivity.class));
                }
            });

        }

        public void bind(ActorListFragment.Data data) {
            mNewActorRankAdapter = new NewActorRankAdapter(context,data.getBean());
            mNewGv.setAdapter(mNewActorRankAdapter);

        }
    }


    /**
     * Same structure for the role-casting section, with its own title and more-link ids; bind
     * fills the grid through ActorChooseRoleAdapter, and "more" opens CastingActivity.
     */
    private class RoleViewHolder extends RecyclerView.ViewHolder {

        private MyGridView mRoleGv;

        public RoleViewHolder(View itemView) {
            super(itemView);
            TextView title = (TextView) itemView.findViewById(R.id.tv_role);
            TextView more = (TextView) itemView.findViewById(R.id.more_role);
            mRoleGv = (MyGridView) itemView.findViewById(R.id.my_gv);
            title.setText("新剧选角");
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    context.startActivity(new Intent(context, CastingActivity.class));
                }
            });

        }

        public void bind(ActorListFragment.Data data) {
            mActorChooseRoleAdapter = new ActorChooseRoleAdapter(context, data.getBean());
            mRoleGv.setAdapter(mActorChooseRoleAdapter);

        }
    }
}
