package com.bramelio.plugin.view.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A caller shows the progress HUD with a label and a determinate arc; it stays up while the
 * progress runs and closes itself when the progress reaches the maximum.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressHudJobTest {

    @Test
    public void showsTheLabelAndClosesAtTheMaximum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressHud hud = ProgressHud.create(activity)
                .setStyle(ProgressStyle.ANNULAR_DETERMINATE)
                .setLabel("Paying")
                .setMaxProgress(100)
                .show();

        assertTrue(hud.isShowing());
        assertEquals("Paying", hud.label.getText().toString());
        assertEquals(View.VISIBLE, hud.label.getVisibility());
        assertEquals(View.GONE, hud.details_label.getVisibility());
        assertTrue(hud.container.getChildAt(0) instanceof ProgressArcView);

        hud.setProgress(50);
        assertTrue(hud.isShowing());
        hud.setProgress(100);
        assertFalse(hud.isShowing());
    }
}
