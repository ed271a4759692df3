/*
 * Shows a ranked list of MovieRank entries, using one row layout for every position. Each holder's
 * Bind fills the cover, avatar, rank number, title and box-office texts. It also installs click
 * handlers that pass the row's position and entry to the listener set through
 * setOnItemOnClickListener. That listener must be set before any row or avatar is tapped, because
 * the handlers call it directly.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.model.MovieRank;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.PreviewImageView;

import java.util.ArrayList;

/**
 * 七日热榜适配器
 */
public class SevendayAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference and read directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    private ArrayList<MovieRank> datas;

    public final static int VIEW_TYPE_NORMAL = 1;//正常EventType
    public final static int VIEW_TYPE_LOADING = 2;//正在加载EventType
    public final static int VIEW_TYPE_NO_MORE = 3;//到底了EventType
    public final static int VIEW_TYPE_EMPTY_VIEW = 4;//展示空页面EventType

    public SevendayAdapter(Context context, ArrayList<MovieRank> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same item layout, because getItemViewType is not overridden
        // here.
        View normal = inflater.inflate(R.layout.item_fragment_sevenday, parent, false);
        return new ViewHolder(normal);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This check always passes, since onCreateViewHolder creates only this ViewHolder.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.Bind(datas.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private PreviewImageView iv;
        private CircleImageView icon;
        private TextView title;
        private TextView boxoffice;
        private TextView maBoxoffice;
        private TextView num;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (PreviewImageView) itemView.findViewById(R.id.iv_preview);
            icon = (CircleImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            boxoffice = (TextView) itemView.findViewById(R.id.boxoffice);
            maBoxoffice = (TextView) itemView.findViewById(R.id.max_boxoffice);
            num = (TextView) itemView.findViewById(R.id.num);
        }

        public void Bind(final MovieRank data, final int position) {
            GlideUtil.setImage(context, data.getCoverUrl(), iv, R.drawable.failedtoload, R.drawable.failedtoload);
            GlideUtil.setAvatar(data.getHeadImgUrl(), icon);
            // The rank shown is one-based. The int addition runs before the string concatenation,
            // so position 0 shows "1", not "01".
            num.setText(position + 1 + "");
            // A non-null project author selects the cartoon title. Otherwise the project name is
            // followed by the episode, so name "X" with episode 3 gives "X  第3集".
            if (data.getProjectAuthor() != null) {
                title.setText(data.getCartoonTitle());
            } else {
                title.setText(data.getProjecName() + "  第" + data.getEpisodeNo() + "集");
            }
            // Both box-office totals go through CompanyUtil.Companynum before the labels are
            // prefixed.
            boxoffice.setText("总票房" + " : " + CompanyUtil.Companynum(data.getTotalBoxOffice()));
            maBoxoffice.setText("近期票房" + " : " + CompanyUtil.Companynum(data.getRecentlyBoxOffice()));
            // A new handler is made on every bind and captures this bind's data and position, so a
            // recycled view reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    listener.onItemClickListener(position,data);
                }
            });
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    listener.onIconClicklistener(position, data);
                }
            });
        }
    }

    /**
     * Receives both the row taps and the avatar taps; it stays null until the setter is called.
     */
    onItemOnClickListener listener;
    public void setOnItemOnClickListener(onItemOnClickListener listener) {
        this.listener = listener;
    }
    public interface onItemOnClickListener{
        void onItemClickListener(int position, MovieRank data);
        void onIconClicklistener(int position, MovieRank data);
    }
}
