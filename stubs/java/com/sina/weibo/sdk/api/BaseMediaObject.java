// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API): what a share's media objects
// have in common; a thumbnail is copied in as JPEG bytes, so the caller may recycle its bitmap
// right after.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BaseMediaObject {

    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        thumbData = toJpeg(bitmap);
    }

    static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
