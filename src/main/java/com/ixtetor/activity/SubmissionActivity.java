package com.ixtetor.activity;

import android.os.Bundle;

import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;

/**
 * 投稿: the "me" tab's submission entry (hidden on the zrmh and collection channels).
 */
public class SubmissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submission);
        initToolbar("投稿");
    }
}
