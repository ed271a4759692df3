/*
 * Full-screen swipeable viewer for a list of album photos passed in through the launching intent,
 * starting at a given index. The pager adapter inflates one page per photo and loads it with
 * Glide, as an animated GIF when the URL path ends in gif. Each page shows a centered progress bar
 * while loading, and tapping the photo closes the activity. When the logged-in account equals the
 * album's account, each page also offers a delete control and, for non-GIF photos, a set-as-cover
 * control; both call the server and report results by toast and EventBus events. The activity and
 * the adapter share the mImgurls list, so a successful delete removes the entry and rebuilds the
 * adapter from that same list.
 */
package com.ixtetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.UserPhotoList;
import com.ixtetor.events.DeletePhotoEvent;
import com.ixtetor.events.UserCoverEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 相册最大图片显示
 */
public class UserPhotoMaxActivity extends BaseActivity {

    /**
     * Extra keys shared by startUserPhotoMaxActivity and onCreate; the account extra uses the
     * literal key "account" in both places instead of a constant.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    private List<UserPhotoList> mImgurls;
    /**
     * Index of the page on screen: read from the intent, applied once in initData, then kept
     * current by onPageSelected.
     */
    private int mPosition;

    @Bind(R.id.pager)
    ViewPager mPager;
    private ImageAdapter mAdapter;
    /**
     * Account whose album is shown; it is compared with the logged-in account to decide whether
     * the delete and cover controls appear.
     */
    private String mAccount;

