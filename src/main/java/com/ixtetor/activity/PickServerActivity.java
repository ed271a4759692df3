/*
 * Builds a list-row TextView for each entry in a fixed map of labels to server base URLs and adds
 * it to the screen's container. Each row shows its label, stores the URL as its tag and uses the
 * activity as its click listener. onClick reads that tag back as a String.
 */
package com.ixtetor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PickServerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A HashMap, so the rows are visited in hash order, not in the order the entries are put.
     */
    private Map<String ,String> servers = new HashMap<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_server);
        servers.put("110","http://192.168.1.110:9080/jnwtv-client/");
        servers.put("小明","http://192.168.1.36:9080/jnwtv-client/");
        servers.put("小红","http://192.168.1.167:18080/jnwtv-client/");
        servers.put("10.4","http://203.0.113.10:9080/jnwtv-client/");
        servers.put("55","http://203.0.113.55:18080/jnwtv-client/");
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        Set<String> keys = servers.keySet();
        for (String key : keys) {
            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // The padding is in raw pixels, while the text size above is in dip, so the indent
            // varies with screen density.
            tv.setPadding(30, 0, 0, 0);
            tv.setText(key);
            // Stores the URL on the view so the click handler can recover it from the clicked view
            // alone, without looking it up in the map.
            tv.setTag(servers.get(key));
            tv.setBackgroundResource(android.R.drawable.list_selector_background);
            tv.setOnClickListener(this);
            container.addView(tv);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        String tag = (String)view.getTag();
    }
}
