package com.ixtetor.boson.common.util.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for the share messages.
 */
public class Util {

    /** The bitmap as PNG bytes, for a share message's thumbnail; recycled after when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
