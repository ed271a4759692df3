/*
 * Shows a dialog that offers two sources for pictures, the gallery and the camera, and launches
 * the chosen one from the host activity. Each static startSelf builds the dialog through one of
 * the constructors, which all end in the six-argument one, then shows it and returns it so the
 * caller can attach an OnUserSelectListener. onCreate inflates the layout, counts the pictures
 * already selected and reveals the camera row only while more can be added. A click on the camera
 * or gallery image starts the matching screen and then notifies the listener with ITEM_CAMERA or
 * ITEM_GALLERY. Every click ends by dismissing the dialog.
 */
package com.ixtetor.jnwtv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.common.multimg.PhotoPickerActivity;
import com.ixtetor.util.ImageUtil;

import java.util.ArrayList;

/**
 * 选择图片来源对话框（相册或拍照）
 */
@SuppressWarnings("unused")
public class PictureChannelDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = PictureChannelDialog.class.getSimpleName();
    /**
     * Used when a constructor or startSelf overload takes no maxSize; 9 is also the picker limit
     * used for any maxSize other than 1 or 3.
     */
    private static final int DEFAULT_MAX_SIZE = 9;
    /**
     * Passed to OnUserSelectListener.onUserSelect to say which source was launched.
     */
    public static final int ITEM_GALLERY = 0x01;// 从相册选择
    public static final int ITEM_CAMERA = 0x02;// 从拍照选择
    /**
     * Forwarded unchanged to PhotoPickerActivity; the camera path ignores it.
     */
    private boolean noGif = false;// 不要gif

    /**
     * Holds the constructor's context cast to Activity, so a context of any other type throws
     * ClassCastException at construction.
     */
    private Activity mActivity;
    /**
     * Passed as is to ImageUtil.cameraCapture when the camera is chosen.
     */
    private String output;// 拍照保存的路径
    private LinearLayout mLinearLayoutCameraContainer;
    private ImageView mImageViewGallery;
    private ImageView mImageViewCamera;
    private ImageView mImageViewClose;
    /**
     * Also handed to PhotoPickerActivity as the starting selection; onCreate counts a null list as
     * zero pictures.
     */
    private ArrayList<String> selected;// 当前已选图片
    /**
     * Read only by onTouchEvent; false makes the dialog consume touches instead of passing them to
     * Dialog.
     */
    private boolean touchable = false;// 点击其他地方是否消失

    /**
     * Compared with currentSize in onCreate and matched against 1 and 3 in onClick; any other
     * value, such as 5, still opens the picker with a limit of 9.
     */
    private int maxSize = DEFAULT_MAX_SIZE;// 最大可选图片数量
    private int currentSize = 0;// 当前已选

    public PictureChannelDialog(Context context, boolean touchable, String output,
                                ArrayList<String> selected) {
        this(context, touchable, output, selected, DEFAULT_MAX_SIZE, false);
    }

    public PictureChannelDialog(Context context, boolean touchable, String output,
                                ArrayList<String> selected, boolean noGif) {
        this(context, touchable, output, selected, DEFAULT_MAX_SIZE, noGif);
    }

    /**
     * Every other constructor delegates here. Views are looked up only in onCreate, so these
     * fields must be set before show() is called.
     */
    public PictureChannelDialog(Context context, boolean touchable, String output,
                                ArrayList<String> selected, int maxSize, boolean noGif) {
        super(context, R.style.TerribleDialogStyle);
        mActivity = (Activity) context;
        this.touchable = touchable;
        this.output = output;
        this.selected = selected;
        this.maxSize = maxSize;
        this.noGif = noGif;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture_channel);

        mImageViewGallery = (ImageView) findViewById(R.id.gallery);
        mImageViewCamera = (ImageView) findViewById(R.id.camera);
        mLinearLayoutCameraContainer = (LinearLayout) findViewById(R.id.camera_container);
        mImageViewClose = (ImageView) findViewById(R.id.iv_close);

        // A null selected list counts as zero pictures picked. The camera row is made visible only
        // when the picked count is below maxSize; otherwise it keeps the visibility set in the
        // layout.
        if (selected != null)
            currentSize = selected.size();
        // 如果最大数量不够
        if (currentSize < maxSize)
            mLinearLayoutCameraContainer.setVisibility(View.VISIBLE);

        mImageViewGallery.setOnClickListener(this);
        mImageViewCamera.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);
    }

    /**
     * When touchable is false, the touch is reported as handled and Dialog's own handling never
     * runs, so a touch outside cannot cancel the dialog this way; otherwise super decides.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchable || super.onTouchEvent(event);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The close image has no case here, so clicking it goes straight to dismiss().
        switch (view.getId()) {
            case R.id.camera:
                // The capture is requested before the listener is told, so the listener runs after
                // the camera has been asked to start.
                ImageUtil.cameraCapture(mActivity, output);
                if (mOnUserSelectListener != null)
                    mOnUserSelectListener.onUserSelect(ITEM_CAMERA);
                break;
            case R.id.gallery:
                // Maps maxSize to the picker's arguments: 1 passes a limit of 1 and then 0; 3
                // passes 3 and then 1; any other value passes 9 and then 1. For example, a maxSize
                // of 4 opens the picker with a limit of 9.
                if (maxSize == 1) {
                    PhotoPickerActivity.startSelf(mActivity, selected, 1, 0, noGif);
                } else if (maxSize == 3) {
                    PhotoPickerActivity.startSelf(mActivity, selected, 3, 1, noGif);
                } else {
                    PhotoPickerActivity.startSelf(mActivity, selected, 9, 1, noGif);
                }
                if (mOnUserSelectListener != null)
                    mOnUserSelectListener.onUserSelect(ITEM_GALLERY);
				break;
        }
        // Runs for every click handled here, so the dialog closes after launching either source
        // and after the close image.
        dismiss();
    }

    /**
     * Optional. When it is null, clicks still launch the chosen screen and dismiss the dialog;
     * only the notification is skipped.
     */
    private OnUserSelectListener mOnUserSelectListener;

    public void setmOnUserSelectListener(OnUserSelectListener mOnUserSelectListener) {
        this.mOnUserSelectListener = mOnUserSelectListener;
    }

    public interface OnUserSelectListener {
        void onUserSelect(int type);
    }

    /**
     * Shows a dialog with the default limit of 9 and GIFs allowed, then returns it. After show(),
     * VdsAgent.isRightClass is checked against Dialog, Toast, TimePickerDialog and PopupMenu in
     * that order. The flag i skips the later checks once one matches, so at most one VdsAgent show
     * call runs.
     */
    public static PictureChannelDialog startSelf(Context context, boolean touchable, String output,
                                                 ArrayList<String> selected) {
        PictureChannelDialog mPictureChannelDialog = new PictureChannelDialog(
                context, touchable, output, selected);
        mPictureChannelDialog.show();
        int i = 0;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mPictureChannelDialog);
        }
        return mPictureChannelDialog;
    }

    /**
     * @param noGif 是否不要gif
     */
    public static PictureChannelDialog startSelf(Context context, boolean touchable, String output,
                                                 ArrayList<String> selected, boolean noGif) {
        // Runs the same show-and-check sequence as the four-argument overload, with the default
        // limit of 9 and the given noGif.
        PictureChannelDialog mPictureChannelDialog = new PictureChannelDialog(
                context, touchable, output, selected, noGif);
        mPictureChannelDialog.show();
        int i = 0;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mPictureChannelDialog);
        }
        return mPictureChannelDialog;
    }

    /**
     * Runs the same sequence with a custom maxSize and GIFs allowed; maxSize sets both the camera
     * row's visibility and the picker limit chosen in onClick.
     */
    public static PictureChannelDialog startSelf(Context context, boolean touchable, String output,
                                                 ArrayList<String> selected, int maxSize) {
        PictureChannelDialog mPictureChannelDialog = new PictureChannelDialog(
                context, touchable, output, selected, maxSize, false);
        mPictureChannelDialog.show();
        int i = 0;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mPictureChannelDialog);
        }
        return mPictureChannelDialog;
    }

    /**
     * The full-argument form of the sequence; the other overloads differ only in which constructor
     * they call.
     */
    public static PictureChannelDialog startSelf(Context context, boolean touchable, String output,
                                                 ArrayList<String> selected, int maxSize, boolean noGif) {
        PictureChannelDialog mPictureChannelDialog = new PictureChannelDialog(
                context, touchable, output, selected, maxSize, noGif);
        mPictureChannelDialog.show();
        int i = 0;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mPictureChannelDialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PictureChannelDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mPictureChannelDialog);
        }
        return mPictureChannelDialog;
    }
}
