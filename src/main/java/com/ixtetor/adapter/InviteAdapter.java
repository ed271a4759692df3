/*
 * Shows an invitation screen as a RecyclerView list whose first row is a header, whose last row is
 * a footer, and whose rows in between each show one invited friend. getItemViewType picks the row
 * kind from the position alone, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then hands the list entry at that same position to the holder's bind, so the
 * header and footer also read from list entries. Host code registers a ShareClickListener for the
 * header's rule and share taps, and pushes in a VIP day count that the footer shows.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.InvitedList;
import com.ixtetor.view.CircleImageView;

import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter {
    private static  final  int VIEW_HEAD =1;
    private static final int VIEW_ITEM  =2;
    private static final int VIEW_FOOT =3;

    private Context context;
    private List<InvitedList> list;
    private LayoutInflater mInflater;
    /**
     * Public so the holders' click handlers can read it; it stays null until setShareClickListener
     * is called, and until then the handlers ignore taps.
     */
    public ShareClickListener mShareClickListener;
    /**
     * Read only by the footer's bind, where null or "0" hides the footer unless the list has no
     * friend rows.
     */
    private String vipDayNum;
    private String rewardType;

    public InviteAdapter(Context context, List<InvitedList> data) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType){
            case VIEW_HEAD:
                view = mInflater.inflate(R.layout.invite_head,parent,false);
                return  new ViewHead(view);
            case VIEW_ITEM:
                view =  mInflater.inflate(R.layout.item_invite_activity,parent,false);
                return new ViewItem(view);
            case VIEW_FOOT:
              view =  mInflater.inflate(R.layout.foot_invite_activity,parent,false);
                return  new ViewFoot(view);
        }
        // Reached only for a view type other than the three constants, and getItemViewType never
        // returns one.
        return  null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHead){
            ViewHead head = (ViewHead) holder;
            head.bind(list.get(position), position);
        }else if(holder instanceof ViewFoot){
            ViewFoot foot = (ViewFoot) holder;
            foot.bind(list.get(position),position);
        }else if(holder instanceof ViewItem){
            ViewItem item = (ViewItem) holder;
            item.bind(list.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header and footer, so the list must hold one entry for each of
        // them as well as one per friend.
        return list.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The head check runs first, so a one-entry list shows only a header; for example, size 5
        // gives the head at 0, items at 1 to 3 and the foot at 4.
        if(position == 0){
            return VIEW_HEAD;
        }
        if(position == list.size()-1){
            return  VIEW_FOOT;
        }
        return VIEW_ITEM;
    }


    private class ViewHead extends RecyclerView.ViewHolder {
        private TextView mRule;
        private TextView mNum;
        private TextView mShare;

        public ViewHead(View itemView) {
            super(itemView);
            mRule = (TextView) itemView.findViewById(R.id.tv_rule);
            mShare = (TextView) itemView.findViewById(R.id.tv_share);
            mNum = (TextView) itemView.findViewById(R.id.friend_num);
        }

        public void bind(InvitedList invitedList, final int position) {
            // setFlags replaces every paint flag with underline alone, which is why antialiasing
            // is switched back on right after.
            mRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
            mRule.getPaint().setAntiAlias(true);//抗锯齿
            mRule.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Each click handler first passes the click to the GrowingIO agent, then does
                    // its own work.
                    VdsAgent.onClick(this, v);
                    if(mShareClickListener!=null){
                        mShareClickListener .rule();
                    }
                }
            });

            // A null count shows as "0"; any other value is shown as the string it is.
            mNum.setText(invitedList.getInviteSuccNum()==null?"0":invitedList.getInviteSuccNum());
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(mShareClickListener!=null){
                        mShareClickListener  .share();
                    }
                }
            });

        }
    }
    public interface  ShareClickListener {
        void  share();
        void rule();
    }
    public void setShareClickListener(ShareClickListener shareClickListener) {
        mShareClickListener = shareClickListener;
    }

    /**
     * Set this before the footer is bound, or refresh the list afterwards, because ViewFoot.bind
     * reads the field only at bind time.
     */
    public void setVipDayNum(String vipDayNum) {
        this.vipDayNum = vipDayNum;
    }

    private class ViewItem extends RecyclerView.ViewHolder {
        private CircleImageView mCiv;
        private TextView  mName;
        private TextView mJpoint;
        private TextView mState;

        public ViewItem(View itemView) {
            super(itemView);
            mCiv = (CircleImageView) itemView.findViewById(R.id.civ_head);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mJpoint = (TextView) itemView.findViewById(R.id.tv_jpoint);
            mState =(TextView) itemView.findViewById(R.id.tv_state);
        }

        public void bind(InvitedList invitedList, int position) {
            // A null or empty URL skips loading and shows the default head drawable; a failed load
            // falls back to the same drawable.
            if(!TextUtils.isEmpty(invitedList.getHeadImgUrl())){
                Glide.with(context).load(invitedList.getHeadImgUrl()).error(R.drawable.jnw_doujin_defult_head).into(mCiv);
            }else{
                mCiv.setImageResource(R.drawable.jnw_doujin_defult_head);
            }
            mName.setText(invitedList.getUserNick());
            // Type "1" shows a voucher amount from getRewardJpoint and type "2" a VIP day count
            // from getRewardAmt; any other type sets neither text and leaves what this recycled
            // holder showed before.
            switch (invitedList.getRewardType()){
                case "1":
                    mJpoint.setText(invitedList.getRewardJpoint()+"代金券");
                    // A null state is treated like "2", giving the grey not-yet-credited label,
                    // while "1" gives the credited label in the footer's highlight color; any
                    // other state keeps the label and color from the holder's previous binding.
                    if(invitedList.getInvitedState()==null||invitedList.getInvitedState().equals("2")){
                        mState.setText("未入账");
                        mJpoint.setTextColor(Color.parseColor("#9b9b9b"));
                    }else if(invitedList.getInvitedState().equals("1")){
                        mState.setText("已入账");
                        mJpoint.setTextColor(Color.parseColor("#ff859d"));
                    }
                    break;
                case  "2":
                    mJpoint.setText(invitedList.getRewardAmt()+"天VIP会员");
                    // Same state rules as type "1", with labels saying whether the VIP membership
                    // is activated.
                    if(invitedList.getInvitedState()==null||invitedList.getInvitedState().equals("2")){
                        mState.setText("未开通");
                        mJpoint.setTextColor(Color.parseColor("#9b9b9b"));
                    }else if(invitedList.getInvitedState().equals("1")){
                        mState.setText("已开通");
                        mJpoint.setTextColor(Color.parseColor("#ff859d"));
                    }
                    break;
            }



        }
    }
    private class ViewFoot extends RecyclerView.ViewHolder {

        private final RelativeLayout mFoot;
        private final  TextView mDesc;

        public ViewFoot(View itemView) {
            super(itemView);
            mDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mFoot = (RelativeLayout) itemView.findViewById(R.id.rl_foot);

        }

        public void bind(InvitedList invitedList, int position) {
            // A size of 2 means only the header and footer exist; with no friend rows, the footer
            // always shows the fixed prompt, whatever vipDayNum holds.
            if(list.size()-2==0){
                mFoot.setVisibility(View.VISIBLE);
                mDesc.setTextColor(Color.parseColor("#4a4a4a"));
                SpannableStringBuilder builder = new SpannableStringBuilder("邀请7位好友再送7天VIP会员哦!");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff859d"));
                // Colors characters 8 through 14 of the fixed message, since the end index 15 is
                // exclusive; both bounds must change if the text does.
                builder.setSpan(redSpan, 8, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDesc.setText(builder);
            }else if(vipDayNum==null ||"0".equals(vipDayNum)){
                mFoot.setVisibility(View.GONE);
            }else {
                mDesc.setTextColor(Color.parseColor("#ff859d"));
                mFoot.setVisibility(View.VISIBLE);
                // vipDayNum is shown as given, placed in front of a fixed suffix.
                mDesc.setText(vipDayNum +"天VIP会员已开通！");
            }
        }
    }
    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }
}
