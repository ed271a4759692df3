package com.ixtetor.boson.ui.create.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.boson.base.MyBaseActivity;
import com.ixtetor.boson.ui.create.fragment.CallForPagesFragment;

/**
 * 征稿: the calls for pages on a screen of their own, the same list as the creation tab's second
 * page.
 */
public class CallForPagesActivity extends MyBaseActivity {

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, CallForPagesFragment.newInstance()).commit();
        }
    }

    @Override
    public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle, TextView tvToolbarRight, ImageView ivToolbarRight) {
        super.initToolBar(toolbar, tvToolbarTitle, tvToolbarRight, ivToolbarRight);
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(R.string.call_for_pages_title);
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_fragment_host;
    }
}
