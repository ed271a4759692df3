package com.evnelix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtetor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A splash sequence shows its images one after another, then calls the listener once. */
@RunWith(RobolectricTestRunner.class)
public class MSSplashSequenceJobTest {
    private int finished;

    @Test
    public void showsEachImageInTurnThenCallsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView first = new ImageView(activity);
        ImageView second = new ImageView(activity);
        MSSplashSequence sequence = new MSSplashSequence();
        sequence.addSplash(new MSResSplash(new RelativeLayout(activity), first, R.drawable.add_photo));
        sequence.addSplash(new MSResSplash(new RelativeLayout(activity), second, R.drawable.addphoto));

        sequence.play(activity, new MSSplashListener() {
            @Override
            public void onFinish() {
                finished++;
            }
        });
        assertEquals(R.drawable.add_photo, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertNull(second.getDrawable());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(R.drawable.addphoto, shadowOf(second.getDrawable()).getCreatedFromResId());
        assertEquals(0, finished);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, finished);
    }
}
