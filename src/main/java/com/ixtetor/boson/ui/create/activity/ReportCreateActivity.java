/*
 * Shows a list of report reasons, read as JSON from preferences under FANINFORMS, and lets the
 * user pick one. Picking a reason of informType "2" opens ReportContentActivity to add text and
 * photos, and this screen closes when that screen reports success. Any other reason is selected in
 * place and submitted from the toolbar button with empty content and image fields. The adapter's
 * selection index decides whether submission is possible, and fiId follows the last tapped item.
 */
package com.ixtetor.boson.ui.create.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.gson.GsonUtil;
import com.ixtetor.boson.ui.create.adapter.ReportCreateAdapter;
import com.ixtetor.boson.ui.create.contract.ReportCreateContract;
import com.ixtetor.boson.ui.create.model.ReportCreate;
import com.ixtetor.boson.ui.create.presenter.ReportCreatePresenterImpl;
import com.ixtetor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportCreateActivity extends MvpActivity<ReportCreatePresenterImpl> implements ReportCreateContract.View {
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private TextView mTvCommit;
    private ReportCreateAdapter mReportCreateAdapter;
    /**
     * Starts as "1" and is overwritten with the tapped item's id on every tap, including taps that
     * open the detail screen.
     */
    private String fiId = "1";
    /**
     * Stays null when the intent has no extras, and becomes an empty string when extras exist
     * without fcId.
     */
    private String fcId;

    @Override
    protected void getBundle() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            fcId = mBundle.getString("fcId", "");
        }
    }


    @Override
    public boolean enableShadow() {
        return false;
    }

    @Override
    public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle, TextView tvToolbarRight, ImageView ivToolbarRight) {
        super.initToolBar(toolbar, tvToolbarTitle, tvToolbarRight, ivToolbarRight);
        tvToolbarTitle.setText("举报");
        mTvCommit = tvToolbarRight;
        mTvCommit.setVisibility(View.VISIBLE);
        mTvCommit.setText("提交");
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                commit();
            }
        });
    }

    private void commit() {
        // Content and image arguments are empty because this path submits a reason only; the
        // button is enabled only while a selection exists.
        mPresenter.commit(fcId, fiId, "", "");
    }


    @Override
    protected int layoutRes() {
        return R.layout.activity_report_create;
    }

    @Override
    protected ReportCreatePresenterImpl createPresenter() {
        return new ReportCreatePresenterImpl(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initView();
    }

    private void initView() {
        mReportCreateAdapter = new ReportCreateAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mReportCreateAdapter);
        String json = PreferencesUtil.getInstance(this).getString("FANINFORMS", "");
        try {
            // A parse failure is caught and reported through runException, which leaves the
            // adapter without data.
            List<ReportCreate> mList = GsonUtil.parseJSON(json, new TypeToken<ArrayList<ReportCreate>>() {
            }.getType());
            onNext(mList);
        } catch (Exception e) {
            e.printStackTrace();
            runException();
        }
    }

    private void onNext(List<ReportCreate> mList) {
        mReportCreateAdapter.setNewData(mList);
        mReportCreateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportCreate mReportCreate = mReportCreateAdapter.getData().get(position);
                fiId = mReportCreate.getFiId();
                // For type "2" the selection is cleared to -1 so this screen's submit stays
                // disabled; the report is completed in the child screen, launched with request
                // code 0, which onActivityResult checks.
                if ("2".equals(mReportCreate.getInformType())) {
                    mReportCreateAdapter.setSelection(-1);
                    mReportCreateAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(mContext, ReportContentActivity.class);
                    intent.putExtra("fcId", fcId);
                    intent.putExtra("fiId", fiId);
                    startActivityForResult(intent, 0);
                } else {
                    mReportCreateAdapter.setSelection(position);
                    mReportCreateAdapter.notifyDataSetChanged();
                }
                changeCommitBt();
            }
        });
        changeCommitBt();
    }

    private void changeCommitBt() {
        // A selection of -1 means no reason is chosen, for example right after tapping a type "2"
        // reason.
        if (mReportCreateAdapter != null && mReportCreateAdapter.getSelection() > -1) {
            mTvCommit.setTextColor(Color.rgb(51, 51, 51));
            mTvCommit.setEnabled(true);
        } else {
            mTvCommit.setTextColor(Color.rgb(204, 204, 204));
            mTvCommit.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the detail screen launched with code 0 closes this one; backing out
        // of it keeps the list open for another choice.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void commitSuccess() {
        ToastUtil.show("举报成功");
        finish();
    }


    @Override
    public void runException() {
        ToastUtil.show("数据异常");
    }
}
