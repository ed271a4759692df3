/*
 * Fills a list with story branches, each showing its text, a lock icon and the share of selections
 * it received, and forwards row taps to an OnBranchItemClickListener. getCount recomputes the sum
 * of select_nums across the whole list each time it is called. getView divides each branch's count
 * by that sum, so the percentages depend on getCount having run on the current list.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.model.Branch;

import java.text.DecimalFormat;
import java.util.List;

public class BranchAdapter extends BaseAdapter {
    private List<Branch> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnBranchItemClickListener onBranchItemClickListener;
    private int selAllNums;
    /**
     * Formats percentages with exactly two decimals, such as 75.00.
     */
    private DecimalFormat df;
    public BranchAdapter(Context context, List<Branch> list) {
        super();
        this.mContext = context;
        this.list = list;
        df=new DecimalFormat("0.00");
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // calc select all nums
         selAllNums=0;
        for(int i=0;i<list.size();i++){
            selAllNums+=list.get(i).select_nums;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setData(List<Branch> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_branch, null);
            holder.rl_item_branch = (RelativeLayout) convertView.findViewById(R.id.rl_item_branch);
            holder.tv_item_branch_desc = (TextView) convertView.findViewById(R.id.item_branch_desc);
            holder.tv_item_branch_perecnt = (TextView) convertView.findViewById(R.id.item_branch_perecnt);
            holder.unlcok= (ImageView) convertView.findViewById(R.id.ic_branch_unlock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Branch branch = list.get(position);
        holder.tv_item_branch_desc.setText(branch.getNode_text());
        // The lock icon shows only when the read permission is exactly "N"; null or any other
        // value hides it.
        if(branch.getReadPermision()!=null&&"N".equals(branch.getReadPermision())){
            holder.unlcok.setVisibility(View.VISIBLE);
        }else{
            holder.unlcok.setVisibility(View.GONE);
        }
        // Only branches with a nonzero count are divided by the sum; for counts 3 and 1 the sum is
        // 4, and the first row shows 3 / 4 * 100 formatted as "75.00%".
        if(branch.select_nums!=0){
            holder.tv_item_branch_perecnt.setText(df.format(((branch.select_nums*1.0) / selAllNums)*100)+"%");
        }else{
            holder.tv_item_branch_perecnt.setText("50%");//选择没人选的分支情况下，默认选择百分之五十
        }

        holder.rl_item_branch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener receives the node id, whether is_unlocked equals "1", the parent id
                // and the branch itself; it must be set before a row is tapped.
                onBranchItemClickListener.OnBranchItemClick(branch.getNodeid(),
                        "1".equals(branch.getIs_unlocked()),
                            branch.getFatherid(),branch);
            }
        });
        return convertView;
    }

    private class ViewHolder{
        private TextView tv_item_branch_desc, tv_item_branch_perecnt;
        private RelativeLayout rl_item_branch;
        private ImageView unlcok;
    }

    public interface OnBranchItemClickListener {
        void OnBranchItemClick(String nodeId, boolean isUnlocked,String fatherid,Branch branch);
    }

    public final void setOnBranchItemClickListener(OnBranchItemClickListener listener) {
        this.onBranchItemClickListener = listener;
    }

}
