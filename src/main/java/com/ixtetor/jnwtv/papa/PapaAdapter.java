/*
 * Ranked-list adapter for PapaInfo entries. The first three entries share one header row, each
 * later entry gets its own row, and a final footer row shows the loading, no-more or empty state.
 * Item count and view types are derived from the list size and mState. Asking for the footer's
 * view type while loading fires LoadingListener.onLoadMore once. The owner then adds to the same
 * list it passed in and calls updateState, which clears the in-flight flag and rebuilds every row.
 * Taps on rows open UserInfoActivity for the tapped entry's account.
 */
package com.ixtetor.jnwtv.papa;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.bean.PapaInfo;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;
import com.ixtetor.view.CircleImageView;

import java.util.List;

@SuppressWarnings("unchecked")
public class PapaAdapter extends RecyclerView.Adapter {
    private static final String TAG = PapaAdapter.class.getSimpleName();
    /**
     * The adapter keeps the caller's list reference, so entries the owner adds appear after
     * updateState. Entry k is displayed as rank k+1.
     */
    private List<PapaInfo> datas;
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * The header holds entries 0 to 2, and each normal row holds one entry from index 3 on. The
     * last three types are variants of the single footer row.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 2;
    private static final int VIEW_TYPE_NO_MORE = 3;
    private static final int VIEW_TYPE_EMPTY_VIEW = 4;
    /**
     * Only STATE_LOADING changes what getItemViewType does; any other value shows the no-more or
     * empty footer.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_COMPLETE = 2;

    private int mState = STATE_INIT;
    /**
     * Set when onLoadMore fires and cleared by updateState. RecyclerView asks for the same
     * position's type repeatedly, and this flag stops the same page from being requested twice.
     */
    private boolean mIsLoadingMore = false;
    private LoadingListener mLoadingListener;

    public interface LoadingListener {
        void onLoadMore();
    }

    public PapaAdapter(Context context, List<PapaInfo> datas, LoadingListener loadingListener) {
        this.mContext = context;
        this.datas = datas;
        mLoadingListener = loadingListener;
        mInflater = LayoutInflater.from(context);
        // Starting in the loading state means the first layout of the footer requests the first
        // page, even when the list is empty.
        mState = STATE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Every footer type uses the content-free FooterViewHolder. The empty view's image and
        // text are set once here, at creation, instead of on bind.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View view = mInflater.inflate(R.layout.item_top_allbaba, parent, false);
                vh = new HeaderViewHolder(view);
                break;
            case VIEW_TYPE_NORMAL:
                View view1 = mInflater.inflate(R.layout.item_normal_allbab, parent, false);
                vh = new NormalViewHolder(view1);
                break;
            case VIEW_TYPE_LOADING:
                View view2 = mInflater.inflate(R.layout.layout_loading_more, parent, false);
                vh = new FooterViewHolder(view2);
                break;
            case VIEW_TYPE_NO_MORE:
                View noMore = mInflater.inflate(R.layout.layout_no_more, parent, false);
                vh = new FooterViewHolder(noMore);
                break;
            case VIEW_TYPE_EMPTY_VIEW:
                View emptyView = mInflater.inflate(R.layout.layout_empty_view, parent, false);
                ImageView img = (ImageView) emptyView.findViewById(R.id.img);
                TextView description = (TextView) emptyView.findViewById(R.id.description);
                img.setImageResource(R.drawable.jnw_img_empty_papa);
                description.setText(mContext.getString(R.string.description_no_papa));
                vh = new FooterViewHolder(emptyView);
                break;
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Footer types need no binding, so only header and normal rows are filled. getItemViewType
        // runs again here, and the mIsLoadingMore guard keeps it from firing a second load.
        switch (getItemViewType(i)) {
            case VIEW_TYPE_HEADER:
                HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
                holder.bindData();
                break;
            case VIEW_TYPE_NORMAL:
                NormalViewHolder nHolder = (NormalViewHolder) viewHolder;
                nHolder.bindData(i);
                break;
            default:
        }


    }

