/*
 * Shows a user's works in a RecyclerView, with one extra footer row after the data that shows
 * loading, no-more or empty. getItemViewType picks the row kind from the footer state and each
 * item's resource type. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the normal or doujin rows. Tapping a normal row opens ProjectDetailsActivity. Tapping a
 * doujin row either opens DoujinNumActivity or calls loadInfo, which fetches the chapter from the
 * server and opens ReadDoujinActivity. The adapter reads the caller's list in place, and the
 * caller calls updateState to switch the footer and redraw.
 */
package com.ixtetor.jnwtv.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Works;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorksAdapter extends RecyclerView.Adapter {
    /**
     * The five view-type codes are the only values getItemViewType returns and the only cases
     * onCreateViewHolder handles; the numbers only need to differ from each other.
     */
    private static final int VIEW_TYPE_NORMAL = 2;
    private static final int VIEW_TYPE_LOADING = 3;
    private static final int VIEW_TYPE_NO_MORE = 4;
    private static final int VIEW_TYPE_EMPTY = 5;
    private static final int VIEW_TYPE_DOUJIN = 6;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts true, so the footer shows the loading layout until updateState(false) is called, even
     * while the list is empty.
     */
    private boolean mIsLoadMoreEnabled = true;
    /**
     * Created with no Looper argument, so it posts to the thread that built the adapter;
     * updateState relies on this to run notifyDataSetChanged there.
     */
    private Handler mHandler = new Handler();
    private ArrayList<Works> datas;

    public WorksAdapter(Context context, ArrayList<Works> datas) {
        mContext = context;
        // Keeps the caller's list itself, so items the caller adds or clears show up after the
        // next notify without passing a new list.
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_NORMAL: {
                View normal = mInflater.inflate(R.layout.item_works, parent, false);
                holder = new ItemViewHolder(normal);
            }
            break;
            case VIEW_TYPE_LOADING: {
                View loading = mInflater.inflate(R.layout.layout_loading_more, parent, false);
                holder = new ViewHolder(loading);
            }
            break;
            case VIEW_TYPE_NO_MORE: {
                View noMore = mInflater.inflate(R.layout.layout_no_more, parent, false);
                TextView textView = (TextView) noMore.findViewById(R.id.content);
                // The no-more text is set once when the holder is created, because these footer
                // holders are never bound.
                textView.setText("暂无更多");
                holder = new ViewHolder(noMore);
            }
            break;
            case VIEW_TYPE_EMPTY: {
                View empty = mInflater.inflate(R.layout.layout_works_empty, parent, false);
                holder = new ViewHolder(empty);
            }
            break;
            case VIEW_TYPE_DOUJIN: {
                View view = mInflater.inflate(R.layout.item_works_doujin, parent, false);
                holder = new DoujinViewHolder(view);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer positions match neither branch, so their views stay as they were inflated.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            vh.bind(datas.get(position));
        } else if(holder instanceof DoujinViewHolder) {
            DoujinViewHolder vh = (DoujinViewHolder) holder;
            vh.bind(datas.get(position),position);
            // A new listener replaces the old one on every bind, so a recycled view always acts on
            // the position it was last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final BaseActivity activity = (BaseActivity) mContext;

                    // For example, viewChapterCnt "1" with piId 42 calls loadInfo("42", fcId) and
                    // opens the reader directly; a null or any other count opens DoujinNumActivity
                    // with fId "42" instead.
                    if (datas.get(position).getViewChapterCnt() != null && datas.get(position).getViewChapterCnt().equals("1")) {
                        loadInfo(String.valueOf(datas.get(position).getPiId()),datas.get(position).getFcId());
                    } else {
                        Intent intent = new Intent(mContext, DoujinNumActivity.class);
                        intent.putExtra("fId", String.valueOf(datas.get(position).getPiId()));
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * 获取同人章节信息并打开阅读页
     */
    private void loadInfo(String fId,String fcId) {
        // mContext must be a BaseActivity here, both for the toast and for starting the reader.
        final BaseActivity activity = (BaseActivity) mContext;
        // When offline, only a toast is shown and no request is sent.
        if (!BaseActivity.isNetworkConnected()) {
            activity.toast("您的网络未连接");
        } else {
            // Sends the signed-in user's account and token together with the work id (fId) and
            // chapter id (fcId).
            new NetworkTask.Builder().direct(App.SERVER_URL + "fan/chapterinfo")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fId", fId)
                    .addParam("fcId", fcId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // If isSuccess() is false, nothing happens: no toast and no
                            // navigation.
                            ReadDoujinResponse readDoujinResponse = GsonUtils.fromJson(response, ReadDoujinResponse.class);
                            if (readDoujinResponse.isSuccess()) {
                                // A successful response without a chapter list shows the
                                // no-readable-content toast instead of opening the reader.
                                if (readDoujinResponse.mData.fanChapterItemInfoList != null) {
                                    Intent intent = new Intent(activity, ReadDoujinActivity.class);
                                    intent.putExtra("list", (Serializable) readDoujinResponse.mData.fanChapterItemInfoList);
                                    intent.putExtra("itemNo", readDoujinResponse.mData.itemNo);
                                    intent.putExtra("commentCnt", readDoujinResponse.mData.commentCnt);
                                    intent.putExtra("havePraise", readDoujinResponse.mData.havePraise);
                                    intent.putExtra("haveStep", readDoujinResponse.mData.haveStep);
                                    intent.putExtra("fcId", fcId);
                                    intent.putExtra("name",readDoujinResponse.mData.fanName);
                                    intent.putExtra("fId",fId);
                                    intent.putExtra("headUrl", readDoujinResponse.mData.headImgUrl);
                                    intent.putExtra("account",readDoujinResponse.mData.account);
                                    intent.putExtra("share", readDoujinResponse.mData.shareUrlInfo);
                                    intent.putExtra("author", readDoujinResponse.mData.author);
                                    intent.putExtra("isAttention", readDoujinResponse.mData.isAttention);
                                    intent.putExtra("nextId", readDoujinResponse.mData.nextFcId);
                                    intent.putExtra("essayLength", readDoujinResponse.mData.essayLength);
                                    intent.putExtra("feiId", readDoujinResponse.mData.feiId);
                                    intent.putExtra("essayTitle", readDoujinResponse.mData.essayTitle);
                                    intent.putExtra("essayStatus", readDoujinResponse.mData.essayStatus);
                                    intent.putExtra("rankNo", readDoujinResponse.mData.rankNo);
                                    intent.putExtra("shortEssayTitle", readDoujinResponse.mData.shortEssayTitle);
                                    intent.putExtra("updateState", readDoujinResponse.mData.updateState);
                                    intent.putExtra("urgeJpoint",readDoujinResponse.mData.urgeJpoint);
                                    intent.putExtra("tencentAdSwitch",readDoujinResponse.mData.tencentAdSwitch);

                                    // Finishes the first ReadDoujinActivity found in the app's
                                    // activity stack before starting the new one, so the new
                                    // reader replaces it rather than stacking on it. The break
                                    // means only that first match is closed.
                                    List<Activity> activitiesInStack = App.getActivitiesInStack();
                                    for (Activity activities : activitiesInStack) {
                                        if (activities instanceof ReadDoujinActivity) {
                                            activities.finish();
                                            break;
                                        }
                                    }
                                    activity.startActivity(intent);
                                } else {
                                    ToastUtil.show("该作品无可阅读内容哦");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // On a network failure, the stack trace is logged and a retry-later
                            // toast is shown.
                            e.printStackTrace();
                            ToastUtil.show("加载失败，请稍后重试");
                        }
                    })
                    .build()
                    .execute();
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, so an empty list still has one row: 0 items gives count 1, and
        // 3 items give count 4.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // The last position is always the footer. With load-more enabled it is LOADING whatever
        // the size. When disabled, a count of 1 (no data) gives EMPTY. Otherwise it gives NO_MORE;
        // with 3 items, position 3 is NO_MORE.
        if (position == getItemCount() - 1) {
            if (mIsLoadMoreEnabled)
                return VIEW_TYPE_LOADING;
            else if (getItemCount() == 1) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_NO_MORE;
            }
        } else if (datas.get(position).getResourceType().equals("3")) {
            return VIEW_TYPE_DOUJIN;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Call with false once loading has ended, so the footer becomes empty or no-more.
     */
    public void updateState(boolean isLoadMoreEnabled) {
        mIsLoadMoreEnabled = isLoadMoreEnabled;

        // Posting through mHandler lets a network callback on another thread call this method
        // while the redraw runs on the handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holder for the footer rows, which need no field lookups and no binding.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for picture-drama and comic rows; bind fills every field again because views are
     * recycled across items.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView mIvTag;
        private TextView mTitle;
        private TextView episodes;
        private TextView journal;
        private TextView comment;
        private LinearLayout work;
        private TextView names;
        private TextView mUpdate;
        private TextView mTag1;
        private TextView mTag2;
        private TextView mTag3;
        private TextView mTag4;
        private TextView mComment;
        private TextView mRead;
        private final ImageView mIvPlay;
        private TextView textView;

        public ItemViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_work_icon);
            textView = (TextView) view.findViewById(R.id.name);
            episodes = (TextView) view.findViewById(R.id.episodes);
            journal = (TextView) view.findViewById(R.id.journal_num);
            comment = (TextView) view.findViewById(R.id.commenet_num);
            work = (LinearLayout) view.findViewById(R.id.work);
            names = (TextView) view.findViewById(R.id.names);
            mIvTag = (TextView) itemView.findViewById(R.id.iv_tag);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mUpdate = (TextView) itemView.findViewById(R.id.tv_update);
            mTag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            mTag2 = (TextView) itemView.findViewById(R.id.tv_tag2);
            mTag3 = (TextView) itemView.findViewById(R.id.tv_tag3);
            mTag4 = (TextView) itemView.findViewById(R.id.tv_tag4);
            mComment = (TextView) itemView.findViewById(R.id.commment_num);
            mRead = (TextView) itemView.findViewById(R.id.read_num);
            mIvPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        }

        public void bind(final Works data) {
            // Type "1" shows the play icon and the drama label, and type "2" hides it and shows
            // the comic label. Any other type leaves both as the view last had them.
            if ("1".equals(data.getResourceType())) {
                mIvPlay.setVisibility(View.VISIBLE);
                mIvTag.setText("图片剧");
                mIvTag.setBackgroundResource(R.drawable.ic_home_drama_label);
            } else if ("2".equals(data.getResourceType())) {
                mIvPlay.setVisibility(View.GONE);
                mIvTag.setText("漫画");
                mIvTag.setBackgroundResource(R.drawable.home_cartoon_label);
            }
            // "Y" marks a finished work; any other value counts as still updating.
            if (data.getHaveFinished().equals("Y")) {
                mUpdate.setText("已完结");
            } else {
                mUpdate.setText("连载中");
            }
            if (!TextUtils.isEmpty(data.getProjectCoverUrl())) {
                GlideUtil.setImage(data.getProjectCoverUrl(), imageView, R.drawable.jnw_default_cover_home_recommend, R.drawable.jnw_default_cover_home_recommend);
            }
            mTitle.setText(data.getProjectName());
            // For example, with "Y" and episode count 12 the line says finished with 12 episodes
            // in total; otherwise it says updated up to episode 12.
            if ("Y".equals(data.getHaveFinished())) {
                episodes.setText("已完结,共" + data.getProjectUpdateEpisode() + "集");
            } else {
                episodes.setText("连载中,更新到第" + data.getProjectUpdateEpisode() + "集");
            }
            mComment.setText(CompanyUtil.Companynum(data.getProjectCommNums()));
            mRead.setText(CompanyUtil.Companynum(data.getProjectPlayNums()));
            names.setText("剧主:" + data.getOwnerNick());
            // All four tags are hidden first, so a recycled row never keeps the tags of the item
            // it showed before.
            mTag1.setVisibility(View.GONE);
            mTag2.setVisibility(View.GONE);
            mTag3.setVisibility(View.GONE);
            mTag4.setVisibility(View.GONE);
            if (data.getProjectTags() != null && !data.getProjectTags().equals("")) {
                String tag = data.getProjectTags();
                // split takes a regex, so the bar is escaped. Only the first four pieces are
                // shown, and pieces Util.isBlank rejects stay hidden. For example, "a||b" gives
                // tags a and b in slots 1 and 3. Java's split drops trailing empty pieces, so
                // "a|b|" gives only two.
                if (tag.contains("|")) {
                    String[] split = tag.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        switch (i) {
                            case 0:
                                if (!Util.isBlank(split[0])) {
                                    mTag1.setText(split[0]);
                                    mTag1.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 1:
                                if (!Util.isBlank(split[1])) {
                                    mTag2.setText(split[1]);
                                    mTag2.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 2:
                                if (!Util.isBlank(split[2])) {
                                    mTag3.setText(split[2]);
                                    mTag3.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 3:
                                if (!Util.isBlank(split[3])) {
                                    mTag4.setText(split[3]);
                                    mTag4.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                } else {
                    // A tag string with no bar is shown whole in the first slot.
                    mTag1.setText(tag);
                    mTag1.setVisibility(View.VISIBLE);

                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(mContext, ProjectDetailsActivity.class);
                    // Type "1" passes the name and piId. Type "2" passes piId with type "cartoon"
                    // and reuses a details screen already on top. Any other type opens the details
                    // screen with no extras.
                    if ("1".equals(data.getResourceType())) {
                        intent.putExtra("projectName", data.getProjectName());
                        intent.putExtra("piId", data.getPiId());
                    } else if ("2".equals(data.getResourceType())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("piId", data.getPiId());
                        intent.putExtra("type", "cartoon");
                    }
                    mContext.startActivity(intent);
                }
            });
        }
    }
    /**
     * Holder for doujin rows (resource type "3"), filled from the fan-specific fields of Works.
     */
    private class DoujinViewHolder extends RecyclerView.ViewHolder{

        private final TextView mTitle;
        private final ImageView mIvCover;
        private final TextView mDesc;
        private final TextView mTag1;
        private final TextView mTag2;
        private final TextView mTag3;
        private final TextView mUpdate;
        private final ImageView mIvTag;
        private final TextView mComment;
        private final TextView mRead;

        public DoujinViewHolder(View itemView) {
            super(itemView);
            mIvTag = (ImageView) itemView.findViewById(R.id.iv_tag);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mUpdate = (TextView) itemView.findViewById(R.id.tv_update);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            mTag2 = (TextView) itemView.findViewById(R.id.tv_tag2);
            mTag3 = (TextView) itemView.findViewById(R.id.tv_tag3);
            mComment = (TextView) itemView.findViewById(R.id.commment_num);
            mRead = (TextView) itemView.findViewById(R.id.read_num);
        }
        /**
         * The position argument is not read; the click handling for this row lives in
         * onBindViewHolder.
         */
        public void bind(Works works,int position) {
            mTitle.setText(works.getProjectName());
            mUpdate.setText(works.getHaveFinished().equals("Y") ? "已完结" : "连载中");
            // Fan type "1", "2" or "3" picks the tag image; any other value leaves the image the
            // view already had.
            if ("1".equals(works.getFanType())) {
                mIvTag.setImageResource(R.drawable.doujin_works_original_tag);
            } else if ("2".equals(works.getFanType())) {
                mIvTag.setImageResource(R.drawable.doujin_works_tag);
            } else if ("3".equals(works.getFanType())) {
                mIvTag.setImageResource(R.drawable.doujin_works_pages_tag);
            }
            // An empty or null cover URL uses ImageUtil's doujin image; otherwise Glide loads the
            // URL with the adapter's context.
            if (TextUtils.isEmpty(works.getProjectCoverUrl())) {
                ImageUtil.setDoujinImg(mIvCover);
            } else {
                Glide.with(mContext).load(works.getProjectCoverUrl()).into(mIvCover);
            }
            mDesc.setText(works.getProjectDesc());
            // These counts are shown as raw strings, unlike the normal row, which passes them
            // through CompanyUtil.Companynum.
            mComment.setText(works.getProjectCommNums());
            mRead.setText(works.getProjectPlayNums());
            if (works.getFanTags() != null) {
                // Tags are joined by the literal "&SPLIT;". For example, "fantasy&SPLIT;romance"
                // shows two tags and hides the third.
                String[] split = works.getFanTags().split("&SPLIT;");
                if(split.length == 3) {
                    mTag1.setVisibility(View.VISIBLE);
                    mTag2.setVisibility(View.VISIBLE);
                    mTag3.setVisibility(View.VISIBLE);
                    mTag1.setText(split[0]);
                    mTag2.setText(split[1]);
                    mTag3.setText(split[2]);
                } else if(split.length == 2){
                    mTag1.setVisibility(View.VISIBLE);
                    mTag2.setVisibility(View.VISIBLE);
                    mTag3.setVisibility(View.GONE);
                    mTag1.setText(split[0]);
                    mTag2.setText(split[1]);
                } else if (split.length == 1){
                    mTag1.setVisibility(View.VISIBLE);
                    mTag2.setVisibility(View.GONE);
                    mTag3.setVisibility(View.GONE);
                    mTag1.setText(split[0]);
                } else {
                    mTag1.setVisibility(View.GONE);
                    mTag2.setVisibility(View.GONE);
                    mTag3.setVisibility(View.GONE);
                }
            } else {
                // A null tag string hides all three tags, so a recycled view never keeps stale
                // ones.
                mTag1.setVisibility(View.GONE);
                mTag2.setVisibility(View.GONE);
                mTag3.setVisibility(View.GONE);
            }
        }
    }
}
