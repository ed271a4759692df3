/*
 * Shows a paged three-column grid of wallpapers for the project whose piId arrives in the
 * launching Intent, and lets the user open free ones or pay to unlock locked ones. The adapter's
 * footer drives loading: whenever RecyclerView asks the view type of the last position,
 * listWallpaper fetches the next page, and update or disableLoadMore feed the result back through
 * a Handler. Tapping a locked item blurs its thumbnail into a cover and shows
 * WatchPermissionDialog, whose buttons come back to onClick and call unlock. Charge and VIP
 * screens reply through EventBus events carrying this instance's uuid, and the static isPaying and
 * chargeSuccess flags decide whether the blurred cover stays visible across those screens.
 */
package com.ixtetor.activity.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.activity.picture.GalleryActivity;
import com.ixtetor.activity.user.OpenVipActivity;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.ListWallpaperResponse;
import com.ixtetor.bean.Wallpaper;
import com.ixtetor.databinding.ActivityWallpaperBinding;
import com.ixtetor.databinding.ItemWallpaperThumbBinding;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.dialog.WatchPermissionDialog;
import com.ixtetor.events.OpenVipEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Acts as the refresh listener for the swipe layout and as the click listener passed to
 * WatchPermissionDialog, so dialog button IDs are handled in this class's onClick.
 */
