/*
 * Crops an image for the caller. startSelf passes the source path and starts this activity for a
 * result; onCreate asks TakePhoto to crop it into a new camera image file, and each take callback
 * finishes the activity. Only takeSuccess sets RESULT_OK, returning the picture path under the
 * same target_image key.
 */
package com.ixtetor.activity.picture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.jnwtv.AppContext;

import java.io.File;

public class PhotoCropActivity extends TakePhotoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imgPath = getIntent().getStringExtra("target_image");
        String outPut = FileUtils.generateCameraImageFilename();
        TakePhoto takePhoto = getTakePhoto();
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(true);
        Uri inUri = Uri.fromFile(new File(imgPath));
        Uri outUri = Uri.fromFile(new File(outPut));
        // If starting the crop throws, the activity finishes without setting any result.
        try {
            takePhoto.onCrop(inUri, outUri, builder.create());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
    public static void startSelf(Activity activity, String targetImage) {
        Intent intent = new Intent(activity, PhotoCropActivity.class);
        intent.putExtra("target_image", targetImage);
        // The caller reads the returned path in onActivityResult under
        // AppContext.REQUEST_CODE_CROP_IMAGE.
        activity.startActivityForResult(intent, AppContext.REQUEST_CODE_CROP_IMAGE);

    }
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The path sent back comes from getOriginalPath() of the result's image.
        String originalPath = result.getImage().getOriginalPath();
        Intent intent = new Intent();
        intent.putExtra("target_image", originalPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        finish();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        ToastUtil.show(msg);
        finish();
    }
}
