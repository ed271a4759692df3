/*
 * Lists questions with their numbered titles and the answers recorded for each, one row per
 * question. When enableChange is "Y", each title ends with an underlined " 修改 " span. Tapping it
 * passes the row position, the view and the question to the listener given to
 * setItemClickListener. Every bind clears and rebuilds the row's answer views. Answers to type "3"
 * questions are base64-decoded text, and the others show option number and description.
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
import com.ixtetor.bean.AnswerInfo;
import com.ixtetor.bean.QuestionsInfo;
import com.ixtetor.util.Util;

import java.util.List;

public class PreviewaAnswerAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<QuestionsInfo> datas;
    /**
     * Read by ClickSpan when the edit span is tapped, so it must be set before then.
     */
    ItemClickListener listener;
    /**
     * Only the exact string "Y" turns on the edit span; any other value, including null, shows
     * plain titles.
     */
    private String enableChange;
    private Context context;

    public PreviewaAnswerAdapter(Context context, List<QuestionsInfo> datas, String enableChange) {
        this.context = context;
        this.datas = datas;
        this.enableChange = enableChange;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_preview_answer, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.bind(position, datas.get(position));
        } 
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.content);
            answer = (LinearLayout) itemView.findViewById(R.id.answer);
        }
        public TextView tv;
        public LinearLayout answer;

        public void bind(int position, QuestionsInfo data) {
            List<AnswerInfo> answerInfo = data.answerInfo;
            if ("Y".equals(enableChange)) {
                String target = " 修改 ";
                // Questions are numbered from 1. For position 0 and title "Q", the prefix is "1. Q
                // " (6 characters) and txt is 10 characters, so the span covers indexes 6 to 10,
                // just the " 修改 " part.
                String _position = position + 1 + ". " + data.subjectTitle + "  ";
                String txt = _position + target;
                SpannableString span = new SpannableString(txt);
                // Each span holds its own position and question, so a tap reports the row it was
                // bound for.
                span.setSpan(new ClickSpan(context, target, position, data), _position.length(), txt.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(span);
                // A TextView only delivers taps to a ClickableSpan when LinkMovementMethod is
                // installed.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv.setText(position + 1 + ". " + data.subjectTitle);
            }

            // 复用的条目先清掉旧的答案
            answer.removeAllViews();
            for (int i = 0; i < answerInfo.size(); i++) {
                if (answerInfo.size() == 0) {
                    return;
                }
                // The answer layout is passed for layout params, but attachToRoot is false,
                // because the view is added explicitly after its text is set.
                View view = inflater.inflate(R.layout.item_layout_answer, answer, false);
                AnswerInfo answerData = answerInfo.get(i);
                TextView tv = (TextView) view.findViewById(R.id.text);
                // subjectType must be non-null here, since equals is called on it.
                if (data.subjectType.equals("3")) {
                    // 问答题
                    tv.setText(Util.base64decode(answerData.subjective));
                } else {
                    // For example, option "A" with description "Yes" shows as "A.  Yes".
                    tv.setText(answerData.optionNo + ".  " + answerData.optionDesc);
                }
                answer.addView(view);
            }
        }
    }

    // 设置 item的点击事件
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void ItemclickListener(int position, View v, QuestionsInfo questionInfo);
    }

    private class ClickSpan extends ClickableSpan {
        public String target;
        private Context context;
        private int position;
        private QuestionsInfo data;

        public ClickSpan(Context context, String target, int position, QuestionsInfo data) {
            this.context = context;
            this.target = target;
            this.position = position;
            this.data = data;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            listener.ItemclickListener(position, widget, data);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link styling with the app's edit color and an underline.
            ds.setColor(context.getResources().getColor(R.color.amend_but));
            ds.setUnderlineText(true);  //设置下划线
        }
    }
}
