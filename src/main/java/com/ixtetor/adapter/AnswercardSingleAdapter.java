/*
 * Shows a single-choice question's options as rows in which at most one row is drawn as selected:
 * the row whose position equals currentPosition when it is bound. A preset answer list decides the
 * selection until the first click, and after that only setSelect moves it. Clicks do not redraw
 * anything themselves; they drop the preset list and report the row to the ItemClickListener,
 * which must be set before a click.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.QuestionsInfo;

import java.util.List;

public class AnswercardSingleAdapter extends
        RecyclerView.Adapter {
    private ItemClickListener listener;
    private Context mContext;
    private List<QuestionsInfo.Options> answer;
    private List<QuestionsInfo.Options> datas;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is selected until a preset match or setSelect sets a
     * position.
     */
    private int currentPosition=-1;
    private boolean isSelect = false;

    public AnswercardSingleAdapter(Context mContext, List<QuestionsInfo.Options> datas, List<QuestionsInfo.Options> answer) {
        super();
        this.mContext = mContext;

        this.datas = datas;
        this.answer = answer;
        inflater = LayoutInflater.from(mContext);
    }
    /**
     * Only stores the position; a row shows the change the next time it is bound, for example
     * after a notify call.
     */
    public void setSelect(int position) {
        this.currentPosition=position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_answer_single, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.bind(position,datas.get(position));

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public TextView optionNo;
        public ImageView image;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.text);
            optionNo = (TextView) itemView.findViewById(R.id.optionNo);
            image=(ImageView) itemView.findViewById(R.id.image);
        }

        public void bind(final int position, final QuestionsInfo.Options datas) {

            tv.setText(datas.optionDesc);
            //如果已经有答案，相应的选项会被选中
            if(answer!=null){
                // While presets are held, each bind recomputes currentPosition for its own row: it
                // becomes this position on a match and stays -1 otherwise, so the check below
                // depends only on whether this option is preset.
                currentPosition=-1;
                for(int j=0;j<answer.size();j++){
                    if((answer.get(j).optionNo).equals(datas.optionNo)){
                        currentPosition=position;
                    }
                }
            }
            optionNo.setText(datas.getOptionNo() + ".");
            if (currentPosition == position) {
                image.setImageResource(R.drawable.single_selection_pressed);
            } else {
                image.setImageResource(R.drawable.single_selection_normal);

            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Dropping the presets lets the value set through setSelect decide the
                    // selection on later binds.
                    answer=null;

                    listener.ItemclickListener(itemView, position,datas);
                }
            });
        }
    }

    public interface ItemClickListener {
        void ItemclickListener(View v, int position,QuestionsInfo.Options obj);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }


}
