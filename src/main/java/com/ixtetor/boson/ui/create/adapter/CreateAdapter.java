/*
 * Binds each Renew.Fans entry to an item_create_update row and handles taps on the row. convert
 * fills in the name, description, read and praise counts, cover image, daily-update tag and type
 * icon. Every view it toggles is set in both branches, so a recycled row never keeps the state of
 * an earlier item. A tap either opens DoujinNumActivity with the entry's fId or, when
 * viewChapterCnt is "1", calls loadInfo. loadInfo posts the account, token, fId and fcId to
 * fan/chapterinfo and, if the chapter list is non-empty, starts ReadDoujinActivity with the
 * response fields as extras.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.view.imageview.RatioImageView;
import com.ixtetor.boson.ui.create.model.Renew;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.videoModel.Utils;

import java.io.Serializable;

public class CreateAdapter extends MyBaseQuickAdapter<Renew.Fans> {

    public CreateAdapter() {
        // Every row inflates the single item_create_update layout; there is no per-type layout
        // selection.
        super(R.layout.item_create_update);
    }


    @Override
    protected void convert(BaseViewHolder helper, final Renew.Fans item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, StringUtils.getInstance().setText(item.getFanName()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getFanDesc()))
                .setText(R.id.tv_read, StringUtils.getInstance().setText(CompanyUtil.Companynum(item.getReadingAmt(), true)))
                .setText(R.id.tv_praise, StringUtils.getInstance().setText(CompanyUtil.Companynum(item.getPraiseNum(), true)))
                .setText(R.id.tv_desc, StringUtils.getInstance().setText(item.getFanDesc()));
        // tv_intro is filled above but hidden with setVisible(false), which keeps its space in the
        // layout, unlike setGone, which removes it.
        helper.setVisible(R.id.tv_intro,false);
        RatioImageView iv=helper.getView(R.id.rim_icon);
        // The cover URL is handed to Glide even when it is empty or null, and the image is loaded
        // into the row's RatioImageView.
        Glide.with(mContext).load(item.getCoverUrl()).into(iv);

        // The flag passed to setGone means visible. With a cover URL, tv_desc is removed; with an
        // empty or null URL, tv_desc is shown instead.
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            helper.setGone(R.id.tv_desc, false);
        } else {
            helper.setGone(R.id.tv_desc, true);
        }

        //是否显示当日更新标签
        boolean showDayUpdateTag = Utils.isShowDayUpdateTag(item.getDayNum());
        // Both branches set the visibility explicitly so that a recycled row does not keep the tag
        // from a previous item.
        if (showDayUpdateTag) {
            helper.getView(R.id.dayupdate_text).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.dayupdate_text).setVisibility(View.GONE);
        }

        // Types "1", "2" and "3" each pick an icon; any other value clears it, so a recycled row
        // does not keep a previous one.
        if ("1".equals(item.getFanType())){
            helper.setImageResource(R.id.iv_type_icon, R.drawable.fan_type_ori);
        } else if ("2".equals(item.getFanType())){
            helper.setImageResource(R.id.iv_type_icon, R.drawable.fan_type_doujin);
        } else if ("3".equals(item.getFanType())){
            helper.setImageResource(R.id.iv_type_icon, R.drawable.fan_type_pages);
        } else {
            helper.setImageResource(R.id.iv_type_icon, 0);
        }

        helper.itemView.setOnClickListener(v -> {
            // The null check comes first so equals is never called on null. Only the exact string
            // "1" takes the network path; null, "0" or any other value opens DoujinNumActivity.
            if (item.getViewChapterCnt() != null && item.getViewChapterCnt().equals("1")) {
                loadInfo(item.getfId(), item.getFcId(), item.getFanName(), v);
            } else {
                Intent intent = new Intent(mContext, DoujinNumActivity.class);
                intent.putExtra("fId", item.getfId());
                mContext.startActivity(intent);
            }
        });
    }


    private void loadInfo(String fId, String fcId, String name, View view) {
        // When offline, the method shows a toast and returns before touching the row or the
        // loading indicator, so there is nothing to restore.
        if (!BaseActivity.isNetworkConnected()) {
            ToastUtil.show("您的网络未连接");
            return;
        }
        // The adapter must be used inside a BaseActivity. Any other context type makes this cast
        // throw at tap time.
        BaseActivity activity = (BaseActivity) mContext;
        // The tapped row stays disabled until a callback re-enables it, so repeated taps cannot
        // send duplicate requests.
        view.setEnabled(false);
        activity.showOrHideLoading(true);
        new NetworkTask.Builder().direct(App.SERVER_URL + "fan/chapterinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", fId)
                .addParam("fcId", fcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        activity.showOrHideLoading(false);
                        ReadDoujinResponse r = GsonUtils.fromJson(response, ReadDoujinResponse.class);
                        // When the server reports failure, its own message is shown and no
                        // activity is started.
                        if (r.isSuccess()) {
                            // A null or empty chapter list produces a toast instead of opening the
                            // reader.
                            if (null != r.mData.fanChapterItemInfoList && r.mData.fanChapterItemInfoList.size() > 0) {
                                Intent intent = new Intent(mContext, ReadDoujinActivity.class);
                                // This cast succeeds only if the list's runtime type implements
                                // Serializable.
                                intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
                                intent.putExtra("itemNo", r.mData.itemNo);
                                intent.putExtra("commentCnt", r.mData.commentCnt);
                                intent.putExtra("havePraise", r.mData.havePraise);
                                intent.putExtra("haveStep", r.mData.haveStep);
                                // fcId, name and fId come from the tapped item, while the other
                                // extras come from the response.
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
                            ToastUtil.show(r.msg());
                        }
                        // The row is re-enabled after every outcome of the success callback.
                        view.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure, both the row and the loading indicator are restored, just as
                        // on success.
                        e.printStackTrace();
                        ToastUtil.show("加载失败，请稍后重试");
                        view.setEnabled(true);
                        activity.showOrHideLoading(false);
                    }
                })
                .build()
                .execute();
    }
}
