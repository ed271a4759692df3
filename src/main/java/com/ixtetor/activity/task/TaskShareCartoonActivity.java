/*
 * Shows the share-cartoon task screen, whose single button opens CartoonListActivity. When the
 * user backs out, it sets result 101 before closing, the same code PhoneBindActivity returns on
 * success.
 */
package com.ixtetor.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.activity.CartoonListActivity;
import com.ixtetor.jnwtv.BaseActivity;

public class TaskShareCartoonActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_share_cartoon);
        initToolbar("分享真人漫画");
        Button bt = (Button) findViewById(R.id.btn);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is handed to VdsAgent before the list screen starts.
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(TaskShareCartoonActivity.this, CartoonListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Must come before super.onBackPressed, which finishes the activity; a result set after
        // that would not reach the caller.
        setResult(101);
        super.onBackPressed();
    }
}
