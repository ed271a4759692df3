/*
 * Binds each CreatePro into an item_create_rank row for a past period's nested ranking. It fills
 * the same views as CreateRankAdapter, but numbers rows from the zero-based layout position and
 * gives every row the same grey "NO.n" badge, with no image badges for the top three. Tapping a
 * row either fetches chapter info through loadInfo and opens ReadDoujinActivity, or opens
 * DoujinNumActivity with the item's fId.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.create.model.CreatePro;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.ToastUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describe:往期创作Rank adapter
 */
public class LastCreateRankAdapter extends MyBaseQuickAdapter<CreatePro> {

    public LastCreateRankAdapter() {
        super(R.layout.item_create_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CreatePro item) {

        // This adapter lives in a nested RecyclerView, where the first row has layout position 0.
        int position = helper.getLayoutPosition();
        ImageView iv = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getFanName()))
                .setText(R.id.tv_name, StringUtils.getInstance().setText(item.getAuthor()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getFanDesc()));
        // The count shows only when incrAmt is non-empty and not "0", formatted by
        // CompanyUtil.Companynum as "+…点击"; the else branch clears text left from a recycled row.
        if (!TextUtils.isEmpty(item.getIncrAmt()) && !"0".equals(item.getIncrAmt())) {
            helper.setText(R.id.tv_press_num, StringUtils.getInstance().setText("+" + CompanyUtil.Companynum(item.getIncrAmt()) + "点击"));
        } else {
            helper.setText(R.id.tv_press_num, StringUtils.getInstance().setText(""));
        }

        // Adds one to the zero-based position, so position 0 reads "NO.1" and position 4 reads
        // "NO.5"; color, text and background are set together on every bind.
        helper.setTextColor(R.id.tv_rank, Color.rgb(153, 153, 153))
                .setText(R.id.tv_rank, "NO." + (position + 1))
                .setBackgroundRes(R.id.tv_rank, R.drawable.ic_home_find_rank_normal_bg);

        TagFlowLayout mTagFlowLayout = helper.getView(R.id.mTagFlowLayout);
        // Tags are split on the literal "&SPLIT;": "a&SPLIT;b" gives [a, b], a string without the
        // separator gives one tag, null or empty gives none, and a trailing separator adds no
        // empty tag.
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
        // Rebuilt on each bind so the chips match this item rather than a recycled row.
        CreateLabelAdapter mCreateLabelAdapter = new CreateLabelAdapter(mContext, mTagFlowLayout, mList);
        mTagFlowLayout.setAdapter(mCreateLabelAdapter);

        Glide.with(mContext).load(item.getCoverUrl())
                .placeholder(R.drawable.jnwtv_failedtoload).error(R.drawable.jnwtv_failedtoload)
                .into(iv);
        // A viewChapterCnt of exactly "1" loads chapter data and opens the reader; null or any
        // other value opens DoujinNumActivity with fId only.
        helper.itemView.setOnClickListener(v -> {
            if (item.getViewChapterCnt() != null && item.getViewChapterCnt().equals("1"))
                loadInfo(item.getfId(), item.getFcId(), item.getFanName(), v);
            else {
                Intent intent = new Intent(mContext, DoujinNumActivity.class);
                intent.putExtra("fId", item.getfId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Without network only a toast appears. Otherwise mContext must be a BaseActivity or the cast
     * throws; the tapped view stays disabled and the loader visible until a callback runs, and
     * both callbacks undo both.
     */
    private void loadInfo(final String fId, final String fcId, final String name, View view) {
        if (!BaseActivity.isNetworkConnected()) {
            ToastUtil.show("您的网络未连接");
            return;
        }
        final BaseActivity activity = (BaseActivity) mContext;
        view.setEnabled(false);
        activity.showOrHideLoading(true);
        // Sends the account and token from App.getUserInfo() plus fId and fcId to fan/chapterinfo
        // under App.SERVER_URL.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/chapterinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", fId)
                .addParam("fcId", fcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        activity.showOrHideLoading(false);
                        ReadDoujinResponse r = GsonUtils.fromJson(response, ReadDoujinResponse.class);
                        if (r.isSuccess()) {
                            // A null or empty chapter list shows a toast and opens nothing.
                            if (r.mData.fanChapterItemInfoList != null && r.mData.fanChapterItemInfoList.size() > 0) {
                                Intent intent = new Intent(mContext, ReadDoujinActivity.class);
                                // Passed as a Serializable extra, so the list's runtime type must
                                // implement Serializable; fcId, name and fId come from the caller,
                                // the rest from the response.
                                intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
                                intent.putExtra("itemNo", r.mData.itemNo);
                                intent.putExtra("commentCnt", r.mData.commentCnt);
                                intent.putExtra("havePraise", r.mData.havePraise);
                                intent.putExtra("haveStep", r.mData.haveStep);
                                intent.putExtra("fcId", fcId);
                                intent.putExtra("name", name);
                                intent.putExtra("fId", fId);
                                intent.putExtra("headUrl", r.mData.headImgUrl);
                                intent.putExtra("account", r.mData.account);
                                intent.putExtra("share", r.mData.shareUrlInfo);
                                intent.putExtra("author", r.mData.author);
                                intent.putExtra("isAttention", r.mData.isAttention);
                                intent.putExtra("nextId", r.mData.nextFcId);
                                intent.putExtra("essayLength", r.mData.essayLength);
                                intent.putExtra("feiId", r.mData.feiId);
                                intent.putExtra("essayTitle", r.mData.essayTitle);
                                intent.putExtra("essayStatus", r.mData.essayStatus);
                                intent.putExtra("rankNo", r.mData.rankNo);
                                intent.putExtra("shortEssayTitle", r.mData.shortEssayTitle);
                                intent.putExtra("updateState", r.mData.updateState);
                                intent.putExtra("urgeJpoint", r.mData.urgeJpoint);
                                intent.putExtra("tencentAdSwitch", r.mData.tencentAdSwitch);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.show("该作品无可阅读内容哦");
                            }
                        } else {
                            // A result that is not a success shows the message from r.msg().
                            ToastUtil.show(r.msg());
                        }
                        view.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("加载失败，请稍后重试");
                        view.setEnabled(true);
                        activity.showOrHideLoading(false);
                    }
                }).build().execute();
    }

}
