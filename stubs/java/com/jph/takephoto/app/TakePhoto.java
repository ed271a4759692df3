// Stand-in for TakePhoto (com.jph.takephoto): crops an image and reports the result to its
// TakeResultListener.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {
    /** Crops imageUri into outPutUri; the listener hears how it ended. */
    void onCrop(Uri imageUri, Uri outPutUri, CropOptions options);

    /** To be called from the activity's onActivityResult, with every result. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
