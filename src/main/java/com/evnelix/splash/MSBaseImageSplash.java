/*
 * Shows one image as a splash step: play passes the image view to the subclass's loadImage with a
 * callback, and only a successful load starts the timed display. On success, the listener's
 * onFinish fires 1500 ms later through a shared Handler. On failure, it fires at once, so either
 * outcome hands control back to the listener.
 */
package com.evnelix.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * base splash for image
 */
public abstract class MSBaseImageSplash implements MSSplash{
    private View layout;
    private ImageView imageView;

    public MSBaseImageSplash(View layout, ImageView imageView) {
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void play(final Activity activity, final MSSplashListener listener) {
        // Subclasses must call exactly one of the callback methods; if neither is called, the
        // listener never receives onFinish.
        loadImage(activity, imageView, new MSLoadSplashCallback() {
            @Override
            public void onLoadSuccess() {
                playSplash(activity, listener);
            }

            @Override
            public void onLoadFailed() {
                listener.onFinish();
            }
        });
    }

    public void playSplash(Activity context, final MSSplashListener listener) {
        // The 1500 ms delay counts from when the load succeeds, not from when play was called, and
        // the Runnable runs on the thread whose Looper this Handler is bound to.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        }, 1500);
    }

    private Animation getAnimation() {
        Animation animationIn = new AlphaAnimation(0.0f, 1.0f); //改变透明度
        animationIn.setInterpolator(new DecelerateInterpolator());
        animationIn.setDuration(1000);

        Animation animationOut = new AlphaAnimation(1.0f, 0.0f);
        animationOut.setInterpolator(new AccelerateInterpolator());
        animationOut.setStartOffset(2000);
        animationOut.setDuration(1000);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animationIn);
        animationSet.addAnimation(animationOut);
        return animationSet;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * splash, so constructing it on a thread without a Looper throws.
     */
    private Handler mhandler = new Handler();

    protected abstract void loadImage(Activity activity, ImageView imageView, MSLoadSplashCallback callback);

    /**
     * load splash callback
     */
    public interface MSLoadSplashCallback{
        void onLoadSuccess();

        void onLoadFailed();
    }
}
