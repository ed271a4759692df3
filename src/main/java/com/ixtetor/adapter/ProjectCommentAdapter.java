/*
 * Binds a list of Comment objects into a RecyclerView whose last row is always a footer, which
 * shows loading, no-more or empty content depending on load state. getItemViewType picks the
 * footer kind. While loading more is enabled and no load is pending, it also calls the
 * DynamicLoadListener's onLoadMore, and updateState later clears the pending flag on the handler's
 * thread and redraws. Each comment row shows badges, name, level, floor and time, like and reply
 * counts, and up to three inline replies, and it forwards like and detail taps to the
 * onAddClickListener. Opening details stores the comment in commentData, which onEventMainThread
 * uses to drop a reply when a DeleteCommentEvent arrives over EventBus; the constructors register
 * for those events and onDetach unregisters.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.Comment;
import com.ixtetor.bean.CommentReply;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.VerticalImageSpan;

import java.util.ArrayList;

/**
 * comment的适配器
 */
public class ProjectCommentAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Public so callers can switch the footer directly. When true the footer shows loading and
     * requests more; when false it shows the no-more or empty view. updateState also changes it.
     */
    public boolean mIsLoadMoreEnabled = true;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, and getItemCount reads its size on every call, so items the
     * caller adds appear after a notify call.
     */
    private ArrayList<Comment> datas;
    /**
     * Read only when a ViewHolder is built, where true hides the reply icon and reply count.
     */
    private boolean isDoujin = false;
    private DynamicLoadListener mDynamicLoadListener;
    /**
     * Keeps the footer to one onLoadMore request at a time, even though getItemViewType may be
     * queried repeatedly; only updateState sets it back to false.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Scratch field overwritten by every bind; it always reflects the last comment bound, not a
     * particular row.
     */
    private ArrayList<CommentReply> replys;
    /**
     * Overwritten on each pass of the reply loop, which is why the loop copies it into a final
     * local before a listener uses it.
     */
    private CommentReply replysdata;
    /**
     * Comment whose details were last opened through itemll or viewAll; onEventMainThread removes
     * replies from it.
     */
    private Comment commentData;

    /**
     * Set by the caller; onBindViewHolder uses it to show the separator on row 0 and the newest
     * header on row 2.
     */
    private boolean hasHotComments = false;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; only
     * VIEW_TYPE_NORMAL rows are bound with data.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 2;
    private static final int VIEW_TYPE_NO_MORE = 3;
    private static final int VIEW_TYPE_EMPTY_VIEW = 4;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * adapter.
     */
    private Handler mHandler = new Handler();


    /**
     * Receives like and detail taps. The row listeners call it without a null check, so it must be
     * set before any row is tapped.
     */
    onAddClickListener clickListener;

    /**
     * Registers with the default EventBus so onEventMainThread receives DeleteCommentEvent;
     * onDetach must be called later to unregister.
     */
    public ProjectCommentAdapter(ArrayList<Comment> datas, Context context, DynamicLoadListener Listener) {
        this.context = context;
        this.datas = datas;
        mDynamicLoadListener = Listener;

        inflater = LayoutInflater.from(context);
        EventBus.getDefault().register(this);
    }

    /**
     * Same as the three-argument constructor, but it also sets isDoujin, which each ViewHolder
     * reads when it is created.
     */
    public ProjectCommentAdapter(ArrayList<Comment> datas, Context context, DynamicLoadListener Listener, boolean isDoujin) {
        this.context = context;
        this.datas = datas;
        mDynamicLoadListener = Listener;

        inflater = LayoutInflater.from(context);
        this.isDoujin = isDoujin;
        EventBus.getDefault().register(this);
    }

    /**
     * Takes effect on the next bind; rows already on screen change only after a notify call.
     */
    public void setHasHotComments(boolean hasHotComments){
        this.hasHotComments = hasHotComments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // All three footer types share FooterViewHolder because they carry no per-item data; a
        // type outside these four leaves holder null.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                view = inflater.inflate(R.layout.item_fragment_comment_, parent, false);
                holder = new ViewHolder(view);
                break;
            case VIEW_TYPE_LOADING:
                view = inflater.inflate(R.layout.layout_loading_more, parent, false);
                view.setBackgroundResource(R.drawable.item_click);
                holder = new FooterViewHolder(view);
                break;
            case VIEW_TYPE_NO_MORE:
                view = inflater.inflate(R.layout.layout_no_more, parent, false);
                view.setBackgroundResource(R.drawable.item_click);
                holder = new FooterViewHolder(view);
                break;
            // The empty view's image and text are filled here, once, because onBindViewHolder
            // never touches footer rows.
            case VIEW_TYPE_EMPTY_VIEW:
                view = inflater.inflate(R.layout.layout_empty_view, parent, false);
                ImageView iv = (ImageView) view.findViewById(R.id.img);
                TextView tv = (TextView) view.findViewById(R.id.description);
                iv.setImageResource(R.drawable.jnw_img_empty_comment);
                tv.setText(context.getString(R.string.description_no_comment));
                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only normal rows read from datas; by getItemViewType every position below datas.size()
        // is normal and the last one is the footer.
        if (VIEW_TYPE_NORMAL == getItemViewType(position)) {
            ViewHolder vh = (ViewHolder) holder;
            Comment data = datas.get(position);

            // A null comment is not passed to bind(), which reads fields from it.
            if (data == null) {
                vh.newestll.setVisibility(View.GONE);
                return;
            }
            ((ViewHolder) holder).bind(data, position);
            // Row 0 shows the separator only when hot comments exist. Row 2 shows the "newest"
            // header with its divider hidden, also only when hot comments exist. This matches a
            // layout of two hot comments followed by the newest ones.
            if (position == 0 && hasHotComments) {
                ((ViewHolder) holder).separateView.setVisibility(View.VISIBLE);
            } else if (position == 2 && hasHotComments) {
                vh.newestll.setVisibility(View.VISIBLE);
                vh.newestView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. With 5 comments the count is 6 and position 5 is the
        // footer; an empty list still yields one row.
        return datas.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        //position是从0开始的
        if (position == getItemCount() - 1) { //最后一项，footer，显示“加载更多”或者“加载完成”
            // A count of 1 means datas is empty, so with loading disabled the footer becomes the
            // empty view instead of the no-more view.
            if (getItemCount() == 1) {
                if (mIsLoadMoreEnabled) {
                    if (!mIsLoadingMore) {
                        mIsLoadingMore = true;
                        // Requests the next page from inside a type query; mIsLoadingMore blocks
                        // further calls until updateState runs.
                        mDynamicLoadListener.onLoadMore();
                    }
                    return VIEW_TYPE_LOADING;
                } else {
                    return VIEW_TYPE_EMPTY_VIEW;
                }
            } else {
                if (mIsLoadMoreEnabled) {
                    if (!mIsLoadingMore) {
                        mIsLoadingMore = true;
                        mDynamicLoadListener.onLoadMore();
                    }
                    return VIEW_TYPE_LOADING;
                } else {
                    return VIEW_TYPE_NO_MORE;
                }
            }
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent; the adapter does nothing else on its own
        // click.
        VdsAgent.onClick(this, v);
    }

    /**
     * Called when a load finishes; enabled decides whether the footer keeps requesting more pages.
     */
    public void updateState(final boolean enabled) {
        // Posting runs the flag changes and notifyDataSetChanged on the handler's thread, so
        // updateState may be called from another thread.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mIsLoadingMore = false;
                mIsLoadMoreEnabled = enabled;
                notifyDataSetChanged();
            }
        });

    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    public void setOnMoreClickListener(onAddClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * onAddClickListener is called for like taps, and onlookDetailslistenet for row and view-all
     * taps, each with the position and comment captured at bind time.
     */
    public interface onAddClickListener {
        void onAddClickListener(int i, Comment datas);

        void onlookDetailslistenet(int i, Comment datas);
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public Comment data;
        public CircleImageView icon;
        public TextView name, content, time, grade,ownerLabel,guardianLabel,projectcrewlabel,firstBloodLabel;
        public ImageView amountIcon, commentIcon;
        public LinearLayout ViewList;
        public TextView amountNum;
        public TextView commentNum;
        public LinearLayout separateView;
        public LinearLayout newestll;
        /**
         * Divider inside the newest header; bind makes it visible, and row 2 hides it when hot
         * comments exist.
         */
        private View newestView;
        public LinearLayout itemll;
        public LinearLayout viewAll;


        public ViewHolder(View itemView) {
            super(itemView);
            icon = (CircleImageView) itemView.findViewById(R.id.icon_top);
            name = (TextView) itemView.findViewById(R.id.name);
            grade = (TextView) itemView.findViewById(R.id.grade);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
            ownerLabel = (TextView) itemView.findViewById(R.id.owner_label);
            projectcrewlabel = (TextView) itemView.findViewById(R.id.projectcrew_label);
            firstBloodLabel = (TextView) itemView.findViewById(R.id.first_blood_label);
            guardianLabel = (TextView) itemView.findViewById(R.id.guardian_label);
            ViewList = (LinearLayout) itemView.findViewById(R.id.view_list);
            separateView = (LinearLayout) itemView.findViewById(R.id.separate_view);
            newestll = (LinearLayout) itemView.findViewById(R.id.newest_ll);
            itemll = (LinearLayout) itemView.findViewById(R.id.item_ll);
            newestView = itemView.findViewById(R.id.newest_view);
            viewAll = (LinearLayout) itemView.findViewById(R.id.view_all);
            amountIcon = (ImageView) itemView.findViewById(R.id.amount_icon);
            amountNum = (TextView) itemView.findViewById(R.id.amount_num);
            commentIcon = (ImageView) itemView.findViewById(R.id.conmmenr_icon);
            commentNum = (TextView) itemView.findViewById(R.id.comment_num);
            // Set once per holder rather than in bind, since isDoujin can only be set by a
            // constructor.
            if (isDoujin) {
                commentIcon.setVisibility(View.INVISIBLE);
                commentNum.setVisibility(View.INVISIBLE);
            } else {
                commentIcon.setVisibility(View.VISIBLE);
                commentNum.setVisibility(View.VISIBLE);
            }
        }

        public void bind(final Comment data, final int position) {
            this.data = data;
            // Every optional view is reset first because holders are recycled; a holder reused
            // from row 0 or 2 would otherwise keep its separator or newest header.
            separateView.setVisibility(View.GONE);
            newestll.setVisibility(View.GONE);
            newestView.setVisibility(View.VISIBLE);
            ownerLabel.setVisibility(View.GONE);
            guardianLabel.setVisibility(View.GONE);
            firstBloodLabel.setVisibility(View.GONE);
            viewAll.setVisibility(View.GONE);

            // Each badge is shown only when its flag is exactly "Y"; null or any other value hides
            // it.
            ownerLabel.setVisibility("Y".equals(data.getIsOwner())? View.VISIBLE : View.GONE);
            guardianLabel.setVisibility("Y".equals(data.getIsBigPapa())? View.VISIBLE : View.GONE);
            firstBloodLabel.setVisibility("Y".equals(data.getIsFirstBlood())? View.VISIBLE : View.GONE);
            projectcrewlabel.setVisibility("Y".equals(data.getIsProjectCrew())?View.VISIBLE:View.GONE);
            viewAll.setVisibility( "Y".equals(data.getIsNotShowReply())?  View.VISIBLE : View.GONE);
            GlideUtil.setAvatar(data.getHeadImgUrl(), icon);

            // Roles "2" and "3" append an image through assembleIcon. The two trailing spaces
            // attach only to a real nick, so a nameless user gets the icon right after the
            // placeholder text.
            if ("2".equals(data.getUserRole())) {
                assembleIcon(name, Util.isBlank(data.getUserNick()) ? context.getString(R.string.nameless) : data.getUserNick() + "  ", R.drawable.jnwtv_icon_v_actor);
            }else if("3".equals(data.getUserRole())){
                assembleIcon(name, Util.isBlank(data.getUserNick()) ? context.getString(R.string.nameless) : data.getUserNick() + "  ", R.drawable.jnwtv_vip_enable);
            }else{
                name.setText(Util.isBlank(data.getUserNick()) ? context.getString(R.string.nameless) : data.getUserNick() + "  ");
            }
            // A blank level falls back to LV.1; for example, lvNo "5" shows LV.5.
            grade.setText(Util.isBlank(data.getLvNo()) ? "LV.1" : "LV." + data.getLvNo());

            content.setText(data.getContent());
            // Shows the floor and the formatted creation time; for example, floor 12 appears as
            // 第12楼 followed by the time.
            time.setText("第" + data.getFloor() + "楼" + "   " + TimeUtil.formatDisplayTime(data.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
            // Zero likes shows the 赞 label instead of a number; any other value, including null,
            // goes straight to setText.
            if (data.getLikeNums()!=null&&"0".equals(data.getLikeNums())){
                amountNum.setText("赞");
            }else{
                amountNum.setText(data.getLikeNums());
            }
            // Unlike the like count, a null reply count also falls back to the 评论 label.
            if (data.getReplyNums()==null||"0".equals(data.getReplyNums())){
                commentNum.setText("评论");
            }else {
                commentNum.setText(data.getReplyNums() + "");
            }
            amountIcon.setImageResource("Y".equals(data.getIsLike()) ? R.drawable.zambia_normal   //已赞
                    : R.drawable.zambia_pressed);                         //未赞

            // Listeners are replaced on every bind so each captures this row's comment and
            // position, not those of an item bound earlier to the same holder.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(context, data.getUserAccount());
                }
            });
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(context, data.getUserAccount());
                }
            });

            amountIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The like action itself is left to the listener; this row changes only when
                    // it is bound again.
                    clickListener.onAddClickListener(position, data);
                }
            });

            itemll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Stored before the callback so that a DeleteCommentEvent raised from the
                    // details screen applies to this comment.
                    commentData = data;
                    clickListener.onlookDetailslistenet(position, data);
                }
            });
            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    commentData = data;
                    clickListener.onlookDetailslistenet(position, data);
                }
            });
            // Hidden by default so a recycled holder does not show the replies of an earlier
            // comment when this one has none.
            ViewList.setVisibility(View.GONE);
            replys = data.getReplyList();
            if (replys == null || replys.size() == 0) {

            } else {
                // Cleared before refilling; otherwise rebinding would append to the replies left
                // by the previous bind.
                ViewList.removeAllViews();
                ViewList.setVisibility(View.VISIBLE);
                for (int i = 0; i < replys.size(); i++) {
                    View replysView = inflater.inflate(R.layout.son_comment, ViewList, false);
                    replysdata = replys.get(i);

                    TextView comment_name = (TextView) replysView.findViewById(R.id.comment_name);
                    TextView comment_content = (TextView) replysView.findViewById(R.id.comment_content);


                    comment_name.setText(replysdata.getOprNick() + " : ");

                    if ("Y".equals(replysdata.getIsReplyFloor())) {
                        // Floor replies show the content followed by the time in grey. Other
                        // replies prefix an @ with the replied user's nick in blue before the
                        // content and time.
                        Spanned spanned = Html.fromHtml(replysdata.getContent() + "<font color=\"#999999\">    " + TimeUtil.formatDisplayTime(replysdata.getCreateDate(), "yyyy-MM-dd HH:mm:ss") + " " + "</font>");
                        comment_content.setText(spanned);
                    } else {
                        Spanned spanned = Html.fromHtml(" <font color=\"#2e76ac\">@" + replysdata.getApplyNick() + "   " + "</font>" + "   " + replysdata.getContent() + "   " + "<font color=\"#999999\">     " + TimeUtil.formatDisplayTime(replysdata.getCreateDate(), "yyyy-MM-dd HH:mm:ss") + " " + "</font>");
                        comment_content.setText(spanned);
                    }

                    //评论者名字点击事件
                    final CommentReply reply = replysdata;
                    // Uses the final copy reply because replysdata is overwritten on the next
                    // pass, while the listener runs later.
                    comment_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            UserInfoActivity.startSelf(context, reply.getOprAccount());
                        }
                    });

                    // At most three replies are added; on the fourth the method returns, which
                    // ends both the loop and bind. For example, 5 replies show 3.
                    if (ViewList.getChildCount() >= 3) {
                        return;
                    }
                    ViewList.addView(replysView);
                }

            }

        }
    }

    /**
     * 在文字后面拼接图标
     */

    private void assembleIcon(TextView tv, String message, int icon) {
        //画个图标
        String hint = "icon";
        // Scales the drawable so its width equals w, keeping the aspect ratio. If w comes out as
        // 30 and the drawable is 45x60, scalew is about 0.67 and the copy is 30x40.
        Bitmap bitmap = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        int w = DensityUtil.dip2px(tv.getContext(), 15);
        float scalew = w * 1.0f / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scalew, scalew);
        Bitmap bitmap_s = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // A four-character placeholder follows the message and is covered by the image span, so
        // the text shows the message and then the icon.
        String vipIcon = message + hint;
        SpannableString spannableString = new SpannableString(vipIcon);
        BitmapDrawable bd = new BitmapDrawable(bitmap_s);

        // ImageSpan sizes itself from the drawable's bounds, which start empty, so they are set to
        // the scaled bitmap's size.
        bd.setBounds(0, 0, bitmap_s.getWidth(), bitmap_s.getHeight());
        VerticalImageSpan imgSpan = new VerticalImageSpan(bd);
        spannableString.setSpan(imgSpan, message.length(), vipIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spannableString);
    }


    /**
     * 删除回复的评论
     */
    public void onEventMainThread(DeleteCommentEvent event) {
        // deleteIndex is 1-based. Only values up to 3 are applied, to the comment last opened
        // through itemll or viewAll. It needs commentData to be set, and an index below 1 would fail.
        if (event.deleteIndex <= 3) {
            commentData.getReplyList().remove(event.deleteIndex - 1);
            // Redraws the whole list because the adapter does not track which row holds
            // commentData.
            notifyDataSetChanged();
        }
    }

    /**
     * Must be called when the host is torn down, so that EventBus no longer holds and calls this
     * adapter.
     */
    public void onDetach() {
        EventBus.getDefault().unregister(this);
    }




}
