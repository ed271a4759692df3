package com.ixtetor;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixtetor.jnwtv.BaseActivity;

/**
 * Hosts the fragment whose class name the "class" extra gives; the fragment reads the other
 * extras (piId, mId) from this activity's intent.
 */
public class SHContainerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("class"), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