public class WallpaperActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener {
    private static final String TAG = WallpaperActivity.class.getSimpleName();
    private ActivityWallpaperBinding mBinding;
    private String piId;
    /**
     * Holds every loaded wallpaper in page order; the adapter reads it directly, and it is cleared
     * on refresh and after a VIP purchase.
     */
    private List<Wallpaper> datas = new ArrayList<>();
    private GridLayoutManager manager;
    /**
     * One-based page index sent to the server; it advances only after a full page arrives.
     */
    private int pageNow = 1;
    /**
     * Bumped on refresh so that replies to requests sent before it are ignored.
     */
    private int loadGeneration;
    private WallpaperAdapter mAdapter;
    /**
     * Makes the last adapter position, which is always the footer, span all three columns while
     * every wallpaper takes one column.
     */
    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            return i == mAdapter.getItemCount() - 1 ? 3 : 1;
        }
    };
    public WatchPermissionDialog mWatchPermissionDialog;
    private LoadingDialog loading;
    /**
     * pwId of the locked wallpaper whose dialog is open; unlock sends this value, so it must be
     * set before a dialog button can call unlock.
     */
    private String pwId;

    /**
     * Random id made once per instance and handed to ChargeActivity and OpenVipActivity, so that
     * events they post are matched only by this instance.
     */
    private String uuid;

    /**
     * Static, so it is shared by all instances; while true, the dialog's dismiss listener leaves
     * the blurred cover in place.
     */
    public static boolean isPaying = false;

    /**
     * Full-size URL of the last tapped item, used as the starting image when the gallery opens
     * after a paid unlock.
     */
    private String targetImageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uuid is created before EventBus registration so that events are never matched
        // against a null id.
        uuid = UUID.randomUUID().toString();
        EventBus.getDefault().register(this);
        loading = new LoadingDialog(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wallpaper);
        initToolbar("壁纸");
        piId = getIntent().getStringExtra("piId");
        // Only pull-to-refresh is used here; paging comes from the adapter footer, not from the
        // swipe layout's own load-more.
        mBinding.refreshLayout.setLoadMoreEnabled(false);
        mBinding.refreshLayout.setRefreshEnabled(true);
        mBinding.refreshLayout.setOnRefreshListener(this);
        mAdapter = new WallpaperAdapter();
        manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(mSpanSizeLookup);
        mBinding.recyclerView.setLayoutManager(manager);
        // No request is issued in onCreate: with empty data the footer sits at position 0, and
        // asking its view type starts the first page load.
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    /**
     * Requests page pageNow for piId with the user's account and token. A page with fewer items
     * than pageSize counts as the last one, for example pageSize 20 and currentSize 7 appends the
     * 7 items, turns the footer into the no-more view and leaves pageNow unchanged.
     */
    private void listWallpaper() {
        final int generation = loadGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/wallpaperlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("piId", piId)
                .addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != loadGeneration) return;
                        mBinding.refreshLayout.setRefreshing(false);
                        ListWallpaperResponse r = fromJson(response, ListWallpaperResponse.class);
                        // A response the server marks unsuccessful stops paging: its message is
                        // shown and the footer switches to the empty or no-more view.
                        if (r.isSuccess()) {
                            if (r.data.currentSize < r.data.pageSize) {
                                mAdapter.update(r.data.wallpaperList, false);// 最后一页
                            } else {
                                mAdapter.update(r.data.wallpaperList, true);
                                pageNow++;
                            }
                        } else {
                            toast(r.msg());
                            mAdapter.disableLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A network failure also stops paging, so the footer never keeps retrying;
                        // only a pull-to-refresh turns loading back on.
                        if (generation != loadGeneration) return;
                        mBinding.refreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        mAdapter.disableLoadMore();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Resets to page 1 with only the footer left; notifyDataSetChanged makes RecyclerView ask the
     * footer's view type again, which starts the fresh load.
     */
    @Override
    public void onRefresh() {
        datas.clear();
        pageNow = 1;
        loadGeneration++;
        mAdapter.isLoadingMore = false;
        mAdapter.enableLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows datas plus one trailing footer whose kind (loading, empty or no more) depends on
     * isLoadMoreEnabled and on whether datas is empty.
     */
    private class WallpaperAdapter extends RecyclerView.Adapter {
        public static final int VIEW_TYPE_ITEM = 1;
        public static final int VIEW_TYPE_LOADING = 2;
        public static final int VIEW_TYPE_EMPTY = 3;
        public static final int VIEW_TYPE_NO_MORE = 4;

        /**
         * True from the moment loadMore starts a request until update or disableLoadMore runs; it
         * stops repeated view-type queries from sending duplicate requests.
         */
        private boolean isLoadingMore;
        private boolean isLoadMoreEnabled = true;

        private static final int MSG_CODE_INSERT = 111;
        private static final int MSG_CODE_ITEM_CHANGED = 112;

        /**
         * Reusable copy of the latest page, cleared on each update before being appended to datas.
         */
        private List<Wallpaper> delta = new ArrayList<>();

        /**
         * Created on the thread that builds the adapter, the main thread in onCreate, so
         * notifications posted from update and disableLoadMore run in a later main-loop pass
         * rather than inside the caller.
         */
        private Handler hander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_INSERT:
                        // arg1 is the first new position and arg2 covers the new items plus the
                        // footer, for example 20 loaded and 20 new gives positions 20 through 40.
                        WallpaperAdapter.this.notifyItemRangeInserted(msg.arg1, msg.arg2 - 1); // 有多少新的项目添加到Adapter，就有多少项目需要更新
                        WallpaperAdapter.this.notifyItemChanged(msg.arg1 + msg.arg2 - 1);
                        break;

                    case MSG_CODE_ITEM_CHANGED:
                        // datas.size() is the footer's position, so only the footer is rebound,
                        // now as the empty or no-more view.
                        notifyItemChanged(datas.size());
                        break;
                }
            }
        };

        /**
         * Builds the view holder for each view type; only wallpaper rows get an ItemViewHolder
         * with the shared click listener, while footer kinds use the plain ViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder holder = null;
            switch (i) {
                case VIEW_TYPE_LOADING:
                    holder = new ViewHolder(getLayoutInflater().inflate(R.layout.layout_loading_more, viewGroup, false));
                    break;

                case VIEW_TYPE_ITEM:
                    LayoutInflater inflater = getLayoutInflater();
                    ItemWallpaperThumbBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_wallpaper_thumb, viewGroup, false);
                    holder = new ItemViewHolder(binding, onItemClickListener);
                    break;

                case VIEW_TYPE_EMPTY:
                    View view = getLayoutInflater().inflate(R.layout.layout_empty_view, viewGroup, false);
                    ImageView iv = (ImageView) view.findViewById(R.id.img);
                    TextView tv = (TextView) view.findViewById(R.id.description);
                    iv.setImageResource(R.drawable.nowork);
                    tv.setText("精美壁纸正在制作中中呢宝宝你急啥");
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_NO_MORE:
                    holder = new ViewHolder(getLayoutInflater().inflate(R.layout.layout_no_more, viewGroup, false));
            }
            return holder;
        }

        /**
         * Only wallpaper rows bind data; footer holders are static layouts, so the footer position
         * never indexes datas.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof ItemViewHolder) {
                ((ItemViewHolder) viewHolder).bind(datas.get(i));
            }
        }

        /**
         * The extra one is the footer, so the count is at least 1 even with no data.
         */
        @Override
        public int getItemCount() {
            return datas.size() + 1;
        }

        /**
         * Besides picking a view type, this method starts paging: when asked about the footer
         * while loading is enabled and idle, it calls loadMore.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {
                if (isLoadMoreEnabled) {
                    if (!isLoadingMore)
                        loadMore();
                }else{
                    // With paging off, a footer at position 0 means nothing was loaded, so the
                    // empty view appears; otherwise the no-more view appears.
                    return position==0?VIEW_TYPE_EMPTY:VIEW_TYPE_NO_MORE;

                }
                return VIEW_TYPE_LOADING;
            }
            return VIEW_TYPE_ITEM;
        }

        /**
         * Shared by every wallpaper row; the row's ItemViewHolder is found through the tag set in
         * bind, and the tapped URL is kept in targetImageUrl for the later gallery launch.
         */
        private View.OnClickListener onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemViewHolder vh = (ItemViewHolder) v.getTag();
                final Wallpaper data = vh.data;
                targetImageUrl = data.imgUrl;
                if (data.isFree()) {
                    // 已解锁
                    ArrayList<String> thumbs = new ArrayList<>();
                    ArrayList<String> origins = new ArrayList<>();
                    ArrayList<String> paperIds = new ArrayList<>();
                    // The gallery gets only the free wallpapers, in grid order, as parallel lists
                    // of ids, thumbnails and full images, and opens at the tapped image.
                    for (Wallpaper item : datas) {
                        if (item.isFree()) {
                            origins.add(item.imgUrl);
                            thumbs.add(item.thumbImgUrl);
                            paperIds.add(item.pwId);
                        }
                    }
                    GalleryActivity.startSelf(WallpaperActivity.this, paperIds, thumbs, origins, data.imgUrl);
                } else {
                    // 未解锁
                    if ("2".equals(App.getUserInfo().getWay())) {
                        // 游客
                        TouristsDialog.start(WallpaperActivity.this);
                        return;
                    }

                    // Reached only for a locked wallpaper tapped by a user whose way is not "2".
                    Log.d(TAG, "thumbImgUrl=" + data.thumbImgUrl);

                    // The thumbnail is loaded again so it can be blurred into the full-screen
                    // cover behind the permission dialog; the work is done in the listener, not in
                    // the target.
                    Glide.with(WallpaperActivity.this)
                            .load(data.thumbImgUrl)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    try {
                                        Log.d(TAG, "read::current=" + System.currentTimeMillis());
                                        mBinding.cover.setVisibility(View.VISIBLE);
                                        // 解析模糊化的图片
                                        Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();

                                        Log.d(TAG, "bitmap.getWidth()=" + bitmap.getWidth());
                                        // Bitmaps wider than 360 pixels are scaled down before
                                        // blurring, for example a width of 720 gives scale 0.5 and
                                        // a 360-wide copy with the same aspect ratio.
                                        if(bitmap.getWidth() > 360){
                                            float scale = 360f / bitmap.getWidth();
                                            Matrix matrix = new Matrix();
                                            matrix.postScale(scale, scale);
                                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                        }
                                        mBinding.img.setImageBitmap(ImageUtil.doBlur(bitmap, 10, false));
                                        Log.d(TAG, "read::finish=" + System.currentTimeMillis());
                                        // pwId is set only once the thumbnail has loaded, right
                                        // before the dialog that can trigger unlock is shown.
                                        pwId = data.pwId;
                                        mWatchPermissionDialog = new WatchPermissionDialog(WallpaperActivity.this, "凑份子小伙伴福利专用~" +
                                                "未凑份子观看下载本张需消耗" + 10 + "剧点或代金券。", "开通vip特权，免费下载所有壁纸", WallpaperActivity.this);
                                        mWatchPermissionDialog.show();
                                        mWatchPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                // While a payment is in progress the blurred cover
                                                // stays visible; otherwise closing the dialog also
                                                // hides the cover.
                                                if (isPaying)
                                                    mWatchPermissionDialog.dismiss();
                                                else
                                                    mBinding.cover.setVisibility(View.GONE);
                                            }
                                        });
                                    } catch (Exception e) {
                                        // Any failure here, including a resource that is not a
                                        // GlideBitmapDrawable, is only logged, and no dialog is
                                        // shown.
                                        e.printStackTrace();
                                    }
                                    return true;
                                }
                            })
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                                }
                            });
                }
            }
        };

        /**
         * Marks the adapter busy before the request, so footer view-type queries made while it is
         * in flight do not start another one.
         */
        private void loadMore() {
            isLoadingMore = true;
            listWallpaper();
        }

        /**
         * Appends a page to datas and sets whether the footer keeps loading; isLoadingMore is
         * cleared so the next footer view-type query can fetch again.
         */
        public void update(List<Wallpaper> wallpapers, boolean isLoadMoreEnabled) {
            delta.clear();
            delta.addAll(wallpapers);
            this.isLoadMoreEnabled = isLoadMoreEnabled;
            isLoadingMore = false;
            // start is taken before appending, so it is the position of the first new item, which
            // is also where the footer was until now.
            int start = datas.size();
            int length = delta.size() + 1;
            datas.addAll(delta);
            hander.sendMessage(hander.obtainMessage(MSG_CODE_INSERT, start, length));
        }

        /**
         * Stops paging and rebinds the footer so it shows the empty or no-more view instead of the
         * loading spinner.
         */
        public void disableLoadMore() {
            isLoadMoreEnabled = false;
            isLoadingMore = false;
            hander.sendEmptyMessage(MSG_CODE_ITEM_CHANGED);
        }

        /**
         * Only the flag is reset; the caller must notify the adapter so that the footer's view
         * type is asked again and loading starts.
         */
        public void enableLoadMore() {
            isLoadMoreEnabled = true;
        }
    }

    /**
     * Plain holder for footer layouts, which need no binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View viewitem) {
            super(viewitem);
        }
    }

    /**
     * Wallpaper row holder; it keeps the bound Wallpaper so the click listener and unlock can find
     * the item behind a row view.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public View.OnClickListener listener;
        public Wallpaper data;
        public ItemWallpaperThumbBinding binding;

        public ItemViewHolder(ItemWallpaperThumbBinding bind, View.OnClickListener l) {
            super(bind.getRoot());
            binding = bind;
            listener = l;
        }

        /**
         * Stores the holder as the tag of both the cover and the root view: the click listener
         * reads the cover's tag, and unlock reads the root tags of visible children.
         */
        public void bind(Wallpaper d) {
            data = d;
            GlideUtil.setImage(WallpaperActivity.this, d.thumbImgUrl, binding.thumb, R.drawable.jnw_default_cover_home_crowfunding);
            // A locked item shows the lock icon and the locked background; a free one hides the
            // lock.
            binding.lock.setVisibility(d.isFree() ? View.GONE : View.VISIBLE);
            binding.cover.setBackgroundResource(d.isFree() ? R.drawable.bg_wallpaper_cover_free : R.drawable.bg_wallpaper_cover_locked);
            binding.cover.setTag(this);
            binding.cover.setOnClickListener(listener);
            binding.getRoot().setTag(this);
        }
    }

    /**
     * Handles clicks from views that received this activity as their listener, chiefly the buttons
     * of WatchPermissionDialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                mBinding.cover.setVisibility(View.GONE);
                break;
            // Both the consume and the ok buttons start a paid unlock of the wallpaper held in
            // pwId.
            case R.id.consume:
            case R.id.ok:
                unlock();
                break;
                // Closing the dialog by back or close hides the blurred cover together with the
                // dialog.
                case R.id.back:
                case R.id.iv_close:
                mWatchPermissionDialog.dismiss();
                mBinding.cover.setVisibility(View.GONE);
                break;
            // The uuid lets the OpenVipEvent that comes back be matched to this instance.
            case R.id.layout_vip:
                // 开通会员。
                OpenVipActivity.start(this,uuid);
                break;
        }
    }

    /**
     * Puts the project id under the "piId" extra, which onCreate reads as piId.
     */
    public static final void start(Activity activity, String piId) {
        Intent intent = new Intent(activity, WallpaperActivity.class);
        intent.putExtra("piId", piId);
        activity.startActivity(intent);
    }

    /**
     * 解锁指定壁纸
     */
    public void unlock() {
        // The loading dialog stays up until a server reply or failure arrives; both paths dismiss
        // it.
        loading.show();
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/unlockwallpaper")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pwId", pwId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            loading.dismiss();
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            // Result "0" means the wallpaper was unlocked: the new jPoint balance
                            // goes to the in-memory user and to the stored user row, and the
                            // coupon count is saved.
                            if ("0".equals(result)) {
                                int jpoint = json.optJSONObject("Data").optInt("jPoint");
                                App.getUserInfo().setJpoint(jpoint);
                                App.daoManager.getUserDao().updateJPoint(jpoint, App.getUserInfo().getAccount());// 更新剧点数
                                AppContext.setCoupon(App.context, json.optJSONObject("Data").optInt("coupon"));
                                toast(Util.unicode2String(desc));
                                mWatchPermissionDialog.dismiss();
                                // Visible rows are patched in place so their lock icons disappear
                                // at once without rebinding the whole list.
                                int childCount = mBinding.recyclerView.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    View child = mBinding.recyclerView.getChildAt(i);
                                    if (child.getTag() != null) {
                                        ItemViewHolder holder = (ItemViewHolder) child.getTag();
                                        if (holder.data.pwId.equals(pwId)) {
                                            holder.data.isFree = "Y";
                                            holder.binding.lock.setVisibility(View.GONE);
                                            holder.binding.cover.setBackgroundResource(R.drawable.bg_wallpaper_cover_free);
                                        }
                                    }
                                }
                                // The model list is updated too, so rows bound later and the
                                // gallery list below treat the wallpaper as free.
                                for (Wallpaper wallpaper : datas) {
                                    if (pwId.equals(wallpaper.pwId)) {
                                        wallpaper.isFree = "Y";
                                    }
                                }

                                // The gallery lists are rebuilt after marking the item free, so
                                // the just-unlocked wallpaper is included and can serve as the
                                // opening image.
                                ArrayList<String> thumbs = new ArrayList<>();
                                ArrayList<String> origins = new ArrayList<>();
                                ArrayList<String> paperIds = new ArrayList<>();
                                for (Wallpaper item : datas) {
                                    if (item.isFree()) {
                                        origins.add(item.imgUrl);
                                        thumbs.add(item.thumbImgUrl);
                                        paperIds.add(item.pwId);
                                    }
                                }

                                overridePendingTransition(0, 0);
                                GalleryActivity.startSelf(WallpaperActivity.this, paperIds, thumbs, origins, targetImageUrl);
                                // Both flags are cleared once the unlock is done, so later
                                // dismisses and onResume hide the cover again.
                                isPaying = false;
                                chargeSuccess = false;
                                // The cover is hidden after a short delay so it still hides the
                                // list while the gallery opens.
                                mBinding.cover.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBinding.cover.setVisibility(View.GONE);
                                    }
                                }, 100);
                            } else if ("4009".equals(result)) {
                                // Result "4009" opens the charge screen with the server's Data and
                                // this uuid; a matching ChargeResult event later retries unlock,
                                // and the cover stays up meanwhile.
                                ChargeActivity.start(WallpaperActivity.this, json.optJSONObject("Data"), uuid);
                            } else {
                                toast(Util.unicode2String(desc));
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed resets both payment flags and hides
                            // the cover, as a network failure does.
                            e.printStackTrace();
                            isPaying = false;
                            chargeSuccess = false;
                            mBinding.cover.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.cover.setVisibility(View.GONE);
                                }
                            }, 100);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loading.dismiss();
                        e.printStackTrace();
                        isPaying = false;
                        chargeSuccess = false;
                        mBinding.cover.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.cover.setVisibility(View.GONE);
                            }
                        }, 100);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Static, shared across instances; set when a matching charge succeeds so that onResume keeps
     * the blurred cover while the delayed unlock is pending.
     */
    public static boolean chargeSuccess = false;

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so a destroyed activity gets no
        // more charge or VIP events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Retries unlock two seconds after a matching successful charge; the loading dialog is shown
     * first and stays until unlock gets a reply.
     */
    public void onEventMainThread(ChargeResult chargeResult) {
        if (uuid.equals(chargeResult.uuid)) {
            if ("success".equals(chargeResult.success)) {
                chargeSuccess = true;
                loading.show();
                mBinding.refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        unlock();
                    }
                }, 2000);
            }
        }
    }

    /**
     * After a matching VIP purchase, all items are dropped and paging is turned back on, so the
     * footer reloads the list and rows come back with their new lock states.
     */
    public void onEventMainThread(OpenVipEvent event) {
        Log.d(TAG, "OpenVipEvent");
        if (uuid.equals(event.uuid)) {
            mBinding.cover.setVisibility(View.GONE);
            mAdapter.isLoadingMore = false;
            mAdapter.isLoadMoreEnabled = true;
            datas.clear();
            pageNow = 1;
            mAdapter.notifyDataSetChanged();
            isPaying = false;
            mWatchPermissionDialog.dismiss();
        }
    }

    /**
     * Coming back from another screen hides the cover unless a successful charge is still waiting
     * for its delayed unlock.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!chargeSuccess)
            mBinding.cover.setVisibility(View.GONE);
    }
}
