// Stand-in for PhotoView 1.3 (Chris Banes; the registry serves only 1.2.x, whose OnPhotoTapListener lacks onOutsidePhotoTap):
// the tap listeners a PhotoView reports to.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** A tap on the drawn photo, at x and y as fractions of the photo's width and height. */
        void onPhotoTap(View view, float x, float y);

        /** A tap on the view outside the drawn photo. */
        void onOutsidePhotoTap();
    }

    public interface OnViewTapListener {
        /** A tap anywhere on the view, in view pixels. */
        void onViewTap(View view, float x, float y);
    }
}
