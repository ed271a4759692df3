/*
 * Feeds a RecyclerView with a header tab at position 0, one candidate cell for each position from
 * 1 to data.size()-1, and one footer at the last position. The footer also drives paging: while
 * load-more is enabled, asking for its view type calls the listener's onLoadMore once.
 * updateState, posted through a Handler, clears that in-flight flag, stores the new enabled, ended
 * and VIP values, and rebinds everything. Each candidate cell shows a cover, nick, vote count and
 * a vote button whose look depends on status, hasEnd, isVip and the user's vote count. Taps open
 * the profile screen or go to the registered VoteListen. Entry 0 of the list is never bound,
 * because position 0 is the header.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.CandidateActorsBean;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.util.Util;
import com.ixtetor.view.RoundCornerImageView;

import java.util.List;

public class CastingDetailAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private DynamicLoadListener listener;
    // Starts true: the activity asks page 1 once the header has come (getDetail), so the footer
    // asks only the later pages, after updateState.
    private boolean mIsLoadingMore = true;
    /**
     * While true, the footer shows the loading view and may ask for a page. Once false, it shows
     * the empty or no-more view instead.
     */
    private boolean mIsLoadMoreEnabled = true;
    private Context context;
    public static final int VIEW_TYPE_TAB = 1;
    public static final int VIEW_TYPE_NORMAL = 2;
    public static final int VIEW_TYPE_EMPTY = 3;
    public static final int VIEW_TYPE_NO_MORE = 4;
    public static final int VIEW_TYPE_LOADING = 5;
    private List<CandidateActorsBean> data;
    private String status;
    /**
     * Created with the adapter, so posted state changes and notifyDataSetChanged run on the looper
     * of the thread that built it, one after another.
     */
    private Handler mHandler = new Handler();
    /**
     * When true, every vote button is shown as closed, whatever the VIP state or vote count.
     */
    private boolean hasEnd;
    private String isVip;
    public CastingDetailAdapter(Context context, DynamicLoadListener listener, List<CandidateActorsBean> actorList, String isVip, boolean hasEnd) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.data = actorList;
        this.isVip = isVip;
        this.hasEnd = hasEnd;
    }
    /**
     * Clearing mIsLoadingMore here re-arms the footer: the next time its view type is read while
     * enabled is true, onLoadMore fires again. Callers should call this after each page arrives,
     * or paging stalls with a permanent spinner.
     */
    public void updateState(final boolean enabled, final boolean hasEndingd, final String mIsVip) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsLoadingMore = false;
                mIsLoadMoreEnabled = enabled;
                hasEnd = hasEndingd;
                isVip = mIsVip;
                notifyDataSetChanged();
            }
        });
    }
    /**
     * Only the VIP flag changes. The loading state is left as it is, so no new page request is
     * re-armed.
     */
    public void notifyVip(final String mIsVip) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isVip = mIsVip;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch covers only the five VIEW_TYPE constants, and getItemViewType returns nothing
        // else.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_TAB:
                View tab = mInflater.inflate(R.layout.item_casting_detail_tab, parent, false);
                holder = new ViewHolder(tab);
                break;
            case VIEW_TYPE_NORMAL:
                View item = mInflater.inflate(R.layout.item_casting_detail_item, parent, false);
                holder = new ItemViewHolder(item);
                break;
            case VIEW_TYPE_EMPTY:
                View layoutEmpty = mInflater.inflate(R.layout.layout_empty_view, parent, false);
                TextView description = (TextView) layoutEmpty.findViewById(R.id.description);
                // The empty, no-more and loading views get their text here, once, because
                // onBindViewHolder never binds plain ViewHolder instances.
                description.setText("还没有人报名参演哦！");
                holder = new ViewHolder(layoutEmpty);
                break;
            case VIEW_TYPE_NO_MORE:
                View layoutNoMore = mInflater.inflate(R.layout.layout_no_more, parent, false);
                TextView content = (TextView) layoutNoMore.findViewById(R.id.content);
                // INVISIBLE rather than GONE keeps the footer's height while hiding its text.
                content.setVisibility(View.INVISIBLE);
                holder = new ViewHolder(layoutNoMore);
                break;
            case VIEW_TYPE_LOADING:
                View loadingView = mInflater.inflate(R.layout.layout_loading_more, parent, false);
                holder = new ViewHolder(loadingView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The adapter position is used directly as the list index, so it must stay in step
            // with data. Item positions start at 1, and the last position is the footer, never an
            // ItemViewHolder.
            itemViewHolder.bind(data.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. The header uses data entry 0, so with an empty list only
        // the footer exists.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The footer check comes before the header check, so with an empty list position 0 is the
        // footer, not the tab.
        if (position == getItemCount() - 1) {
            if (mIsLoadMoreEnabled) {
                if (!mIsLoadingMore) {
                    mIsLoadingMore = true;
                    listener.onLoadMore();
                }
                viewType = VIEW_TYPE_LOADING;
            } else {
                // This equals data.size() == 1: only the header slot and the footer remain. For
                // example, one entry gives a count of 2, and load-more is off, so the empty
                // message shows instead of no-more.
                if (getItemCount() == 2 && data.size() == 1) {
                    viewType = VIEW_TYPE_EMPTY;
                } else {
                    viewType = VIEW_TYPE_NO_MORE;
                }
            }
        } else if (position == 0) {
            viewType = VIEW_TYPE_TAB;
        } else {
            viewType = VIEW_TYPE_NORMAL;
        }
        return viewType;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvNick;
        RoundCornerImageView mIvCover;
        TextView mTvVote;
        TextView mEpisodeNo;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Three cells fill the screen width less Util.getPXWithDP(54). If that returns 162 on
            // a 1080-pixel screen, each cell is (1080 - 162) / 3 = 306 pixels. The layout params
            // are present because the view was inflated against its parent.
            int width = context.getResources().getDisplayMetrics().widthPixels - Util.getPXWithDP(54);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width / 3;
            itemView.setLayoutParams(params);
            mIvCover = (RoundCornerImageView) itemView.findViewById(R.id.iv_cover);
            mEpisodeNo = (TextView) itemView.findViewById(R.id.episodeNo);
            mTvNick = (TextView) itemView.findViewById(R.id.tv_nick);
            mTvVote = (TextView) itemView.findViewById(R.id.tv_vote);
        }

        public void bind(final CandidateActorsBean bean, final int position) {
            mIvCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(bean.getCoverImgUrl()).error(R.drawable.jnwtv_failedtoload).into(mIvCover);
            // The nick is set to an empty string in the else branch so a recycled cell does not
            // keep the previous candidate's name.
            if (!TextUtils.isEmpty(bean.getUserNick()))
                mTvNick.setText(bean.getUserNick());
            else
                mTvNick.setText("");
            // The vote button is hidden unless status is "1", and shown again when a recycled
            // holder is rebound with status "1".
            if (!"1".equals(status)) {
                mTvVote.setVisibility(View.GONE);
            } else {
                mTvVote.setVisibility(View.VISIBLE);
            }
            //票数
            if (bean.getVoteNum() == null || "0".equals(bean.getVoteNum())) {
                // Null and "0" both hide the count. Any other value is shown with the 票 suffix.
                mEpisodeNo.setVisibility(View.GONE);
            } else {
                mEpisodeNo.setVisibility(View.VISIBLE);
                mEpisodeNo.setText(StringUtils.getInstance().setText(bean.getVoteNum() + "票"));

            }


            // Branch order sets priority: ended voting wins over everything, then the VIP daily
            // limit. A non-VIP, or a VIP with fewer than 2 votes, gets the enabled red button.
            if (hasEnd) {
                mTvVote.setEnabled(false);
                mTvVote.setBackgroundResource(R.drawable.bg_15_gray_stroke);
                mTvVote.setText("已截止");
                mTvVote.setTextColor(Color.parseColor("#9b9b9b"));
            } else if ("Y".equals(isVip) && Integer.valueOf(bean.getUserVotedNum()) >= 2) {
                mTvVote.setEnabled(false);
                mTvVote.setBackgroundResource(R.drawable.bg_15_gray_stroke);
                mTvVote.setText("今日已投");
                mTvVote.setTextColor(Color.parseColor("#9b9b9b"));
            } else {
                mTvVote.setEnabled(true);
                mTvVote.setBackgroundResource(R.drawable.bg_15_red);
                mTvVote.setText("投票给TA");
                mTvVote.setTextColor(Color.parseColor("#ff859d"));
            }
            mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The bean is captured at bind time, so each rebind replaces the listener and
                    // the account it opens.
                    UserInfoActivity.startSelf(context, bean.getAccount());
                }
            });
            mTvVote.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener is read at click time, so it can be set after cells are bound.
                    // Until then, taps do nothing. The position passed on is the one captured when
                    // the cell was last bound.
                    if (mVoteListen != null) {
                        mVoteListen.voteListener(bean, position);
                    }
                }
            });
        }

    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public VoteListen mVoteListen;

    public void setVoteListener(VoteListen voteListener) {
        mVoteListen = voteListener;
    }

    public interface VoteListen {
        void voteListener(CandidateActorsBean bean, int position);
    }

    /**
     * No notify is called here, so the new status only affects cells bound afterwards.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