    @Override
    public int getItemCount() {
        // An empty list gives only the footer (1). One to three entries give the header plus the
        // footer (2). More than three give the header, size-3 normal rows and the footer, which is
        // size-1. With 10 entries that is 9 rows: positions 1 to 7 hold entries 3 to 9, and
        // position 8 is the footer.
        return datas.size() == 0 ? 1 : datas.size() <= 3 ? 2 : datas.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "position=" + position);
        // The last position is always the footer, whatever the count.
        if (position == (getItemCount() - 1)) {// footer
            // A count of 1 happens only with an empty list, so once loading is over this footer
            // becomes the empty-state view.
            if (getItemCount() == 1) {
                if (mState == STATE_LOADING) {
                    // Fires at most once per updateState cycle. With no listener the loading
                    // footer still shows, but nothing is requested.
                    if (!mIsLoadingMore && mLoadingListener != null) {
                        mIsLoadingMore = true;
                        mLoadingListener.onLoadMore();
                    }
                    return VIEW_TYPE_LOADING;
                } else {
                    return VIEW_TYPE_EMPTY_VIEW;
                }
            }
            // For a non-empty list, reaching the footer while loading is what requests the next
            // page.
            if (mState == STATE_LOADING) {
                if (!mIsLoadingMore && mLoadingListener != null) {
                    mIsLoadingMore = true;
                    mLoadingListener.onLoadMore();

                }
                return VIEW_TYPE_LOADING;
            } else {
                return VIEW_TYPE_NO_MORE;
            }
        } else {
            // Position 0 is the header whenever the list is non-empty, since the footer case was
            // handled above.
            if (position == 0)
                return VIEW_TYPE_HEADER;

            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Static footer rows: layout only, nothing to bind.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for a single entry ranked fourth or lower.
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView labelnum, nameLabel, tvName, itemNum;
        CircleImageView ivIcon;
        RelativeLayout rl;

        public NormalViewHolder(View itemView) {
            super(itemView);
            labelnum = (TextView) itemView.findViewById(R.id.label_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            nameLabel = (TextView) itemView.findViewById(R.id.tv_name_label);
            itemNum = (TextView) itemView.findViewById(R.id.item_num);
            ivIcon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            rl = (RelativeLayout) itemView.findViewById(R.id.truelove_rl);
            itemView.setTag(this);
        }

        /**
         * Adapter position i maps to entry i+2, because position 0 is the header. For example,
         * position 1 shows entry 3, labelled NO.4.
         */
        public void bindData(final int i) {
            // the first three entries are shown in the header
            final PapaInfo data = datas.get(i + 2);
            labelnum.setText("NO." + (i + 3));
            // A blank level falls back to LV.1; otherwise the level string is appended as is.
            nameLabel.setText(Util.isBlank(data.getLvNo()) ? "LV.1":"LV." + data.getLvNo());
            GlideUtil.setAvatar(data.getPapaHeadImgUrl(), ivIcon);
            // An empty nickname is replaced by the nameless string resource.
            tvName.setText(TextUtils.isEmpty(data.getUserNick()) ? mContext.getString(R.string.nameless) : data.getUserNick());
            // The heal amount is wrapped in a red font tag and rendered through Html.fromHtml.
            Spanned span = Html.fromHtml("贡献<font color=\"#ff3838\">" + data.getHealAmount() + "</font>剧点");
            itemNum.setText(span);
            // A new listener is set on each bind, replacing the one from whatever entry this
            // recycled row showed before, so a tap opens the current entry's profile.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserInfoActivity.startSelf(mContext, data.getPapaAccount());
                }
            });
        }
    }

    /**
     * Header row for the top three entries; each slot has its own container, avatar and three text
     * views.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item,item1,item2;
        CircleImageView crownGold,crownCopper,silverIcon;
        TextView jinName, jinTitle, jinNumber, silverName, silverTitle, silverNumber,CopperName,CopperTitle,CopperNumber,tv_special_thanks;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            item1 = (RelativeLayout) itemView.findViewById(R.id.item1);
            item2 = (RelativeLayout) itemView.findViewById(R.id.item2);
            crownGold = (CircleImageView) itemView.findViewById(R.id.jin);
            silverIcon = (CircleImageView) itemView.findViewById(R.id.silver);
            crownCopper = (CircleImageView) itemView.findViewById(R.id.canplay_jin);
            jinName = (TextView) itemView.findViewById(R.id.name);
            silverName = (TextView) itemView.findViewById(R.id.name1);
            CopperName = (TextView) itemView.findViewById(R.id.name2);
            jinTitle = (TextView) itemView.findViewById(R.id.jin_title);
            silverTitle = (TextView) itemView.findViewById(R.id.yin_title);
            CopperTitle = (TextView) itemView.findViewById(R.id.tong_title);
            jinNumber = (TextView) itemView.findViewById(R.id.jin_number);
            silverNumber = (TextView) itemView.findViewById(R.id.silver_number);
            CopperNumber = (TextView) itemView.findViewById(R.id.copper_number);
            tv_special_thanks = (TextView) itemView.findViewById(R.id.tv_special_thanks);
            itemView.setTag(this);
        }

        /**
         * Only slots that have a matching entry are made visible here. Slots without an entry are
         * left untouched, so their visibility comes from the layout or an earlier bind.
         */
        public void bindData() {
            for (int i = 0; i < datas.size() && i < 3; i++) {

                final PapaInfo data = datas.get(i);
                if (i == 0) {
                    item.setVisibility(View.VISIBLE);
                    GlideUtil.setAvatar(data.getPapaHeadImgUrl(), crownGold);
                    Spanned span = Html.fromHtml("贡献<font color=\"#ff3838\">" + data.getHealAmount() + "</font>剧点");
                    jinNumber.setText(span);
                    jinName.setText(Util.isBlank(data.getUserNick()) ? mContext.getString(R.string.nameless) : data.getUserNick());
                    jinTitle.setText(Util.isBlank(data.getLvNo()) ? "LV.1":"LV." + data.getLvNo());
                    // In the header only the avatar, not the whole slot, opens the profile.
                    crownGold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            UserInfoActivity.startSelf(mContext, data.getPapaAccount());
                        }
                    });
                } else if (i == 1) {
                    item1.setVisibility(View.VISIBLE);
                    GlideUtil.setAvatar(data.getPapaHeadImgUrl(), silverIcon);
                    Spanned span = Html.fromHtml("贡献<font color=\"#ff3838\">" + data.getHealAmount() + "</font>剧点");
                    silverNumber.setText(span);
                    silverName.setText(Util.isBlank(data.getUserNick()) ? mContext.getString(R.string.nameless) : data.getUserNick());
                    silverTitle.setText(Util.isBlank(data.getLvNo()) ? "LV.1":"LV." + data.getLvNo());
                    silverIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            UserInfoActivity.startSelf(mContext, data.getPapaAccount());
                        }
                    });
                } else if (i == 2) {
                    item2.setVisibility(View.VISIBLE);
                    GlideUtil.setAvatar(data.getPapaHeadImgUrl(), crownCopper);
                    Spanned span = Html.fromHtml("贡献<font color=\"#ff3838\">" + data.getHealAmount() + "</font>剧点");
                    CopperNumber.setText(span);
                    CopperName.setText(Util.isBlank(data.getUserNick()) ? mContext.getString(R.string.nameless) : data.getUserNick());
                    CopperTitle.setText(Util.isBlank(data.getLvNo()) ? "LV.1":"LV." + data.getLvNo());
                    crownCopper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            UserInfoActivity.startSelf(mContext, data.getPapaAccount());
                        }
                    });
                }
            }
            // The special-thanks label shows only when normal rows follow the header, meaning
            // there are more than three entries.
            if (datas.size() <= 3) tv_special_thanks.setVisibility(View.GONE);
            else tv_special_thanks.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the new footer state and clears mIsLoadingMore. If the state is STATE_LOADING, the
     * next request for the footer's view type fires onLoadMore again. notifyDataSetChanged
     * recomputes the count and every row from the current list.
     */
    public void updateState(int state) {
        this.mState = state;
        this.mIsLoadingMore = false;
        notifyDataSetChanged();
    }

}
