/*
 * Shows a task page in a RecyclerView whose first row is a seven-day sign-in header and whose
 * other rows are task entries, all taken from one shared list of TaskList objects. Position 0
 * binds the list's first element to the header, and each later position binds the element at the
 * same index to a task row. Tapping the enabled day cell or the sign button calls sign(), which
 * posts the account and token to the continuesignin endpoint. On success it changes that first
 * TaskList in place and then rebinds row 0, either at once or after the award dialog is closed.
 * Task-row button taps are handed to an outside BtnClickListener together with the row's TaskList.
 */
package com.ixtetor.adapter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Response.ContinueSignIn;
import com.ixtetor.bean.Response.TaskList;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.dialog.TaskAllDialog;
import com.ixtetor.dialog.TaskJpointDialog;
import com.ixtetor.dialog.TaskVipDialog;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.view.AwardDialogFragment;
import com.ixtetor.view.DotImageView;

import java.util.List;

/**
 * Adapter for a list whose element 0 feeds the sign-in header and whose other elements are tasks,
 * so the row count and the list size are the same value.
 */
public class TaskAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation and for the task dialogs. sign() casts it to BaseActivity, so it must be
     * a BaseActivity when a sign-in can be triggered.
     */
    private Context context;
    /**
     * Source of the support FragmentManager that shows the award dialog fragment.
     */
    private AppCompatActivity mActivity;
    private LayoutInflater inFlater;
    /**
     * Shared with the caller and never copied here. sign() writes the header element in place, and
     * row changes are only announced through notifyItemChanged(0).
     */
    private List<TaskList> list;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. Only
     * position 0 is given VIEW_TYPE_HEAD.
     */
    private static final int VIEW_TYPE_HEAD = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Receives task-row button taps. It stays null until setBtnClickListner is called, and while
     * it is null those taps do nothing.
     */
    private BtnClickListener mBtnClickListener;

    /**
     * Keeps the list reference and creates the inflater from the given context, so the context is
     * needed at construction time.
     */
    public TaskAdapter(AppCompatActivity mActivity,Context context, List<TaskList> list) {
        this.mActivity = mActivity;
        this.context = context;
        inFlater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Inflates head_task for the header type and item_task for the task type, without attaching
     * either to the parent, because RecyclerView adds the view itself.
     */
    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants. getItemViewType returns only
        // those two.
        android.support.v7.widget.RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                View viewHead = inFlater.inflate(R.layout.head_task, parent, false);
                holder = new ViewHead(viewHead);
                break;
            case VIEW_TYPE_ITEM:
                View viewItem = inFlater.inflate(R.layout.item_task, parent, false);
                holder = new ViewItem(viewItem);
                break;

        }
        return holder;
    }


    /**
     * Chooses the binding by holder class rather than by position. Both branches read
     * list.get(position), so the header uses element 0.
     */
    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItem) {
            ViewItem item = (ViewItem) holder;
            item.bind(list.get(position), position);
        } else if (holder instanceof ViewHead) {
            ViewHead head = (ViewHead) holder;
            head.bind(list.get(position));
        }
    }

    /**
     * Counts the header too. An empty list shows no rows at all, not even the header.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * For example, a list of 4 gives positions 0 (header) and 1 to 3 (task rows).
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEAD : VIEW_TYPE_ITEM;
    }

    /**
     * Holds the header views: the sign button with its background, and seven day cells, each made
     * of a container, a main label and a day label.
     */
    private class ViewHead extends android.support.v7.widget.RecyclerView.ViewHolder {
        private RelativeLayout mRlSign;
        private ImageView mIvSign;
        private RelativeLayout mRlOne;
        private TextView mTvOne;
        private TextView mOneDay;
        private RelativeLayout mRlTwo;
        private TextView mTvTwo;
        private TextView mTwoDay;
        private RelativeLayout mRlThree;
        private TextView mTvThree;
        private TextView mThreeDay;
        private RelativeLayout mRlFour;
        private TextView mTvFour;
        private TextView mFourDay;
        private RelativeLayout mRlFive;
        private TextView mTvFive;
        private TextView mFiveDay;
        private RelativeLayout mRlSix;
        private TextView mTvSix;
        private TextView mSixDay;
        private RelativeLayout mRlSeven;
        private TextView mTvSeven;
        private TextView mSevenDay;

        /**
         * Finds every view once, so bind() only updates state. The ids must all exist in
         * head_task.
         */
        public ViewHead(View headView) {
            super(headView);

            mRlSign = (RelativeLayout) headView.findViewById(R.id.rl_sign);
            mIvSign = (ImageView) headView.findViewById(R.id.iv_sign);
            mRlOne = (RelativeLayout) headView.findViewById(R.id.rl_one);
            mTvOne = (TextView) headView.findViewById(R.id.tv_one);
            mOneDay = (TextView) headView.findViewById(R.id.tv_one_day);
            mRlTwo = (RelativeLayout) headView.findViewById(R.id.rl_two);
            mTvTwo = (TextView) headView.findViewById(R.id.tv_two);
            mTwoDay = (TextView) headView.findViewById(R.id.tv_two_day);
            mRlThree = (RelativeLayout) headView.findViewById(R.id.rl_three);
            mTvThree = (TextView) headView.findViewById(R.id.tv_three);
            mThreeDay = (TextView) headView.findViewById(R.id.tv_three_day);
            mRlFour = (RelativeLayout) headView.findViewById(R.id.rl_four);
            mTvFour = (TextView) headView.findViewById(R.id.tv_four);
            mFourDay = (TextView) headView.findViewById(R.id.tv_four_day);
            mRlFive = (RelativeLayout) headView.findViewById(R.id.rl_five);
            mTvFive = (TextView) headView.findViewById(R.id.tv_five);
            mFiveDay = (TextView) headView.findViewById(R.id.tv_five_day);
            mRlSix = (RelativeLayout) headView.findViewById(R.id.rl_six);
            mTvSix = (TextView) headView.findViewById(R.id.tv_six);
            mSixDay = (TextView) headView.findViewById(R.id.tv_six_day);
            mRlSeven = (RelativeLayout) headView.findViewById(R.id.rl_seven);
            mTvSeven = (TextView) headView.findViewById(R.id.tv_seven);
            mSevenDay = (TextView) headView.findViewById(R.id.tv_seven_day);
        }


        /**
         * Redraws the header from the TaskList's sign flag and its sign-in count string, then
         * attaches click listeners that all lead to sign().
         */
        public void bind(final TaskList taskList) {
            // Only the exact string "Y" shows the gray, disabled sign button. "N", null and any
            // other value get the red, enabled button.
            if ("Y".equals(taskList.getHaveSign())) {
                mRlSign.setBackgroundResource(R.drawable.task_sign_gray);
                mIvSign.setEnabled(false);
            } else {  //N
                mRlSign.setBackgroundResource(R.drawable.task_sign_red);
                mIvSign.setEnabled(true);
            }

            //七天先全部改为false
            mRlOne.setEnabled(false);
            // Every day cell is disabled first. At most one cell is enabled again below: the next
            // day to sign, and only when the flag is "N".
            mRlTwo.setEnabled(false);
            mRlThree.setEnabled(false);
            mRlFour.setEnabled(false);
            mRlFive.setEnabled(false);
            mRlSix.setEnabled(false);
            mRlSeven.setEnabled(false);

            // The third cell's main label always gets the text "7天", with its second character
            // sized 16 dip through an AbsoluteSizeSpan over range 1 to 2.
            SpannableStringBuilder sp = new SpannableStringBuilder("7天");
            sp.setSpan(new AbsoluteSizeSpan(16, true), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvThree.setText(sp);

            // The count must match one of "1" to "7" exactly. For example, "3" with flag "N" marks
            // days 1 to 3 as signed, days 4 to 7 as unsigned, and enables only day 4. With flag
            // "Y", day 4 stays disabled.
            if ("7".equals(taskList.getSignInTimes())) {
                hasSign(mRlOne,mTvOne,mOneDay);
                hasSign(mRlTwo,mTvTwo,mTwoDay);
                hasSign(mRlThree,mTvThree,mThreeDay);
                hasSign(mRlFour,mTvFour,mFourDay);
                hasSign(mRlFive,mTvFive,mFiveDay);
                hasSign(mRlSix,mTvSix,mSixDay);
                hasSign(mRlSeven,mTvSeven,mSevenDay);
            }else if ("6".equals(taskList.getSignInTimes())){
                hasSign(mRlOne,mTvOne,mOneDay);
                hasSign(mRlTwo,mTvTwo,mTwoDay);
                hasSign(mRlThree,mTvThree,mThreeDay);
                hasSign(mRlFour,mTvFour,mFourDay);
                hasSign(mRlFive,mTvFive,mFiveDay);
                hasSign(mRlSix,mTvSix,mSixDay);
                noSign(mRlSeven,mTvSeven,mSevenDay);
                // Like the "Y".equals check above, a null sign flag is tolerated here and leaves
                // the next day disabled.
                if ("N".equals(taskList.getHaveSign())){
                    mRlSeven.setEnabled(true);
                }
            }else if ("5".equals(taskList.getSignInTimes())){
                hasSign(mRlOne,mTvOne,mOneDay);
                hasSign(mRlTwo,mTvTwo,mTwoDay);
                hasSign(mRlThree,mTvThree,mThreeDay);
                hasSign(mRlFour,mTvFour,mFourDay);
                hasSign(mRlFive,mTvFive,mFiveDay);
                noSign(mRlSix,mTvSix,mSixDay);
                noSign(mRlSeven,mTvSeven,mSevenDay);
                if ("N".equals(taskList.getHaveSign())){
                    mRlSix.setEnabled(true);
                }
            }else if ("4".equals(taskList.getSignInTimes())){
                hasSign(mRlOne,mTvOne,mOneDay);
                hasSign(mRlTwo,mTvTwo,mTwoDay);
                hasSign(mRlThree,mTvThree,mThreeDay);
                hasSign(mRlFour,mTvFour,mFourDay);
                noSign(mRlFive,mTvFive,mFiveDay);
                noSign(mRlSix,mTvSix,mSixDay);
                noSign(mRlSeven,mTvSeven,mSevenDay);
                if ("N".equals(taskList.getHaveSign())){
                    mRlFive.setEnabled(true);
                }
            }else if ("3".equals(taskList.getSignInTimes())){
                hasSign(mRlOne,mTvOne,mOneDay);
                hasSign(mRlTwo,mTvTwo,mTwoDay);
                hasSign(mRlThree,mTvThree,mThreeDay);
                noSign(mRlFour,mTvFour,mFourDay);
                noSign(mRlFive,mTvFive,mFiveDay);
                noSign(mRlSix,mTvSix,mSixDay);
                noSign(mRlSeven,mTvSeven,mSevenDay);
                if ("N".equals(taskList.getHaveSign())){
                    mRlFour.setEnabled(true);
                }
            }else if ("2".equals(taskList.getSignInTimes())){
                hasSign(mRlOne,mTvOne,mOneDay);
                hasSign(mRlTwo,mTvTwo,mTwoDay);
                noSign(mRlThree,mTvThree,mThreeDay);
                noSign(mRlFour,mTvFour,mFourDay);
                noSign(mRlFive,mTvFive,mFiveDay);
                noSign(mRlSix,mTvSix,mSixDay);
                noSign(mRlSeven,mTvSeven,mSevenDay);
                if ("N".equals(taskList.getHaveSign())){
                    mRlThree.setEnabled(true);
                }
            }else if ("1".equals(taskList.getSignInTimes())){
                hasSign(mRlOne,mTvOne,mOneDay);
                noSign(mRlTwo,mTvTwo,mTwoDay);
                noSign(mRlThree,mTvThree,mThreeDay);
                noSign(mRlFour,mTvFour,mFourDay);
                noSign(mRlFive,mTvFive,mFiveDay);
                noSign(mRlSix,mTvSix,mSixDay);
                noSign(mRlSeven,mTvSeven,mSevenDay);
                if ("N".equals(taskList.getHaveSign())){
                    mRlTwo.setEnabled(true);
                }
            }else{
                // Null, empty, "0" and any other unmatched count, "8" for example, show all seven
                // days as unsigned. With flag "N", day one is enabled.
                noSign(mRlOne,mTvOne,mOneDay);
                noSign(mRlTwo,mTvTwo,mTwoDay);
                noSign(mRlThree,mTvThree,mThreeDay);
                noSign(mRlFour,mTvFour,mFourDay);
                noSign(mRlFive,mTvFive,mFiveDay);
                noSign(mRlSix,mTvSix,mSixDay);
                noSign(mRlSeven,mTvSeven,mSevenDay);
                if ("N".equals(taskList.getHaveSign())){
                    mRlOne.setEnabled(true);
                }
            }

            // A listener is set on each of the seven cells, but a disabled view does not perform
            // clicks, so only the one cell enabled above reacts.
            mRlOne.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // This calls equals on the flag value itself, unlike the null-tolerant
                    // "N".equals checks above.
                    if (taskList.getHaveSign().equals("N")){
                        sign(mRlOne,mTvOne,mOneDay,mRlSign,true,taskList);
                    }
                }
            });
            mRlTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (taskList.getHaveSign().equals("N")){
                        sign(mRlTwo,mTvTwo,mTwoDay,mRlSign,true,taskList);
                    }
                }
            });
            mRlThree.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (taskList.getHaveSign().equals("N")){
                        sign(mRlThree,mTvThree,mThreeDay,mRlSign,true,taskList);
                    }
                }
            });
            mRlFour.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (taskList.getHaveSign().equals("N")){
                        sign(mRlFour,mTvFour,mFourDay,mRlSign,true,taskList);
                    }
                }
            });
            mRlFive.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (taskList.getHaveSign().equals("N")){
                        sign(mRlFive,mTvFive,mFiveDay,mRlSign,true,taskList);
                    }
                }
            });

            mRlSix.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (taskList.getHaveSign().equals("N")){
                        sign(mRlSix,mTvSix,mSixDay,mRlSign,true,taskList);
                    }
                }
            });
            mRlSeven.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (taskList.getHaveSign().equals("N")){
                        sign(mRlSeven,mTvSeven,mSevenDay,mRlSign,true,taskList);
                    }
                }
            });


            // The sign button starts the same request as the day cells. Its enabled state follows
            // the flag, and the listener checks the flag again when tapped.
            mIvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Because the TaskList is changed in place after a successful sign-in, this
                    // check also stops a second request from the same bound object.
                    if ("N".equals(taskList.getHaveSign())) {
                        sign(mRlSeven, mTvSeven, mSevenDay, mRlSign, false, taskList);

                    }
                }
            });
        }
    }


    /**
     * Holds a task row's views: the icon with its dot, the title, the description, three reward
     * blocks and the action button.
     */
    private class ViewItem extends android.support.v7.widget.RecyclerView.ViewHolder {

        private RelativeLayout mRlItem;
        private DotImageView mIcon;
        private TextView mTitle;
        private TextView mDesc;
        private LinearLayout mLlGold;
        private TextView mTvJpoint;
        private LinearLayout mLlDiamond;
        private TextView mTvDiamond;
        private Button mBtn;
        private LinearLayout mCoinLinearLayout;
        private TextView mCoinTextView;

        /**
         * Finds every view once. All ids must exist in item_task, and DotImageView is the icon
         * class the dot calls depend on.
         */
        public ViewItem(View itemView) {
            super(itemView);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mIcon = (DotImageView) itemView.findViewById(R.id.iv_icon);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mLlGold = (LinearLayout) itemView.findViewById(R.id.ll_gold);
            mTvJpoint = (TextView) itemView.findViewById(R.id.tv_jpoint);
            mLlDiamond = (LinearLayout) itemView.findViewById(R.id.ll_diamond);
            mTvDiamond = (TextView) itemView.findViewById(R.id.tv_diamond);
            mDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mBtn = (Button) itemView.findViewById(R.id.btn);
            mCoinLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_coin);
            mCoinTextView = (TextView) itemView.findViewById(R.id.tv_coin);
        }


        /**
         * Sets every visible part of the row from the TaskList, so a recycled holder is brought up
         * to date except where a branch below leaves a view untouched.
         */
        public void bind(final TaskList taskList, int position) {

            // Rows are striped by their adapter position. Because the header takes position 0, the
            // first task row (position 1) is white and the next (position 2) is #fafafa.
            if (position % 2 != 0) {
                mRlItem.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                mRlItem.setBackgroundColor(Color.parseColor("#fafafa"));
            }

            // Loads the task icon through GlideUtil, passing the same default cover drawable for
            // both of its drawable arguments.
            GlideUtil.setImage(taskList.getTaskIcon(),mIcon,R.drawable.jnw_default_cover_home_recommend,R.drawable.jnw_default_cover_home_recommend);

            // The dot can show only for task type "4". Rows of other types always hide it.
            if ("4".equals(taskList.getTaskType())) {
                if ("Y".equalsIgnoreCase(taskList.getHaveTaskMsg())) {
                    mIcon.setShow(true);
                } else {
                    mIcon.setShow(false);
                }
            } else {
                mIcon.setShow(false);
            }

            // Shows progress only when the demand is present and is not "1". For example, name
            // "Watch", schedule "2" and demand "5" give "Watch(2/5)". Demand null or "1" shows the
            // bare name.
            if (taskList.getTaskDemand() != null && !taskList.getTaskDemand().equals("1")) {
                mTitle.setText(String.format("%s(%s/%s)", taskList.getTaskName(), taskList.getTaskSchedule(), taskList.getTaskDemand()));
            } else {
                mTitle.setText(taskList.getTaskName());
            }

            mDesc.setText(taskList.getTaskDesc());
            // The 代金券 block is shown only for a value that is present and is not "0". Otherwise it
            // is GONE, and its text is left as it was.
            if (taskList.getRewardJpoint() != null && !taskList.getRewardJpoint().equals("0")) {
                mLlGold.setVisibility(View.VISIBLE);
                mTvJpoint.setText(String.format("+%s代金券", taskList.getRewardJpoint()));
            } else {
                mLlGold.setVisibility(View.GONE);
            }
            // The 经验 block follows the same rule: null or "0" hides it.
            if (taskList.getRewardExe() != null && !taskList.getRewardExe().equals("0")) {
                mLlDiamond.setVisibility(View.VISIBLE);
                mTvDiamond.setText(String.format("+%s经验", taskList.getRewardExe()));
            } else {
                mLlDiamond.setVisibility(View.GONE);
            }

            // Unlike the two checks above, this one uses TextUtils.isEmpty, so an empty string
            // hides the coin block as well.
            if (!TextUtils.isEmpty(taskList.getRewardCoin()) && !taskList.getRewardCoin().equals("0")) {
                mCoinLinearLayout.setVisibility(View.VISIBLE);
                // The value is passed through AmountUtils.changeF2Y before "元" is appended. If
                // that throws, the stack trace is printed and the block stays visible with
                // whatever text the view already held.
                try {
                    mCoinTextView.setText(String.format("+%s元", AmountUtils.changeF2Y(taskList.getRewardCoin())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mCoinLinearLayout.setVisibility(View.GONE);
            }
            // "1" is the red outline with pink text, "2" is gray and disabled, and "3" is solid
            // red with white text. Each of these uses the server-supplied button text. Any other
            // state leaves the button as its previous bind set it.
            if ("1".equals(taskList.getReceiveState())) {
                mBtn.setBackgroundResource(R.drawable.bg_attention_red);
                mBtn.setTextColor(Color.parseColor("#ff859d"));
                mBtn.setEnabled(true);
                mBtn.setText(taskList.getButtonTxt());
            } else if ("2".equals(taskList.getReceiveState())) {
                mBtn.setText(taskList.getButtonTxt());
                mBtn.setBackgroundResource(R.drawable.bg_attention_gray);
                mBtn.setTextColor(Color.parseColor("#9b9b9b"));
                mBtn.setEnabled(false);
            } else if ("3".equals(taskList.getReceiveState())) {
                mBtn.setText(taskList.getButtonTxt());
                mBtn.setBackgroundResource(R.drawable.bg_attention_red_all);
                mBtn.setTextColor(Color.parseColor("#ffffff"));
                mBtn.setEnabled(true);
            }

            // A new listener captures this bind's TaskList, so a recycled holder always reports
            // the task it is showing now.
            mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // 回调按钮点击，传回task实体类
                    if (mBtnClickListener != null) {
                        mBtnClickListener.setBtnClick(taskList);
                    }

                }
            });
        }
    }


    /**
     * Sends the sign-in request. Of its parameters, only taskList is used. The cell views and the
     * boolean are accepted but not read, and the model update plus a rebind of row 0 is what
     * changes the header.
     */
    private void sign(final RelativeLayout relativeLayout,final TextView tv,final TextView day,final RelativeLayout signView,final boolean isHaveSign,final TaskList taskList){
        // This cast throws ClassCastException if the adapter was built with a context that is not
        // a BaseActivity.
        BaseActivity activity=(BaseActivity)context;
        // With no network, only a toast is shown and no request is built.
        if (!BaseActivity.isNetworkConnected()) {
            activity.toast("您的网络未连接");
        } else {
            // The request carries only the account and token of the current App user. The server
            // works out which day is being signed, and the client counter is updated only from the
            // response.
            NetworkTask.Builder task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "tk/continuesignin")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token",App.getUserInfo().token)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String flag) {
                            // The raw response string is parsed into ContinueSignIn. Only its
                            // success flag, message and mData are read here.
                            ContinueSignIn r = GsonUtils.fromJson(flag, ContinueSignIn.class);
                            if (r.isSuccess()) {
                                // The bound TaskList is changed in place. The head row only shows
                                // the new state once it is bound again, and that happens through
                                // notifyItemChanged(0) when the award dialog is closed, or at once
                                // when no dialog is shown.
                                taskList.setHaveSign("Y");
                                // The counter is parsed with Integer.valueOf; an empty or null
                                // count is read as 0, and a non-numeric one throws here. Values up
                                // to 6 advance by one, for example "3" becomes "4", while 7 or
                                // more wraps to "1" so that a new seven-day cycle starts.
                                int times = TextUtils.isEmpty(taskList.getSignInTimes()) ? 0 : Integer.valueOf(taskList.getSignInTimes());
                                if(times<=6) {
                                    taskList.setSignInTimes(String.valueOf(times + 1));
                                }else{
                                    taskList.setSignInTimes("1");
                                }

                                // mData may be null even on success, and the check below allows
                                // for that.
                                ContinueSignIn.Data mData = r.mData;
                                // The award dialog is shown only when the response carries a coin
                                // amount that is neither empty nor "0". Any other successful
                                // sign-in still updates the model but shows no dialog, so the
                                // header is rebound directly.
                                if (mData != null && !TextUtils.isEmpty(mData.getCoinAmt()) && !mData.getCoinAmt().equals("0")){
                                    bouncedDialog(mData);
                                } else {
                                    notifyItemChanged(0);
                                }
                            } else {
                                // On a server-side refusal, the server's message is shown and the
                                // model is not changed, so the header keeps its current state.
                                ToastUtil.show(r.msg());
                            }
                        }

                        // A transport failure shows the exception text as a toast and leaves the
                        // TaskList unchanged, so the user can tap again.
                        @Override
                        public void onFailure(Exception e) {
                            ToastUtil.show(e.toString());
                            e.printStackTrace();

                        }
                    });
            // The request is started by build().execute(). The listener above is the only place
            // results come back.
            task.build().execute();
        }
    }


    /*弹出每日签到Dialog*/
    private void bouncedDialog(ContinueSignIn.Data mData) {
        // Shows the sign-in award with the response's coin amount and the title "签到成功". The header
        // is rebound only when the dialog's button is tapped.
        final AwardDialogFragment awardDialogFragment = new AwardDialogFragment();
        awardDialogFragment.setAward(mData.getCoinAmt());
        awardDialogFragment.setTitle("签到成功");
        // Dismisses through getDialog(), which can be null if the fragment's dialog was never
        // created, and then rebinds row 0 so the header shows the new sign state.
        awardDialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (awardDialogFragment.getDialog() != null) {
                    awardDialogFragment.getDialog().dismiss();
                }
                notifyItemChanged(0);
            }
        });
        // The fragment is attached with the tag "award" through the activity's support
        // FragmentManager, which is why the adapter keeps mActivity as well as context.
        FragmentManager supportFragmentManager = mActivity.getSupportFragmentManager();
        awardDialogFragment.show(supportFragmentManager, "award");
        // After the real show call, VdsAgent is told about the dialog fragment only when its
        // isRightClass check matches the given class and method signature.
        if (VdsAgent.isRightClass("com/ixtetor/view/AwardDialogFragment", "show",
                "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                "android/support/v4/app/DialogFragment")) {
            VdsAgent.showDialogFragment((DialogFragment) awardDialogFragment, supportFragmentManager, "award");
        }
    }

    /**
     * Picks one of three dialogs from three string flags, shows it, and rebinds row 0 when the
     * dialog's share click listener fires.
     */
    private void showDialog(String jpoint, String exe,String vip) {
        // vip "Y" takes priority over both reward amounts. For example, vip "Y" with jpoint "10"
        // still shows TaskVipDialog.
        if ("Y".equals(vip)){
            final TaskVipDialog taskVipDialog = new TaskVipDialog(context, false);
            taskVipDialog.show();
            // Each isRightClass check is tried in order, and the shown flag lets at most one
            // VdsAgent call run. The PopupMenu check is last, so it does not need to set the flag.
            boolean shown = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/TaskVipDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) taskVipDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/TaskVipDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) taskVipDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/TaskVipDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) taskVipDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/TaskVipDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) taskVipDialog);
            }
            // The listener is attached after show(). Tapping it closes the dialog and rebinds the
            // header.
            taskVipDialog.setOnShareClickListener(new TaskVipDialog.ShareMoreClickListener() {
                @Override
                public void onClick() {
                    taskVipDialog.dismiss();
                    notifyItemChanged(0);
                }
            });
        }else if ("0".equals(jpoint) || "0".equals(exe)){
            // Reached when either amount is exactly "0". For example, jpoint "10" and exe "0" uses
            // TaskJpointDialog. A null amount does not match "0".
            final TaskJpointDialog taskJpointDialog = new TaskJpointDialog(context, jpoint, exe, false);
            taskJpointDialog.show();
            boolean shown = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/TaskJpointDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) taskJpointDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/TaskJpointDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) taskJpointDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/TaskJpointDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) taskJpointDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/TaskJpointDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) taskJpointDialog);
            }
            taskJpointDialog.setOnShareClickListener(new TaskJpointDialog.ShareMoreClickListener() {
                @Override
                public void onClick() {
                    taskJpointDialog.dismiss();
                    notifyItemChanged(0);
                }
            });
        }else {
            // Both amounts are present and neither is "0", or either is null. For example, jpoint
            // "10" and exe "5" uses TaskAllDialog.
            final TaskAllDialog taskAllDialog = new TaskAllDialog(context, jpoint, exe, false);
            taskAllDialog.show();
            boolean shown = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/TaskAllDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) taskAllDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/TaskAllDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) taskAllDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/TaskAllDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) taskAllDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/TaskAllDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) taskAllDialog);
            }
            taskAllDialog.setOnShareClickListener(new TaskAllDialog.ShareMoreClickListener() {
                @Override
                public void onClick() {
                    taskAllDialog.dismiss();
                    notifyItemChanged(0);
                }
            });
        }
    }

    /**
     * Marks a day as signed. The selected state switches the container's selector background, the
     * main label turns white, and the day label turns #ff859d.
     */
    private void hasSign(RelativeLayout relativeLayout,TextView textView1,TextView textView2){
        relativeLayout.setSelected(true);
        textView1.setTextColor(Color.parseColor("#ffffff"));
        textView2.setTextColor(Color.parseColor("#ff859d"));
    }

    /**
     * Same signed look for a cell with three labels: the first two turn white and the third turns
     * #ff859d.
     */
    private void hasSign(RelativeLayout relativeLayout,TextView textView1,TextView textView2,TextView textView3){
        relativeLayout.setSelected(true);
        textView1.setTextColor(Color.parseColor("#ffffff"));
        textView2.setTextColor(Color.parseColor("#ffffff"));
        textView3.setTextColor(Color.parseColor("#ff859d"));
    }

    /**
     * Marks a day as unsigned. The selection is cleared, so this undoes hasSign on a recycled
     * header, and both labels turn gray.
     */
    private void noSign(RelativeLayout relativeLayout,TextView textView1,TextView textView2){
        relativeLayout.setSelected(false);
        textView1.setTextColor(Color.parseColor("#cccccc"));
        textView2.setTextColor(Color.parseColor("#9b9b9b"));
    }

    /**
     * Callback for task-row buttons. It receives the row's TaskList, so the caller can act on
     * receiveState or other fields.
     */
    public interface BtnClickListener {
        void setBtnClick(TaskList taskList);
    }

    /**
     * Replaces any earlier listener. Rows already bound read the field when tapped, so they use
     * the new listener without being rebound.
     */
    public void setBtnClickListner(BtnClickListener btnClickListner) {
        mBtnClickListener = btnClickListner;

    }

}
