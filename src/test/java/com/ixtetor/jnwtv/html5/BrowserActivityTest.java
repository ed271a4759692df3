package com.ixtetor.jnwtv.html5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web banner of the original tab opens its address in BrowserActivity, titled by the page. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void bannerPageLoadsAndTakesThePageTitle() {
        String page = "data:text/html,<title>Vote</title><p>hello</p>";
        Intent html = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        html.putExtra("targetUrl", page);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, html).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        assertFalse(activity.isFinishing());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        TextView title = (TextView) activity.findViewById(R.id.tv_toolbar_title);
        assertEquals(page, title.getText().toString());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Vote");
        assertEquals("Vote", title.getText().toString());
    }
}
