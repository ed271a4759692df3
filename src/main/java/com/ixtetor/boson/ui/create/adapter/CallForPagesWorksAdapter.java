/*
 * Binds the works entered in a contest into a multi-type list. TYPE1 rows show vote or share
 * controls, and TYPE2 rows show a ranking badge and, for the first three positions, a bonus line.
 * Each bind parses the work's tags into a TagFlowLayout, loads the cover and author images, and
 * sets a click handler. A work whose viewChapterCnt is "1" loads its chapter through a network
 * request and opens ReadDoujinActivity; any other work opens DoujinNumActivity. The isShort and
 * isJoin flags are read on every bind, so changing them affects rows bound afterwards.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.boson.base.adapter.MyBaseMultiItemQuickAdapter;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.create.model.EssayInfoList;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.view.RadiusBackgroundSpan;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallForPagesWorksAdapter extends MyBaseMultiItemQuickAdapter<EssayInfoList.Fan> {
    /**
     * The constructor maps these view types to layouts; EMPTY uses the shared empty-state layout.
     */
    public final static int EMPTY = 0;
    public final static int TYPE1 = 1;
    public final static int TYPE2 = 2;
    /**
     * When true, the intro shows the work's snippet instead of its full description.
     */
    private boolean isShort;
    /**
     * Starts as true; it decides how the vote button on TYPE1 rows of other users' works looks and
     * whether its taps are reported.
     */
    private boolean isJoin =true;

    public CallForPagesWorksAdapter(List<EssayInfoList.Fan> data) {
        super(data);
        addItemType(EMPTY, R.layout.item_home_find_empty);
        addItemType(TYPE1, R.layout.item_create_call_for_pages_works_type1_);
        addItemType(TYPE2, R.layout.item_create_call_for_pages_works_type2_);
    }

    public boolean isJoin() {
        return isJoin;
    }

    public boolean isShort() {
        return isShort;
    }

    public void setShort(boolean aShort) {
        isShort = aShort;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    @Override
    protected void convert(BaseViewHolder helper, EssayInfoList.Fan item) {
        // The layout position drives the rank badge in TYPE2 rows, where position 0 is first
        // place.
        int position = helper.getLayoutPosition();
        LogUtil.e("position" + position);
        ImageView iv = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getFanName()))
                .setText(R.id.tv_name, StringUtils.getInstance().setText(item.getAuthor()))
                .setText(R.id.tv_no, "编号:" + StringUtils.getInstance().setText(item.getEssayNo()));
        if (isShort) {
            helper.setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getFanSnippet()));
        } else {
            helper.setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getFanDesc()));
        }
        TagFlowLayout mTagFlowLayout = helper.getView(R.id.mTagFlowLayout);
        // Tags arrive as one string joined by "&SPLIT;". For example, "a&SPLIT;b" becomes ["a",
        // "b"], a string without the separator becomes a single tag, and an empty or null string
        // gives an empty list.
        List<String> mList = new ArrayList<>();
        String label = item.getFanTags();
        if (!TextUtils.isEmpty(label)) {
            if (label.contains("&SPLIT;")) {
                String[] tagArray = label.split("&SPLIT;");
                Collections.addAll(mList, tagArray);
            } else {
                mList.add(label);
            }
        }
        // A new label adapter is built on each bind, so a recycled row never keeps the previous
        // item's tags.
        CreateLabelAdapter mCreateLabelAdapter = new CreateLabelAdapter(mContext,mTagFlowLayout, mList);
        mTagFlowLayout.setAdapter(mCreateLabelAdapter);
        // With no cover URL the image view is removed from layout; otherwise it shows the
        // failed-to-load drawable while loading and on error.
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            iv.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getCoverUrl())
                    .placeholder(R.drawable.jnwtv_failedtoload)
                    .error(R.drawable.jnwtv_failedtoload)
                    .into(iv);
        }else{
            iv.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(item.getAuthorHeadImg())
                .error(R.drawable.ic_create_round)
                .into((ImageView) helper.getView(R.id.civ_author_head));
        helper.itemView.setOnClickListener(v -> {
            // A viewChapterCnt of exactly "1" goes straight to the reader through loadInfo; null
            // or any other value opens the chapter list screen with only fId.
            if (item.getViewChapterCnt() != null && item.getViewChapterCnt().equals("1")) {
                loadInfo(item.getfId(), item.getFcId(), item.getFanName(), v);
            } else {
                Intent intent = new Intent(mContext, DoujinNumActivity.class);
                intent.putExtra("fId", item.getfId());
                mContext.startActivity(intent);
            }
        });
        switch (helper.getItemViewType()) {
            case TYPE1:
                // For the user's own work the ll_vote block is shown (BaseViewHolder.setGone takes
                // a visibility flag) and labelled "分享", and tv_vote2 only displays the vote count
                // in grey.
                if ("Y".equals(item.getIsOwn())) {
                    helper.setGone(R.id.ll_vote, true)
                            .setText(R.id.tv_vote1, "分享")
                            .setTextColor(R.id.tv_vote1, Color.rgb(255, 133, 157));
                    // An empty or "0" vote count is shown as "票数0"; any other value is formatted
                    // with CompanyUtil.Companynum.
                    if (!TextUtils.isEmpty(item.getVoteNum()) && !"0".equals(item.getVoteNum())) {
                        helper.setText(R.id.tv_vote2, "票数" + StringUtils.getInstance().setText(CompanyUtil.Companynum(item.getVoteNum())))
                                .setTextColor(R.id.tv_vote2, Color.parseColor("#999999"))
                                .setBackgroundRes(R.id.tv_vote2, R.drawable.ll_create_call_for_pages_detail_vote_grey_bg_);
                    } else {
                        helper.setText(R.id.tv_vote2, "票数0")
                                .setTextColor(R.id.tv_vote2, Color.parseColor("#999999"))
                                .setBackgroundRes(R.id.tv_vote2, R.drawable.ll_create_call_for_pages_detail_vote_grey_bg_);
                    }
                } else {
                    // For other users' works ll_vote is hidden and tv_vote2 becomes the voting
                    // control, chosen by voteStatus.
                    helper.setGone(R.id.ll_vote, false);
                    // A voteStatus of "1" shows a vote button and "2" shows the already-voted
                    // count; any other value leaves tv_vote2 as the previous bind left it.
                    switch (item.getVoteStatus()) {
                        case "1":
                            // When isJoin is true the button is grey and no tap listener is
                            // registered for tv_vote2. The text is set twice, and the second
                            // setText wins, so a vote count of "0" ends as "投票0".
                            if (isJoin) {
                                helper.setText(R.id.tv_vote2, "票数0")
                                        .setTextColor(R.id.tv_vote2, Color.parseColor("#999999"))
                                        .setBackgroundRes(R.id.tv_vote2, R.drawable.ll_create_call_for_pages_detail_vote_grey_bg_);
                                if (!TextUtils.isEmpty(item.getVoteNum()) && !"0".equals(item.getVoteNum())) {
                                    helper.setText(R.id.tv_vote2, "投票" + StringUtils.getInstance().setText(CompanyUtil.Companynum(item.getVoteNum())));
                                } else {
                                    helper.setText(R.id.tv_vote2, "投票0");
                                }
                            } else {
                                // When isJoin is false the button is pink, and the count text is
                                // then replaced again, as in the branch above.
                                helper.setText(R.id.tv_vote2, "投票" + StringUtils.getInstance().setText(CompanyUtil.Companynum(item.getVoteNum())))
                                        .setTextColor(R.id.tv_vote2, Color.parseColor("#ff859d"))
                                        .setBackgroundRes(R.id.tv_vote2, R.drawable.ll_create_call_for_pages_detail_vote_grey_bg__);

                                if (!TextUtils.isEmpty(item.getVoteNum()) && !"0".equals(item.getVoteNum())) {
                                    helper.setText(R.id.tv_vote2, "投票" + StringUtils.getInstance().setText(CompanyUtil.Companynum(item.getVoteNum())));
                                } else {
                                    helper.setText(R.id.tv_vote2, "投票0");
                                }
                                // This reports taps on tv_vote2 to the adapter's child-click
                                // listener; only this branch registers it.
                                helper.addOnClickListener(R.id.tv_vote2);
                            }
                            break;
                        case "2":
                            // This shows "已投" with the formatted vote count in grey.
                            helper.setText(R.id.tv_vote2, "已投" + StringUtils.getInstance().setText(CompanyUtil.Companynum(item.getVoteNum())))
                                    .setTextColor(R.id.tv_vote2, Color.parseColor("#999999"))
                                    .setBackgroundRes(R.id.tv_vote2, R.drawable.ll_create_call_for_pages_detail_vote_grey_bg_);
                            break;
                    }
                }
                // Taps on ll_vote are reported for every TYPE1 row, whether or not the block is
                // visible.
                helper.addOnClickListener(R.id.ll_vote);
                break;
            case TYPE2:
                helper.setText(R.id.tv_poll, "票数" + StringUtils.getInstance().setText(CompanyUtil.Companynum(item.getVoteNum())));
                // The bonus line is hidden first, so a recycled row from the top three does not
                // keep it; settingBound shows it again for positions 0 to 2.
                helper.getView(R.id.bonus).setVisibility(View.GONE);
                // Positions 0, 1 and 2 get medal backgrounds with empty text plus the bonus line;
                // every later position shows its 1-based number.
                switch (position) {
                    case 0:
                        helper.setText(R.id.tv_rank, "")
                                .setBackgroundRes(R.id.tv_rank, R.drawable.ic_home_find_rank_first_bg);
                        settingBound(helper, item);
                        break;
                    case 1:
                        helper.setText(R.id.tv_rank, "")
                                .setBackgroundRes(R.id.tv_rank, R.drawable.ic_home_find_rank_second_bg);
                        settingBound(helper, item);
                        break;
                    case 2:
                        helper.setText(R.id.tv_rank, "")
                                .setBackgroundRes(R.id.tv_rank, R.drawable.ic_home_find_rank_third_bg);
                        settingBound(helper, item);
                        break;
                    default:
                        // For example, position 3 shows "NO.4" in grey on the normal badge
                        // background.
                        helper.setTextColor(R.id.tv_rank, Color.rgb(153, 153, 153))
                                .setText(R.id.tv_rank, "NO." + (position + 1))
                                .setBackgroundRes(R.id.tv_rank, R.drawable.ic_home_find_rank_normal_bg);
                        break;
                }
                break;
        }
    }

    /**
     * This shows the bonus amount of a top-three work on the bonus line, behind a rounded grey
     * background span.
     */
    private void settingBound(BaseViewHolder helper, EssayInfoList.Fan item) {
        ((TextView) helper.getView(R.id.tv_no)).append(" · ");
        TextView bonusTextView = helper.getView(R.id.bonus);
        bonusTextView.setVisibility(View.VISIBLE);
        // The string ends with a space that the span leaves out. If switchAward returns four
        // characters, the text has 8 characters and the span covers indices 0 to 7.
        SpannableString spannedString = new SpannableString("奖金¥"+switchAward(item.getRewardCoin()) + " ");
        spannedString.setSpan(new RadiusBackgroundSpan(Color.parseColor("#f5f5f5"), 32, 8),
                0,spannedString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bonusTextView.setText(spannedString);
    }

    /**
     * This returns the amount converted by AmountUtils.changeF2Y, or "" when the input is null or
     * empty or the conversion throws.
     */
    private String switchAward(String award) {
        try {
            if (!TextUtils.isEmpty(award)) {
               return AmountUtils.changeF2Y(award);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * This requests one chapter's details and, on success, opens ReadDoujinActivity with the
     * chapter list and related metadata passed as extras. The request uses the stored account and
     * token.
     */
    private void loadInfo(String fId, String fcId,final String name,View view) {
        if (!BaseActivity.isNetworkConnected()) {
            ToastUtil.show("您的网络未连接");
            return;
        }
        // The context is cast to BaseActivity, so this adapter must be created with a BaseActivity
        // as its context when this path can run.
        final BaseActivity activity = (BaseActivity) mContext;
        // The tapped row is disabled until a callback runs, so repeated taps cannot start several
        // requests; both onSuccess and onFailure enable it again.
        view.setEnabled(false);
        activity.showOrHideLoading(true);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/chapterinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", fId)
                .addParam("fcId", fcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response ) {
                        activity.showOrHideLoading(false);
                        ReadDoujinResponse result = GsonUtils.fromJson(response, ReadDoujinResponse.class);
                        // A failed result shows the server's message. A successful result with a
                        // null or empty chapter list shows a toast and does not navigate.
                        if (result.isSuccess()) {
                            if (result.mData.fanChapterItemInfoList != null && result.mData.fanChapterItemInfoList.size() > 0) {
                                Intent intent = new Intent(mContext, ReadDoujinActivity.class);
                                intent.putExtra("list", (Serializable) result.mData.fanChapterItemInfoList);
                                intent.putExtra("itemNo", result.mData.itemNo);
                                intent.putExtra("commentCnt", result.mData.commentCnt);
                                intent.putExtra("havePraise", result.mData.havePraise);
                                intent.putExtra("haveStep", result.mData.haveStep);
                                intent.putExtra("fcId", fcId);
                                intent.putExtra("name", name);
                                intent.putExtra("fId", fId);
                                intent.putExtra("headUrl", result.mData.headImgUrl);
                                intent.putExtra("account", result.mData.account);
                                intent.putExtra("share", result.mData.shareUrlInfo);
                                intent.putExtra("author", result.mData.author);
                                intent.putExtra("isAttention", result.mData.isAttention);
                                intent.putExtra("nextId", result.mData.nextFcId);
                                intent.putExtra("essayLength", result.mData.essayLength);
                                intent.putExtra("feiId", result.mData.feiId);
                                intent.putExtra("essayTitle", result.mData.essayTitle);
                                intent.putExtra("essayStatus", result.mData.essayStatus);
                                intent.putExtra("rankNo", result.mData.rankNo);
                                intent.putExtra("shortEssayTitle", result.mData.shortEssayTitle);
                                intent.putExtra("updateState", result.mData.updateState);
                                intent.putExtra("urgeJpoint", result.mData.urgeJpoint);
                                intent.putExtra("tencentAdSwitch", result.mData.tencentAdSwitch);
                                // The first ReadDoujinActivity found in the app's activity stack
                                // is finished before the new one starts; the loop stops after that
                                // first match.
                                List<Activity> activitiesInStack = App.getActivitiesInStack();
                                for (Activity activity : activitiesInStack) {
                                    if (activity instanceof ReadDoujinActivity) {
                                        activity.finish();
                                        break;
                                    }
                                }
                                mContext.startActivity(intent);
                            } else
                                ToastUtil.show("该作品无可阅读内容哦");
                        } else
                            ToastUtil.show(result.msg());
                        // This is reached after every branch above, so the row becomes tappable
                        // again even when nothing was opened.
                        view.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("加载失败，请稍后重试");
                        // On failure, the view and loading state are restored and a toast tells the
                        // user the load did not succeed.
                        view.setEnabled(true);
                        activity.showOrHideLoading(false);
                    }
                })
                .build()
                .execute();

    }
}
