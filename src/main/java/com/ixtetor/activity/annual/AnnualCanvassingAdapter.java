/*
 * Binds a list of OscarActiveData to rows that show each activity's title, with the divider hidden
 * on the last row. Rows do not act on taps themselves: each one forwards its position, view and
 * data to the ItemOnClickListener set through SetItemOnClickListener. That listener must be set
 * before any row is tapped, because the click handler calls it without a check. setData swaps the
 * backing list and redraws every row.
 */
package com.ixtetor.activity.annual;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.OscarActive;
import com.ixtetor.listener.ItemOnClickListener;

import java.util.List;

/**
 * 奥斯卡活动
 */
public class AnnualCanvassingAdapter extends RecyclerView.Adapter<AnnualCanvassingAdapter.ItemViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<OscarActive.OscarActiveData> datas;
    private ItemOnClickListener listener;


    public AnnualCanvassingAdapter(Context context, List<OscarActive.OscarActiveData> datas) {
        this.mContext = context;
        // Keeps the caller's list, not a copy, so changes the caller makes to it show up on the
        // next bind.
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<OscarActive.OscarActiveData> datas){
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_annual_canvassing, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void SetItemOnClickListener(ItemOnClickListener listener) {
        this.listener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private View view;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            view = itemView.findViewById(R.id.view);
        }

        private void bind(final int position, final OscarActive.OscarActiveData data) {
            title.setText(data.activeTitle);
            // getItemCount reads the current list, so after setData the divider moves to the new
            // last row when rows are rebound.
            if (position == getItemCount() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind, so a recycled row always reports the position
            // and data of its latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    listener.ItemOnClickListener(position, itemView, data);
                }
            });
        }
    }
}
