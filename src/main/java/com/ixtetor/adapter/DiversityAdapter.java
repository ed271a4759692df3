/*
 * Lists a project's episodes in a RecyclerView, each cell showing its 1-based number and, when not
 * selected, a state label. clickTemp holds the selected position, which setSeclection sets; bind
 * compares each position with it to choose the selected or normal look. Taps go to the
 * OnItemClickLiteners registered through setOnItemClickLiteners, along with the position and the
 * episode data.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.ProjectCommNums;
import com.ixtetor.view.SlantedTextView;

import java.util.List;

public class DiversityAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ProjectCommNums> data;
    /**
     * -1 matches no position, so no cell is highlighted until setSeclection is called.
     */
    private int clickTemp = -1;
    OnItemClickLiteners liteners;


    public DiversityAdapter(Context context, List<ProjectCommNums> data) {
        mContext = context;
        this.data = data;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged or notifyItemChanged for
     * the cells to redraw.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_diversity, parent, false);
        return new DiversityAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(data.get(position), position);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivLoke;
        public ProjectCommNums data;
        private TextView num, numType;
        private SlantedTextView slantedTextView;

        private RelativeLayout diversity;

        public ViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.num);
            numType = (TextView) itemView.findViewById(R.id.num_type);
            slantedTextView = (SlantedTextView) itemView.findViewById(R.id.slan_tv);
            ivLoke = (ImageView) itemView.findViewById(R.id.ic_lock);
            diversity= (RelativeLayout) itemView.findViewById(R.id.diversity);

        }

        public void bind(ProjectCommNums data, int position) {
            this.data = data;
            // Position 0 shows "1". All state views are hidden next, so a reused cell drops what
            // its previous episode showed.
            num.setText(position + 1 + "");
            numType.setVisibility(View.GONE);
            num.setVisibility(View.GONE);

            slantedTextView.setVisibility(View.GONE);
            ivLoke.setVisibility(View.GONE);

            // A new listener is set on each bind, so it captures this bind's position and data.
            // liteners is called without a null check, so setOnItemClickLiteners must run before
            // any cell can be tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    liteners.onItemClick(position, data);
                }
            });
            // The selected cell gets the title text color and the diversity background and shows
            // only its number, whatever the episode state.
            if (position == clickTemp) {
                num.setTextColor(mContext.getResources().getColor(R.color.title));
                diversity.setBackgroundResource(R.color.diversity);
                numType.setVisibility(View.GONE);
                slantedTextView.setVisibility(View.GONE);
                ivLoke.setVisibility(View.GONE);
                num.setVisibility(View.VISIBLE);
            } else {
                num.setTextColor(mContext.getResources().getColor(R.color.play_black));
                diversity.setBackgroundResource(R.color.text_color_withe);
                num.setVisibility(View.VISIBLE);
            }

            // State checks run only for unselected cells and ignore case: "A" adds the 拍摄中 label,
            // "H" adds 待产中 plus the slanted ribbon with getHealState, and "N" hides the number and
            // shows only the lock icon. Any other state leaves just the number.
            if (position != clickTemp && "A".equalsIgnoreCase(data.getEpisodeState())) {
                numType.setVisibility(View.VISIBLE);
                num.setVisibility(View.VISIBLE);
                numType.setText("拍摄中");
            }

            if (position != clickTemp && "H".equalsIgnoreCase(data.getEpisodeState())) {
               numType.setVisibility(View.VISIBLE);
                num.setVisibility(View.VISIBLE);
                slantedTextView.setVisibility(View.VISIBLE);
                numType.setText("待产中");
                slantedTextView.setText(data.getHealState());
            }
            if (position != clickTemp && "N".equalsIgnoreCase(data.getEpisodeState())) {
                num.setVisibility(View.GONE);
                numType.setVisibility(View.GONE);
                slantedTextView.setVisibility(View.GONE);
                ivLoke.setVisibility(View.VISIBLE);
            }


        }
    }

    public void setOnItemClickLiteners(OnItemClickLiteners liteners) {
        this.liteners = liteners;
    }


    /**
     * postion is the adapter position at bind time, and data is the episode bound to it.
     */
    public interface OnItemClickLiteners {
        void onItemClick(int postion, ProjectCommNums data);
    }


}
