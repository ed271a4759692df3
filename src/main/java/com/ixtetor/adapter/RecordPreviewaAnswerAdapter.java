/*
 * Lists answered questions for preview in a RecyclerView, one row per QuestionsInfo, with a
 * numbered title and the recorded answers below it. When enableChange is "Y", each title ends with
 * a clickable 修改 link whose ClickSpan passes the position, view and question to the
 * ItemClickListener. Answers of subject type "3" are shown as base64-decoded text, and other types
 * as option number plus description.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.QuestionsInfo;
import com.ixtetor.util.Util;

import java.util.List;

public class RecordPreviewaAnswerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<QuestionsInfo> datas;
    private LayoutInflater inflater;
    /**
     * Only the exact string "Y" enables the edit link; null or any other value gives plain titles.
     */
    private String enableChange;
    /**
     * Called by ClickSpan without a null check, so it must be set before edits are enabled and a
     * link is tapped.
     */
    ItemClickListener listener;

    public RecordPreviewaAnswerAdapter(Context context, List<QuestionsInfo> datas, String enableChange) {
        this.context = context;
        this.datas = datas;
        this.enableChange = enableChange;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_preview_answer, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // onCreateViewHolder only creates ItemViewHolder, so every holder passes this check.
            viewHolder.bind(position, datas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tv;
        private LinearLayout answer;

        public  ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.content);
            answer= (LinearLayout) itemView.findViewById(R.id.answer);
        }

        public void bind(int i,QuestionsInfo data){
            if(data!=null){
                List<QuestionsInfo.Options> answerInfo=data.subjectOption;
                if("Y".equals(enableChange)) {
                    String target = " 修改 ";
                    // For example, position 0 titled Q gives the prefix "1. Q  ", and the target "
                    // 修改 " follows it.
                    String prefix = (i + 1) + ". " + data.subjectTitle + "  ";
                    String info = prefix + target;
                    SpannableString spannableInfo = new SpannableString(info);
                    // The span runs from the end of the prefix to the end of the text, so only the
                    // 修改 part is clickable.
                    spannableInfo.setSpan(new ClickSpan(context, target, i, data), prefix.length(), info.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.setText(spannableInfo);
                    // LinkMovementMethod routes taps to ClickableSpan; without it the span is
                    // drawn but does not respond.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                }else{
                    tv.setText((i+1)+". "+data.subjectTitle);
                }
                // 复用的条目先清掉上次添加的答案
                answer.removeAllViews();
                // subjectOption must not be null. Each answer row is inflated without attaching
                // and then added, one per option.
                for (int j = 0; j <answerInfo.size()&&answerInfo.size()!=0;j++){
                    View view = inflater.inflate(R.layout.item_layout_answer, answer, false);
                    QuestionsInfo.Options answerData=answerInfo.get(j);
                    // This local tv hides the title field, so the text set below goes to the
                    // answer row only.
                    TextView tv = (TextView) view.findViewById(R.id.text);

                    // subjectType must not be null, since equals is called on it. Type "3" text is
                    // base64-decoded; other types show, for example, "A.  option text".
                    if(data.subjectType.equals("3")){
                        tv.setText(Util.base64decode(answerData.subjective));
                    }else{
                        tv.setText( answerData.optionNo+".  "+answerData.optionDesc);
                    }
                    answer.addView(view);
                }
            }
        }
    }
    public void setItemClickListener (ItemClickListener listener){
        this.listener = listener;
    }

    public interface ItemClickListener {
        void ItemclickListener(int n, View v, QuestionsInfo data);
    }

    /**
     * Holds the position and question from bind time, so a tap reports the row the link was drawn
     * in.
     */
    private class ClickSpan extends ClickableSpan {
        private Context context;
        public String target;
        private int position;
        private QuestionsInfo data;
        public ClickSpan (Context context,String target,int position, QuestionsInfo data) {
            this.context=context;
            this.target=target;
            this.position=position;
            this.data=data;
        }

        @Override
        @Instrumented
        public void onClick(View widget){
            VdsAgent.onClick(this, widget);
            listener.ItemclickListener(position,widget,data);
        }
        @Override
        public void updateDrawState(TextPaint ds){
            ds.setColor(context.getResources().getColor(R.color.amend_but));
            ds.setUnderlineText(true);
        }
    }


}
