// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): an image to share, copied in
// as JPEG bytes.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = BaseMediaObject.toJpeg(bitmap);
    }
}
