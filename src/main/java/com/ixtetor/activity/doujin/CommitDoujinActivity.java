/*
 * Shows the outcome of a doujin submission. onCreate binds the views, then reads a "success" flag
 * and an "error" string list from the launching Intent. initThisView uses the flag to pick the
 * header image and toolbar title, and joins the list into the detail text. Taps on the five share
 * layouts are routed to onViewClicked by the binder.
 */
package com.ixtetor.activity.doujin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;

import java.util.List;

public class CommitDoujinActivity extends BaseActivity {

    @Bind(R.id.tv_detail)
    TextView mTvDetail;
    @Bind(R.id.ll_tv)
    LinearLayout mLlTv;
    @Bind(R.id.ll_qq)
    LinearLayout mLlQq;
    @Bind(R.id.ll_qq_zone)
    LinearLayout mLlQqZone;
    @Bind(R.id.ll_weibo)
    LinearLayout mLlWeibo;
    @Bind(R.id.ll_friend)
    LinearLayout mLlFriend;
    @Bind(R.id.ll_weixin)
    LinearLayout mLlWeixin;
    @Bind(R.id.ll_share)
    LinearLayout mLlShare;
    @Bind(R.id.iv_success)
    ImageView mIvSuccess;
    /**
     * Holds the messages that are joined into mTvDetail; it is cast from the "error" extra without
     * a type check.
     */
    private List<String> mError;
    private boolean mSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_doujin);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // When the extra is absent this defaults to false, so a caller that omits it gets the
        // failure screen.
        mSuccess = intent.getBooleanExtra("success", false);
        mError = (List<String>) intent.getSerializableExtra("error");
        initThisView();
    }

    private void initThisView() {
        if (mSuccess) {
            initToolbar("正在审核");
            mIvSuccess.setImageResource(R.drawable.cmmit_fan);
            // Both branches hide ll_tv and the share row, so only the image and the title differ
            // between the two outcomes.
            mLlTv.setVisibility(View.INVISIBLE);
            mLlShare.setVisibility(View.INVISIBLE);
        } else {
            initToolbar("发布失败");
            mIvSuccess.setImageResource(R.drawable.doujin_failed);
            mLlTv.setVisibility(View.INVISIBLE);
            mLlShare.setVisibility(View.INVISIBLE);
        }
        // Each entry gets a leading newline, so ["a", "b"] becomes "\na\nb" and the shown text
        // starts with a blank line.
        String message = "";
        for (String s : mError) {
            message += "\n" + s;
        }
        mTvDetail.setText(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields bound in onCreate; this runs after the base class has finished
        // its own teardown.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ll_qq, R.id.ll_qq_zone, R.id.ll_weibo, R.id.ll_friend, R.id.ll_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }
}
