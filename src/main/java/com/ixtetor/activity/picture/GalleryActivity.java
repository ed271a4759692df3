/*
 * Full-screen wallpaper viewer that pages through pictures passed in as three parallel lists of
 * ids, thumbnail URLs and original URLs, where index i in each list describes the same picture.
 * startSelf packs the lists into the intent; onCreate reads them back and opens the pager at
 * targetImage. GalleryAdapter builds each page once, showing the thumbnail and a progress bar
 * until the original loads into a zoomable PhotoView, and caches the page in map by position. The
 * download button saves the current page's original as a JPEG and reports the matching id to the
 * server; tapping the photo closes the screen.
 */
package com.ixtetor.activity.picture;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.databinding.ActivityGalleryBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryActivity extends BaseActivity implements View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener, ViewPager.OnPageChangeListener {
    private GalleryAdapter mAdapter;
    private List<String> origins = new ArrayList<>();
    private List<String> thumbs = new ArrayList<>();
    private List<String> paperIds = new ArrayList<>();
    private ActivityGalleryBinding mBinding;
    /**
     * Page views keyed by position, kept after a page is destroyed so that returning to it reuses
     * the already loaded view instead of loading it again.
     */
    private ConcurrentHashMap<Integer, View> map = new ConcurrentHashMap<>(16);

    private static final String TAG = GalleryActivity.class.getSimpleName();
    private String targetImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paperIds.addAll(getIntent().getStringArrayListExtra("paperIds"));
        thumbs.addAll(getIntent().getStringArrayListExtra("thumbs"));
        origins.addAll(getIntent().getStringArrayListExtra("origins"));
        // Without a targetImage extra the first original is used; the start page is found by
        // matching this URL in origins.
        targetImage = getIntent().hasExtra("targetImage") ? getIntent().getStringExtra("targetImage") : origins.get(0);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_gallery);
        mAdapter = new GalleryAdapter();
        mBinding.pager.setAdapter(mAdapter);
        mBinding.pager.setOnPageChangeListener(this);
        // indexOf gives -1 if targetImage is not one of the origins.
        int target = origins.indexOf(targetImage);
        mBinding.pager.setCurrentItem(target);
        mBinding.setOnClick(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //捕获触摸事件分发时抛出的异常
        boolean touchEvent;
        try {
            // Any exception thrown while dispatching is printed, and the event is reported as
            // handled so it does not propagate.
            touchEvent = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            touchEvent = true;
        }
        return touchEvent;
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_return:
                onBackPressed();
                break;
            case R.id.btn_download:
                // The same index selects both the original URL and its id, because the lists are
                // parallel.
                int index = mBinding.pager.getCurrentItem();
                download(origins.get(index));
                record(paperIds.get(index));
                break;
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        onBackPressed();
    }

    public void onOutsidePhotoTap() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Log.d(TAG, "instantiateItem():::position=" + position);
            // A page is inflated and loaded only the first time its position is shown; later calls
            // add the cached view back.
            if (map.get(position) == null) {
                final FrameLayout view = (FrameLayout) getLayoutInflater().inflate(R.layout.item_wallpaper_gallery, container, false);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
                final ImageView thumb = (ImageView) view.findViewById(R.id.thumb);
                final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
                // The thumbnail loads into its own view next to the PhotoView, so something is
                // shown while the original is fetched.
                Glide.with(GalleryActivity.this).load(thumbs.get(position)).into(thumb);
                Glide.with(GalleryActivity.this).load(origins.get(position)).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // On failure only the progress bar is removed, so the thumbnail stays
                        // visible.
                        toast("图片加载失败，请稍候重试！");
                        view.removeView(progress);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        view.removeView(thumb);
                        view.removeView(progress);
                        // Returning false lets Glide still set the drawable into the PhotoView.
                        return false;
                    }
                }).into(photoView);
                photoView.setOnPhotoTapListener(GalleryActivity.this);
                map.put(position, view);
            }
            container.addView(map.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The position itself is the page's key object; isViewFromObject and getItemPosition
            // read it back.
            return position;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d(TAG, "destroyItem():::position=" + position);
            // The view is only detached; its map entry stays for reuse.
            container.removeView(map.get(position));
        }

        @Override
        public int getCount() {
            return origins.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a page view to its Integer key by looking that key up in the cache.
            return map.get(object) == view;
        }

        @Override
        public int getItemPosition(Object object) {
            return (int) object;
        }
    }

    /**
     * thumbs and paperIds need at least as many entries as origins, since pages and downloads
     * index them by the same position.
     */
    public static void startSelf(Activity activity, ArrayList<String> paperIds,ArrayList<String> thumbs, ArrayList<String> origins, String targetImage) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("paperIds", paperIds);
        intent.putExtra("thumbs", thumbs);
        intent.putExtra("origins", origins);
        intent.putExtra("targetImage", targetImage);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

    /**
     * Loads the original into iv, with the thumbnail as a separate request shown while the
     * original is pending.
     */
    private void loadImage(String thumb, String origin, ImageView iv) {
        Glide.with(this).load(origin).thumbnail(
                Glide.with(this).load(thumb)
        ).into(iv);
    }

    private void download(String url) {
        // The target passed to into does nothing; all saving happens in this listener once the
        // drawable is ready.
        Glide.with(this).load(url).listener(new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                toast("下载失败，请稍候重试！");
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Only bitmap drawables are written out; any other drawable type gets the
                // not-supported toast.
                if (resource instanceof GlideBitmapDrawable) {
                    try {
                        GlideBitmapDrawable bitmapDrawable = (GlideBitmapDrawable) resource;
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        // The directory is set up first so that the file below can be opened
                        // inside it.
                        FileUtils.installDir("jnw/wallpaper");
                        // A millisecond timestamp in the name keeps each download from overwriting
                        // an earlier one.
                        String filename = "jnwexport" + System.currentTimeMillis() + ".jpg";
                        File file = new File(FileUtils.getDir("jnw/wallpaper"), filename);
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            // JPEG at quality 100; the finally block closes the stream even if
                            // compress throws.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } finally {
                            fos.close();
                        }
                        toast("图片已保存至：" + FileUtils.getDir("jnw/wallpaper") + "文件夹");
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("保存失败，请确认有读取文件系统的权限");
                    }
                } else {
                    toast("暂不支持该格式");
                }
                return false;
            }
        }).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

            }
        });
    }

    private void record(String pwId) {
        // Fire-and-forget count request with no listener, so its outcome is never checked.
        new NetworkTask.Builder().direct(App.SERVER_URL + "project/wallpaperdownloadcount")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pwId", pwId)
                .build().execute();
    }
}
