package com.evnelix.splash;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * splash for res
 */
public class MSResSplash extends MSBaseImageSplash{
    private int resourceId;

    /**
     * @param layout splash layout
     * @param imageView imageview for splash pic
     * @param id resource id
     */
    public MSResSplash(RelativeLayout layout, ImageView imageView, int id) {
        super(layout, imageView);
        resourceId = id;
    }

    @Override
    protected void loadImage(Activity activity, ImageView imageView, MSLoadSplashCallback callback) {
        // Loading from resources is synchronous, so success is reported at once and failure is
        // never reported.
        imageView.setImageResource(resourceId);
        callback.onLoadSuccess();
    }
}
