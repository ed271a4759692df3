// Stand-in for youth banner 1.4 (com.youth.banner): an image loader whose pages are ImageViews;
// a subclass loads each path into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
