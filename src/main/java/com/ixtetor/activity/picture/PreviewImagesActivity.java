/*
 * Shows a list of image paths as a swipeable, zoomable full-screen gallery that opens on the image
 * the caller tapped, and lets the user delete images from the list. onCreate reads the paths and
 * the target from the launching intent and finds the target's index. It then points a ViewPager at
 * that index, with the title showing the position as "n/total". Deleting removes the current path
 * from datas and rebuilds the adapter, because the adapter builds its page views from datas only
 * once. On leaving, if anything was deleted, the remaining list is sent back as the activity
 * result under the same extra key it came in with.
 */
package com.ixtetor.activity.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.jnwtv.AppContext;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看更多图片activity
 */
public class PreviewImagesActivity extends BaseActivity implements View.OnClickListener{


    private static final String TAG = PreviewImagesActivity.class.getSimpleName();
    private ViewPager viewPager;
    private ArrayList<String> datas = new ArrayList<>();
    private ImageView delete;
    /**
     * Path of the image tapped to open the gallery; it is used only to pick the starting page.
     */
    private String targetImage;
    private TextView textView;
    private ImageView titleBack;
    /**
     * Set by any delete; onBackPressed uses it to decide whether the trimmed list is returned to
     * the caller.
     */
    private boolean isDeleted = false;
    /**
     * 0-based index into datas, kept in step with the pager by onPageSelected and by the delete
     * handler.
     */
    private int currentPosition = 0;//记录当前位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取点击图片data
        targetImage = getIntent().getStringExtra("target_image");
        // Both extras are put under these keys by startSelf.
        datas.addAll(getIntent().getStringArrayListExtra("selected_images"));
        setContentView(R.layout.activity_toview_piclog);
        viewPager = (ViewPager) findViewById(R.id.pager);
        delete = (ImageView) findViewById(R.id.delete);
        textView = (TextView) findViewById(R.id.title);
        titleBack = (ImageView) findViewById(R.id.title_back);
        //计算当前位置
        calculateCurrentposition(targetImage, datas);

        ImageAdapter adapter = new ImageAdapter(this);
        viewPager.setOffscreenPageLimit(2);//设置viewpager预加载的页数
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        delete.setOnClickListener(this);
        titleBack.setOnClickListener(this);

        // The title is 1-based: for target b in [a, b, c], currentPosition is 1 and the title
        // reads "2/3".
        textView.setText((currentPosition+1)+"/"+datas.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                textView.setText((position+1)+"/"+datas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 计算当前选中的item
     */
    private void calculateCurrentposition(String targetImage, ArrayList<String> datas) {

        // Linear search for the first path equal to the target. If none matches, currentPosition
        // keeps its value, 0 on first use, so the gallery opens on the first image.
        for (int i=0; i<datas.size(); i++){
            if (targetImage.equals(datas.get(i))){
                currentPosition = i;
                break;
            }
        }
    }

    /**
     * Any exception thrown while a touch event is dispatched is printed, and the event is reported
     * as handled instead of propagating.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            return super.dispatchTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * viewpager适配器
     */
    public class ImageAdapter extends PagerAdapter{
        private Context context;
        private LayoutInflater inflater;

        /**
         * One pre-built page per path, in datas order and indexed by pager position; views are
         * reused rather than inflated in instantiateItem.
         */
        private List<View> views = new ArrayList<>();

        /**
         * Inflates every page up front and starts each image load through GlideUtil with
         * failedtoload as the fallback drawable, so the cost grows with the number of images. A
         * tap on a photo leaves the screen the same way as the back key.
         */
        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

            for (int i=0; i<datas.size(); i++){
                View itemView = inflater.inflate(R.layout.item_pager_preview, viewPager, false);
                PhotoView photoView = (PhotoView) itemView.findViewById(R.id.photoview_image);
                GlideUtil.setImage(PreviewImagesActivity.this, datas.get(i), photoView, R.drawable.failedtoload);
                views.add(itemView);
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        onBackPressed();
                    }

                    public void onOutsidePhotoTap() {

                    }
                });
            }
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Hands back the cached view. Because the views were built in the constructor,
            // removing a path from datas needs a new adapter, or the pages would no longer match
            // datas.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * With an empty restore and a null save, the pager keeps no adapter state of its own
         * across recreation.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    @Instrumented
    public void onClick(android.view.View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.delete:
                // Set even when the last image is removed, so the empty list is still returned.
                isDeleted = true;
                int current = viewPager.getCurrentItem();
                if (datas.size()==1){
                    datas.remove(current);
                    onBackPressed();
                }else{
                    // Removing the last page: with 3 images and current at 2, 2 images are left,
                    // so currentPosition becomes 1 and the title reads "2/2".
                    if (current==datas.size()-1){
                        datas.remove(current);
                        currentPosition = datas.size()-1;
                        //重新设置适配器
                        viewPager.setAdapter(new ImageAdapter(this));
                        viewPager.setCurrentItem(currentPosition);
                        textView.setText((currentPosition + 1) + "/" + datas.size());
                    }else{
                        // Otherwise the next image slides into the removed index: deleting index 0
                        // of 3 keeps currentPosition at 0, now showing the former second image,
                        // titled "1/2".
                        datas.remove(current);
                        currentPosition = current;
                        viewPager.setAdapter(new ImageAdapter(this));
                        viewPager.setCurrentItem(currentPosition);
                        textView.setText((currentPosition + 1) + "/" + datas.size());
                    }

                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Only a session with a delete sets RESULT_OK with the remaining paths; without a delete,
        // no result is set here.
        if (isDeleted){
            Intent intent = new Intent();
            intent.putStringArrayListExtra("selected_images", datas);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Launches the gallery for a result with AppContext.REQUEST_CODE_PREVIEW_MULTI_IMAGES, so the
     * caller's onActivityResult receives the trimmed list under "selected_images".
     */
    public static void startSelf(Activity activity, ArrayList<String> selected, String targetImage){
        Intent intent = new Intent(activity, PreviewImagesActivity.class);
        intent.putExtra("selected_images", selected);
        intent.putExtra("target_image", targetImage);
        activity.startActivityForResult(intent, AppContext.REQUEST_CODE_PREVIEW_MULTI_IMAGES);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with mobPause in onPause; TAG is the simple class name.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