    /**
     * Compared case-insensitively with the last three characters of the URL path, so both .gif and
     * .GIF load as animations.
     */
    private static final String GIF = "gif";
    /**
     * Regex for a literal question mark, since String.split takes a pattern and a bare ? would be
     * a dangling quantifier.
     */
    private static final String ASK = "\\?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_photo_max);
        // Binding must follow setContentView, because the generated binder requires R.id.pager to
        // exist in the inflated layout.
        ButterKnife.bind(this);
        // Unchecked cast. If the extra is missing, mImgurls is null; setDatas ignores null, so the
        // pager shows no pages.
        mImgurls = (List<UserPhotoList>) getIntent().getSerializableExtra(INTENT_IMGURLS);
        mPosition = getIntent().getIntExtra(INTENT_POSITION, 0);
        mAccount = getIntent().getStringExtra("account");
        initData();
    }

    public static void startUserPhotoMaxActivity(Context context,List<UserPhotoList> userPhotoLists,String account,int position){
        Intent intent = new Intent(context, UserPhotoMaxActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs the runtime list to implement Serializable, as ArrayList does; otherwise
        // it throws ClassCastException before the activity starts.
        intent.putExtra(INTENT_IMGURLS, (Serializable) userPhotoLists);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    private void initData() {
        mAdapter = new ImageAdapter(this);
        mAdapter.setDatas(mImgurls);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is set before setCurrentItem, because a pager without an adapter has no
        // items and ignores the requested index.
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(mPosition);
        // Keeps one page on each side of the current one instantiated, so neighbours are already
        // loading before they are swiped in.
        mPager.setOffscreenPageLimit(1);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching a touch is printed, and the event is reported as
        // consumed instead of propagating.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears mPager through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Pages are the inflated views themselves. mIvCover and mTvCover are overwritten for every
     * page built, so inside instantiateItem they refer only to the page being built at that
     * moment.
     */
    public class ImageAdapter extends PagerAdapter {
        private List<UserPhotoList> datas = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;
        PhotoView  mIvCover;
        TextView mTvCover;

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the passed list by reference, so removals delPhoto makes on mImgurls are seen here
         * too; null keeps the current list.
         */
        public void setDatas(List<UserPhotoList> datas) {
            if (datas != null) {
                this.datas = datas;
            }
        }


        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching; the view is added to the container only after image
            // loading and listeners are set up.
            final View view = inflater.inflate(R.layout.item_phtot_image, container, false);
            final UserPhotoList info =  datas.get(position);
            mIvCover  = (PhotoView) view.findViewById(R.id.iv_cover);
            mTvCover = (TextView) view.findViewById(R.id.tv_cover);
            final RelativeLayout rlDel = (RelativeLayout) view.findViewById(R.id.rl_del);
            rlDel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The page index is captured when the page is built, so it is checked against
                    // the current size before deleting, in case the list has shrunk since.
                    if (position <= datas.size()-1){
                        delPhoto(position,rlDel);
                    }
                }
            });
            // Delete is offered only when the logged-in account matches the album's account.
            if (App.getUserInfo().account.equals(mAccount)){
                rlDel.setVisibility(View.VISIBLE);
            }else {
                rlDel.setVisibility(View.GONE);
            }
            if (view != null) {
                // 去掉参数后按后缀判断是否为gif
                String gifPath = info.getImgUrl().split(ASK)[0];
                String substring = gifPath.substring(gifPath.length() - 3,
                        gifPath.length());
                String replaceUrl = info.getImgUrl();

                DrawableTypeRequest<String> valueDtr = Glide.with(App.context).load(replaceUrl);
                // Bind progress
                final ProgressBar loading=new ProgressBar(context);
                FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingLayoutParams.gravity = Gravity.CENTER;
                loading.setLayoutParams(loadingLayoutParams);
                ((FrameLayout) view).addView(loading);

                if (substring.equalsIgnoreCase(GIF)) {
                    mTvCover.setVisibility(View.GONE);
                    // SOURCE caches the original downloaded data on disk for the animated request.
                    GifRequestBuilder gifValueDtr = valueDtr.asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    // A thumbnail request shows the smaller image while the full one loads.
                    // Without a thumbnail URL, the failedtoload drawable serves as both
                    // placeholder and error image.
                    if (!TextUtils.isEmpty(info.getThumbImgUrl())) {
                        gifValueDtr.thumbnail(Glide.with(context).load(info.getThumbImgUrl()));
                    } else {
                        gifValueDtr.placeholder(R.drawable.failedtoload).error(R.drawable.failedtoload);
                    }
                    // Both outcomes remove the spinner; returning false lets Glide still put the
                    // resource or the error drawable into the target.
                    gifValueDtr.listener(new RequestListener<String, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                            ((FrameLayout) view).removeView(loading);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            ((FrameLayout) view).removeView(loading);
                            return false;
                        }
                    }).into(new GlideDrawableImageViewTarget(mIvCover));
                } else {
                    // The cover control appears only for non-GIF photos and only to the album's
                    // owner.
                    if (App.getUserInfo().account.equals(mAccount)){
                        mTvCover.setVisibility(View.VISIBLE);
                    }else {
                        mTvCover.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(info.getThumbImgUrl())) {
                        valueDtr.thumbnail(Glide.with(context).load(info.getThumbImgUrl()));
                    } else {
                        valueDtr.placeholder(R.drawable.failedtoload).error(R.drawable.failedtoload);
                    }
                    valueDtr.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            ((FrameLayout) view).removeView(loading);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            ((FrameLayout) view).removeView(loading);
                            return false;
                        }
                    }).into(mIvCover);
                }
                container.addView(view, 0);
            }

            // Tapping the photo itself closes the viewer.
            mIvCover.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                public void onOutsidePhotoTap() {

                }
            });

            mTvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The info captured for this page decides which image key becomes the cover.
                    setCover(info);
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view as its key, so matching reduces to comparing
            // the view with that key.
            return view.equals(o);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        /**
         * No adapter state is saved or restored; pages are rebuilt from the list.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Sends the photo's image key to user/updatecoverimg with the logged-in account and token. A
     * Result of "0" means success: Data is read as text and parsed again to get coverImgUrl, which
     * is posted as a UserCoverEvent. Any other Result shows the Desc text after
     * Util.unicode2String. Any exception, parse errors included, shows a generic failure toast.
     */
    private void setCover(UserPhotoList info) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/updatecoverimg")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("coverImgKey", info.getImgKey())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optString("Result").equals("0")) {
                                    toast("设置成功");

                                    JSONObject resultObj = new JSONObject(jsonObject.optString("Data"));
                                    String coverImgUrl = resultObj.optString("coverImgUrl");
                                    //修改相册封面事件
                                    EventBus.getDefault().post(new UserCoverEvent(coverImgUrl));
                                } else {
                                    String desc = jsonObject.optString("Desc"); //返回错误信息
                                    toast(Util.unicode2String(desc));
                                }
                            } catch (Exception e) {
                                toast("设置失败，请稍后再试");
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Exception e) {
                            // Transport failures get the same generic toast as an unreadable
                            // response.
                            toast("设置失败，请稍后再试");
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .execute();

        }
    }

    /**
     * Position indexes mImgurls for the request parameters; the success callback looks the item up
     * again, since the list may change while the request is pending.
     */
    private void delPhoto(final int position,final RelativeLayout rlDel) {

        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            // Disabled until either callback runs, so repeated taps cannot send the same delete
            // again while the request is pending.
            rlDel.setEnabled(false);
            // This same entry is later posted in DeletePhotoEvent; its imgType and imgId identify
            // the photo to the server.
            final UserPhotoList item = mImgurls.get(position);
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/deltephoto")// 请求地址
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("imgType", mImgurls.get(position).getImgType())
                    .addParam("imgId", mImgurls.get(position).getImgId())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            rlDel.setEnabled(true);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("Result");
                                if ("0".equals(result)) {
                                    //删除相册发事件
                                    int index = mImgurls.indexOf(item);
                                    // The event is posted before the local list changes, whether
                                    // or not the entry is still found.
                                    EventBus.getDefault().post(new DeletePhotoEvent(item));
                                    // When the deleted entry is last in the list, the activity
                                    // just finishes without removing it from mImgurls; a
                                    // single-photo list also ends here. Example: with 4 photos,
                                    // deleting index 3 finishes.
                                    if (index == mImgurls.size()-1) {
                                        finish(); //delete last one finish
                                    } else if (index >= 0) {
                                        mImgurls.remove(index);
                                        mAdapter = new ImageAdapter(UserPhotoMaxActivity.this);
                                        mAdapter.setDatas(mImgurls);
                                        mPager.setAdapter(mAdapter);
                                        mPager.setCurrentItem(index);
                                    }
                                } else {
                                    String desc = jsonObject.optString("Desc"); //返回错误信息
                                    toast(Util.unicode2String(desc));
                                }
                            } catch (JSONException e) {
                                // Only a malformed response is caught here; it gets the generic
                                // failure toast.
                                toast("删除失败，请稍后再试");
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Exception e) {
                            // Re-enabled on failure too, so the delete can be retried.
                            rlDel.setEnabled(true);
                            e.printStackTrace();
                            toast("删除失败，请稍后再试");
                        }
                    })
                    .build()
                    .execute();
        }

    }
}
