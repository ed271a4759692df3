package com.ixtetor.activity.doujin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.DoujinResponse.FanChapterReadInfo;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.bean.DoujinResponse.ShareList;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.ui.create.activity.ReportCreateActivity;
import com.ixtetor.dialog.ReadDoujinPopup;
import com.ixtetor.events.ReadDoujinLogEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads one chapter of a fan work. The opener has already fetched fan/chapterinfo and hands its
 * answer over as extras ("list" holds the chapter's items). In click mode one more item shows per
 * tap, starting at the saved position "itemNo"; slide mode shows them all. Leaving reports the
 * position reached to the chapter list.
 */
public class ReadDoujinActivity extends BaseActivity {
    private List<FanChapterReadInfo> mList = new ArrayList<>();
    private String mFcId;
    private String mFId;
    private String mNextId;
    private ShareList mShare;
    private boolean isClick = true;
    private int mShown;
    private ItemAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_doujin);
        setStatusBar();
        Intent intent = getIntent();
        List<FanChapterReadInfo> list = (List<FanChapterReadInfo>) intent.getSerializableExtra("list");
        if (list != null) {
            mList.addAll(list);
        }
        mFcId = intent.getStringExtra("fcId");
        mFId = intent.getStringExtra("fId");
        mNextId = intent.getStringExtra("nextId");
        mShare = (ShareList) intent.getSerializableExtra("share");
        initToolbar(intent.getStringExtra("name") == null ? "" : intent.getStringExtra("name"));
        release.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_author)).setText(intent.getStringExtra("author"));
        TextView comment = (TextView) findViewById(R.id.tv_comment);
        comment.setText(getString(R.string.read_doujin_comment, TextUtils.isEmpty(intent.getStringExtra("commentCnt")) ? "0" : intent.getStringExtra("commentCnt")));
        comment.setOnClickListener(v -> {
            Intent commentIntent = new Intent(this, FanCommentActivity.class);
            commentIntent.putExtra("fcId", mFcId);
            startActivity(commentIntent);
        });
        View next = findViewById(R.id.tv_next);
        next.setVisibility(TextUtils.isEmpty(mNextId) ? View.GONE : View.VISIBLE);
        next.setOnClickListener(v -> readNext());
        findViewById(R.id.iv_more).setOnClickListener(this::showPopup);

        int itemNo = 0;
        try {
            itemNo = Integer.parseInt(intent.getStringExtra("itemNo"));
        } catch (NumberFormatException e) {
            itemNo = 0;
        }
        mShown = Math.min(Math.max(itemNo, 1), mList.size());
        ListView listView = (ListView) findViewById(R.id.lv_content);
        listView.setAdapter(mAdapter = new ItemAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> showMore());
        findViewById(R.id.tv_tap).setOnClickListener(v -> showMore());
        refresh();
    }

    /**
     * Click mode: one more item per tap, until the chapter ends.
     */
    private void showMore() {
        if (isClick && mShown < mList.size()) {
            mShown++;
            refresh();
        }
    }

    private void refresh() {
        findViewById(R.id.tv_tap).setVisibility(isClick && mShown < mList.size() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void showPopup(View anchor) {
        ReadDoujinPopup popup = new ReadDoujinPopup(this, isClick);
        popup.setDoujinPopListen(new ReadDoujinPopup.DoujinPopListen() {
            @Override
            public void exchange() {
                popup.dismiss();
                isClick = !isClick;
                refresh();
            }

            @Override
            public void shareSome() {
                popup.dismiss();
                if (mShare != null) {
                    Intent intent = ShareStartUtil.getIntent(ReadDoujinActivity.this);
                    Bundle bundle = new Bundle();
                    bundle.putString("webpageUrl", mShare.getShareUrl());
                    bundle.putString("title", mShare.getFanName());
                    bundle.putString("description", mShare.getFanDesc());
                    bundle.putString("thumbImageUrl", mShare.getCoverUrl());
                    intent.putExtras(bundle);
                    intent.putExtra("user_action", "share");
                    startActivity(intent);
                }
            }

            @Override
            public void report() {
                popup.dismiss();
                Intent intent = new Intent(ReadDoujinActivity.this, ReportCreateActivity.class);
                intent.putExtra("fcId", mFcId);
                startActivity(intent);
            }
        });
        popup.showAsDropDown(anchor);
    }

    /**
     * Fetches the next chapter as the openers do and reads it in place of this one.
     */
    private void readNext() {
        showOrHideLoading(true);
        new NetworkTask.Builder().direct(App.SERVER_URL + "fan/chapterinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", mFId)
                .addParam("fcId", mNextId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        showOrHideLoading(false);
                        ReadDoujinResponse r = fromJson(response, ReadDoujinResponse.class);
                        if (!r.isSuccess()) {
                            ToastUtil.show(r.msg());
                        } else if (r.mData.fanChapterItemInfoList == null || r.mData.fanChapterItemInfoList.isEmpty()) {
                            ToastUtil.show("该作品无可阅读内容哦");
                        } else {
                            Intent intent = new Intent(getIntent());
                            intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
                            intent.putExtra("itemNo", r.mData.itemNo);
                            intent.putExtra("commentCnt", r.mData.commentCnt);
                            intent.putExtra("havePraise", r.mData.havePraise);
                            intent.putExtra("haveStep", r.mData.haveStep);
                            intent.putExtra("fcId", mNextId);
                            intent.putExtra("share", r.mData.shareUrlInfo);
                            intent.putExtra("nextId", r.mData.nextFcId);
                            intent.putExtra("updateState", r.mData.updateState);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        showOrHideLoading(false);
                    }
                }).build().execute();
    }

    @Override
    public void finish() {
        postEvent(new ReadDoujinLogEvent(mFcId, isClick ? mShown : mList.size(), mList.size()));
        super.finish();
    }

    /**
     * Rows of the chapter: a role's line (0), a system message (1) or a picture (2).
     */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return isClick ? mShown : mList.size();
        }

        @Override
        public FanChapterReadInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_doujin, parent, false);
            }
            FanChapterReadInfo info = getItem(position);
            TextView role = (TextView) convertView.findViewById(R.id.tv_role);
            TextView content = (TextView) convertView.findViewById(R.id.tv_content);
            ImageView img = (ImageView) convertView.findViewById(R.id.iv_img);
            role.setVisibility(info.contentType == 1 ? View.GONE : View.VISIBLE);
            role.setText(info.roleName);
            content.setVisibility(info.contentType == 2 ? View.GONE : View.VISIBLE);
            content.setText(info.content);
            img.setVisibility(info.contentType == 2 ? View.VISIBLE : View.GONE);
            if (info.contentType == 2) {
                GlideUtil.setImage(ReadDoujinActivity.this, info.imgUrl, img);
            }
            return convertView;
        }
    }
}
