/*
 * Shows a list of user photos full screen in a swipeable pager, with a "n/total" counter and a row
 * of dots. The user can save the shown image to a local folder, and staff can delete a photo on
 * the server. The photo list, start index and staff flag arrive through the intent that startSelf
 * builds, and assemble turns that list into the adapter, dots and counter. A delete request sets
 * toBeDeleted first. When the server confirms it, assemble runs again: calculateCurrentPos removes
 * the photo and picks the page to show, or the screen closes if it held the last photo. After any
 * successful delete, onBackPressed returns the trimmed list as the activity result.
 */
package com.ixtetor.activity.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.UserPhoto;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class UserAcdseeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = UserAcdseeActivity.class.getSimpleName();
    /**
     * Regex for a literal question mark, used by split to cut the query string off the big-image
     * key before its extension is read.
     */
    private static final String ASK = "\\?";
    private static final String GIF = "gif";
    /**
     * The same list object is handed to ImageAdapter, so removals made here through
     * calculateCurrentPos or assemble change what the adapter sees until a new adapter is set.
     */
    private ArrayList<UserPhoto> datas;
    public static final String INTENT_TARGET = "intent_target";
    public static final String INTENT_IS_STAFF = "intent_is_staff";
    public static final String INTENT_ALBUMS = "intent_albums";
    private ViewPager mViewPager;
    private ImageAdapter mAdapter;
    private TextView num;
    private ImageView titleBack, btnDelete;
    private LinearLayout guideGroup;
    /**
     * Index of the page shown. It is set from the intent, kept up to date by onPageSelected and
     * reset after a delete by calculateCurrentPos.
     */
    private int currentPos;
    /**
     * Photo whose delete request is pending. It is set before the request is sent and cleared on
     * failure, on a non-zero result, on a parse error, or once it has been removed from datas.
     */
    private UserPhoto toBeDeleted;
    /**
     * Becomes true after the first confirmed delete and is never reset. From then on, leaving the
     * screen returns the changed list to the caller.
     */
    private boolean isDeleted = false;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acdsee);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        num = (TextView) findViewById(R.id.num);
        titleBack = (ImageView) findViewById(R.id.title_back);
        btnDelete = (ImageView) findViewById(R.id.delete);
        // The delete button is shown only when the caller passed the staff flag. Its click
        // listener is still registered in either case.
        btnDelete.setVisibility(getIntent().getBooleanExtra(INTENT_IS_STAFF, false) ? View.VISIBLE : View.GONE);
        guideGroup = (LinearLayout) findViewById(R.id.guideGroup);
        currentPos = getIntent().getIntExtra(INTENT_TARGET, 0);
        datas = (ArrayList<UserPhoto>) getIntent().getSerializableExtra(INTENT_ALBUMS);
        // Keeps two pages on each side of the current one alive, so nearby images stay loaded
        // while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);
        titleBack.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        assemble();
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Builds or rebuilds the pager. The first branch handles a confirmed delete of the only
     * remaining photo: the list becomes empty and the screen closes at once. Because isDeleted is
     * already true by then, the caller gets the empty list back.
     */
    private void assemble() {
        if (toBeDeleted != null && datas.size() == 1) {
            datas.remove(toBeDeleted);
            toBeDeleted = null;
            onBackPressed();
        } else {
            calculateCurrentPos();
            // A new adapter is created on each rebuild instead of notifying the old one, so every
            // page is inflated again from the updated list.
            mAdapter = new ImageAdapter(this, datas);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(currentPos);
            // Old dots are cleared first. Otherwise a rebuild after a delete would append a second
            // full row.
            guideGroup.removeAllViews();
            addGuideView(guideGroup, currentPos, datas);
            // The counter is one-based, so with 3 photos and currentPos 0 it reads "1/3".
            num.setText((currentPos + 1) + "/" + datas.size());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Dot i matches page i, because addGuideView creates exactly one dot per list entry in the
        // same order.
        currentPos = position;
        num.setText((position + 1) + "/" + datas.size());
        for (int i = 0; i < guideGroup.getChildCount(); i++) {
            guideGroup.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * After a confirmed delete, removes toBeDeleted from datas and picks the index to show. With
     * [A,B,C], deleting C while on C (the last entry) leaves [A,B] and currentPos 1, i.e. B.
     * Deleting B while on B leaves [A,C] and currentPos stays 1, now showing C. If the user swiped
     * to another photo before the reply came back, the index of that photo after removal is used
     * instead. The return value is not read by assemble, which relies on the field.
     */
    private int calculateCurrentPos() {
        if (toBeDeleted != null) {
            UserPhoto current = datas.get(mViewPager.getCurrentItem());
            if (current == toBeDeleted) {
                if (current == datas.get(datas.size() - 1)) {
                    datas.remove(toBeDeleted);
                    currentPos = datas.size() - 1;
                } else {
                    datas.remove(toBeDeleted);
                    currentPos = mViewPager.getCurrentItem();
                }
            } else {
                datas.remove(toBeDeleted);
                currentPos = datas.indexOf(current);
            }
            toBeDeleted = null;
        }
        // 计算完被删除item位置和其他位置 返回真实的 mViewPager currentPos
        return currentPos;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.delete:
                // The photo to delete is taken from the pager's current item at the moment of the
                // click, not from currentPos.
                staffDeletePhoto(datas.get(mViewPager.getCurrentItem()));
                break;

        }
    }

    @SuppressWarnings("deprecation")
    private void addGuideView(LinearLayout guideGroup, int targetPos, ArrayList<UserPhoto> datas) {
        for (int i = 0; i < datas.size(); i++) {
            View v = new View(this);
            v.setBackgroundResource(R.drawable.selector_guide_bg);
            // The dot at the starting position is marked selected. onPageSelected moves the mark
            // when the page changes.
            v.setSelected(i == targetPos ? true : false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 6),
                    DensityUtil.dip2px(this, 6));
            layoutParams.setMargins(10, 0, 0, 0);
            guideGroup.addView(v, layoutParams);
        }
    }

    /**
     * Any exception thrown while the view tree handles a touch is printed, and the event is then
     * reported as handled. The exception does not reach the framework.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isDispatch;
        try {
            isDispatch = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            isDispatch = true;
        }
        return isDispatch;
    }

    /**
     * Pager adapter that inflates one zoomable image page per photo and hands the photo to a
     * ViewHolder to load.
     */
    public class ImageAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<UserPhoto> datas;

        public ImageAdapter(Context context, ArrayList<UserPhoto> datas) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final UserPhoto photo = datas.get(position);
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            ViewHolder holder = new ViewHolder(imageLayout);
            holder.loading.setVisibility(View.VISIBLE);
            holder.btnDownload.setVisibility(View.GONE);
            holder.bindData(photo);
            container.addView(imageLayout);
            // The inflated view itself is returned as the page key, which is why isViewFromObject
            // compares the view with the key and destroyItem casts the key back to a view to
            // remove it.
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

    }

    /**
     * Holds the widgets of one pager page and loads its photo with Glide. The path taken depends
     * on whether the big-image key ends in "gif".
     */
    private class ViewHolder {
        PhotoView photoView;
        ProgressBar loading;
        ImageView btnDownload;
        UserPhoto data;

        public ViewHolder(View V) {
            photoView = (PhotoView) V.findViewById(R.id.photoview_image);
            btnDownload = (ImageView) V.findViewById(R.id.btn_download);
            loading = (ProgressBar) V.findViewById(R.id.loading);
        }

        public void bindData(final UserPhoto photo) {
            this.data = photo;
            // The extension is read from the last three characters of the key after any query
            // string is removed. For example, "a/b.gif?x=1" splits to "a/b.gif" and yields "gif".
            // A key shorter than three characters would make substring throw.
            String imgKey = photo.getBigImgQiniukey();
            String img[] = imgKey.split(ASK);
            imgKey = img[0];
            String type = imgKey.substring(imgKey.length() - 3, imgKey.length());

            // The URL that is actually loaded and downloaded is the original key with every
            // "qiniu" replaced by "dl". The query string is kept in it.
            final String replaceUrl = photo.getBigImgQiniukey().replace("qiniu", "dl");

            DrawableTypeRequest<String> drawable = Glide.with(UserAcdseeActivity.this)
                    .load(replaceUrl);
            if (type.equalsIgnoreCase(GIF)) {
                // GIF path: the image is loaded as an animated GIF, and its original source data
                // is cached on disk.
                GifRequestBuilder<String> gif = drawable.asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE);
                gif.load(replaceUrl).listener(
                        new RequestListener<String, GifDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                                       Target<GifDrawable> target,
                                                       boolean isFirstResource) {

                                // Returning false leaves error handling to Glide's default
                                // behaviour. The spinner stays visible and no download button
                                // appears.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    final GifDrawable resource, String model,
                                    Target<GifDrawable> target, boolean isFromMemoryCache,
                                    boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                btnDownload.setVisibility(View.VISIBLE);
                                // The tag is set, but the GIF download handler below does not read
                                // it. It downloads the file again from replaceUrl instead.
                                btnDownload.setTag(resource);
                                btnDownload.setOnClickListener(new View.OnClickListener() {
                                    @Instrumented
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        if (resource instanceof GifDrawable) {
                                            // The download runs on a new thread, because HTTP and
                                            // file I/O are not allowed on the main thread. Each
                                            // tap starts its own thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HttpURLConnection con = null;
                                                    try {
                                                        URL url = new URL(replaceUrl);
                                                        con = (HttpURLConnection) url
                                                                .openConnection();
                                                        // Only the connect timeout is set. Reading the body
                                                        // has no timeout of its own here.
                                                        con.setRequestMethod("GET");
                                                        // 超时响应时间为6秒
                                                        con.setConnectTimeout(6000);
                                                        // 通过输入流获取图片数据
                                                        final int responseCode = con.getResponseCode();
                                                        // Only HTTP 200 is saved. Any other code is shown to
                                                        // the user, and exceptions show a save-failure message.
                                                        if (responseCode == 200) {
                                                            InputStream inputStream = con.getInputStream();
                                                            byte[] b = getByte(inputStream);
                                                            final File file;
                                                            String fileName;
                                                            // The extension of the saved file follows
                                                            // ImageUtil.isGif on the URL, not the type computed
                                                            // in bindData.
                                                            if (ImageUtil.isGif(replaceUrl)) {
                                                                // File names use the current time in milliseconds,
                                                                // e.g. "jnwexport1700000000000.gif", so repeated
                                                                // saves normally do not overwrite each other.
                                                                fileName = "jnwexport"
                                                                        + System.currentTimeMillis() + ".gif";
                                                            } else {
                                                                fileName = "jnwexport"
                                                                        + System.currentTimeMillis() + ".jpg";
                                                            }
                                                            // The folder is created before getDir is used to
                                                            // build the target file path.
                                                            FileUtils.installDir("jnw/image");
                                                            file = new File(
                                                                    FileUtils.getDir("jnw/image"),
                                                                    fileName);
                                                            FileOutputStream fos = new FileOutputStream(file);
                                                            // The stream is closed even if the write fails. The
                                                            // exception then falls through to the outer catch,
                                                            // which shows the save-failure toast.
                                                            try {
                                                                fos.write(b);
                                                            } finally {
                                                                fos.close();
                                                            }
                                                            // Toasts and the broadcast are posted back to the
                                                            // main thread, because this code runs on the
                                                            // download thread.
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    toast("图片已保存至："
                                                                            + FileUtils
                                                                            .getDir("jnw/image")
                                                                            + "文件夹");
                                                                    // The media-scanner broadcast asks the system to
                                                                    // index the new file so that it shows up in gallery
                                                                    // apps.
                                                                    Intent intent = new Intent(
                                                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                    Uri contentUri = Uri
                                                                            .fromFile(file);
                                                                    intent.setData(contentUri);
                                                                    App.context
                                                                            .sendBroadcast(intent);
                                                                }
                                                            });
                                                        } else {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    toast("下载出错,错误码为"
                                                                            + responseCode);
                                                                }
                                                            });
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                toast("保存失败，请稍候重试");
                                                            }
                                                        });
                                                    } finally {
                                                        // The connection is released on every path,
                                                        // including non-200 responses and exceptions.
                                                        if (con != null) {
                                                            con.disconnect();
                                                        }
                                                    }
                                                }
                                            }).start();
                                        }
                                    }
                                });
                                // Returning false lets Glide go on and put the loaded GIF into
                                // photoView.
                                return false;
                            }
                        }).into(photoView);
            } else {
                // Non-GIF path: the smaller image from getImgQiniukey is loaded as a thumbnail and
                // shown until the big image from replaceUrl replaces it.
                drawable.thumbnail(Glide.with(UserAcdseeActivity.this)
                                .load(photo.getImgQiniukey()))
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                                       Target<GlideDrawable> target, boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource,
                                                           String model, Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                btnDownload.setVisibility(View.VISIBLE);
                                btnDownload.setTag(resource);
                                btnDownload.setOnClickListener(new View.OnClickListener() {
                                    @Instrumented
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        // The drawable is read back from the view's tag, which
                                        // onResourceReady set to the loaded resource.
                                        GlideDrawable drawable = (GlideDrawable) v
                                                .getTag();
                                        // Saving works only when Glide delivered a plain bitmap
                                        // drawable. Any other drawable type gets the "format not
                                        // supported" toast.
                                        if (drawable instanceof GlideBitmapDrawable) {
                                            try {
                                                GlideBitmapDrawable glideBitmapDrawable = (GlideBitmapDrawable) drawable;
                                                Bitmap bitmap = glideBitmapDrawable
                                                        .getBitmap();
                                                FileUtils.installDir("jnw/image");
                                                final String fileName = "jnwexport"
                                                        + System.currentTimeMillis()
                                                        + ".jpg";
                                                final File file = new File(FileUtils.getDir("jnw/image"), fileName);
                                                // Unlike the GIF path, this save runs on the main
                                                // thread. It re-encodes the in-memory bitmap as JPEG
                                                // at quality 100 instead of downloading the file
                                                // again.
                                                FileOutputStream fos = new FileOutputStream(file);
                                                try {
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                                } finally {
                                                    fos.close();
                                                }
                                                toast("图片已保存至：" + FileUtils.getDir("jnw/image") + "文件夹");
                                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                Uri contentUri = Uri.fromFile(file);
                                                intent.setData(contentUri);
                                                App.context.sendBroadcast(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                toast("保存失败，请稍候重试");
                                            }
                                        } else {
                                            toast("暂不支持该格式");
                                        }
                                    }
                                });
                                // Returning false lets Glide still set the loaded drawable into
                                // photoView.
                                return false;
                            }
                        }).into(photoView);
            }
            // A single tap on the photo leaves the viewer the same way the back button does, so a
            // changed list is still returned.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    onBackPressed();
                }
            });

        }
    }

    /**
     * Reads the stream to its end in 1 KB chunks into memory and returns all bytes read. It closes
     * the input stream itself, so callers must not reuse it.
     */
    private byte[] getByte(InputStream inputStream) throws Exception {
        byte[] b = new byte[1024]; // 1KB
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 读取数据流
        int len = 0;
        while ((len = inputStream.read(b)) != -1) {
            baos.write(b, 0, len);
        }
        baos.close();
        inputStream.close();
        byte[] result = baos.toByteArray(); // 将流写入到内存当中
        return result;
    }

    /**
     * Without a network connection, only an error toast is shown and no state is changed.
     * Otherwise toBeDeleted is set and the delete button is disabled so a second tap cannot send
     * another request. The loading dialog is shown and the server request is sent.
     */
    private void staffDeletePhoto(final UserPhoto photo) {
        if (!Util.isNetworkConnected(this)) {
            toast(getString(R.string.network_error));
        } else {
            toBeDeleted = photo;
            btnDelete.setEnabled(false);
            loadingDialog.show();
            // 统计 SDK 的弹窗展示上报
            boolean reported = false;
            // Each check reports the dialog to the analytics agent under a different dialog or
            // widget class. The reported flag ensures that at most one report is made for this
            // show.
            if (VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) loadingDialog);
                reported = true;
            }
            if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) loadingDialog);
                reported = true;
            }
            if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) loadingDialog);
                reported = true;
            }
            if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) loadingDialog);
            }
            // The request carries the logged-in account, its token and the photo's upId to the
            // staff delete endpoint. The listener below decides how the local list changes.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/staffdeletephoto")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("upId", photo.getUpId()).listen(new INetworkListener() {
                @Override
                public void onSuccess(String result) {
                    // The button and dialog are restored before the reply is parsed, so they
                    // recover even if parsing throws.
                    btnDelete.setEnabled(true);
                    loadingDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(result);
                        String code = json.optString("Result");
                        String desc = json.optString("Desc");
                        // A "Result" of "0" means the delete succeeded. isDeleted is set before
                        // assemble, so that when assemble closes the screen for the last photo,
                        // onBackPressed already returns the changed list.
                        if ("0".equals(code)) {
                            isDeleted = true;
                            toast("删除成功");
                            assemble();
                        } else {
                            toBeDeleted = null;
                            // On a non-zero result, the server's "Desc" text is passed through
                            // Util.unicode2String and shown. The list is left unchanged.
                            toast(Util.unicode2String(desc));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toBeDeleted = null;
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    btnDelete.setEnabled(true);
                    loadingDialog.dismiss();
                    toast("删除失败");
                    // A network failure clears the pending photo, so a later confirmed delete
                    // cannot remove the wrong entry.
                    toBeDeleted = null;
                }


            }).build().execute();
        }


    }

    @Override
    public void onBackPressed() {
        // After a confirmed delete, the current list is returned with RESULT_OK and the screen
        // finishes. Without one, the normal back handling runs, so the caller receives no list.
        if (isDeleted) {
            Intent data = new Intent();
            data.putExtra(INTENT_ALBUMS, datas);
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Opens the viewer for a result, using the request code AppContext.REQUEST_CODE_VIEW_ALBUMS.
     * The caller receives the updated list in INTENT_ALBUMS only if a delete succeeded.
     */
    public static void startSelf(Activity activity, ArrayList<UserPhoto> albums, int target, boolean isStaff) {
        Intent intent = new Intent(activity, UserAcdseeActivity.class);
        intent.putExtra(UserAcdseeActivity.INTENT_ALBUMS, albums);
        intent.putExtra(UserAcdseeActivity.INTENT_TARGET, target);
        intent.putExtra(UserAcdseeActivity.INTENT_IS_STAFF, isStaff);
        activity.startActivityForResult(intent, AppContext.REQUEST_CODE_VIEW_ALBUMS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with mobPause in onPause. Both are BaseActivity hooks, and this one is given the
        // class's simple name.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
