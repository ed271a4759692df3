/*
 * Shows the received gifts for the account from App.getUserInfo() as a paged RecyclerView list
 * with pull-to-refresh. Loading is lazy: initData runs once, under lock, when the view exists and
 * both this fragment and any parent are visible, and it only installs the adapter. The first
 * request comes from the adapter itself, whose footer row calls onLoadMore when bound while more
 * pages are allowed. Responses append to datas, advance pageNow or turn paging off, and post a
 * notify through mHandler, which rebinds the footer and so fetches the next page. A refresh clears
 * the list and bumps mLoadGeneration so answers to older requests are dropped.
 */
package com.ixtetor.activity.massage;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.NotificationEvent;
import com.ixtetor.bean.UserGift;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.dialog.ReceiveGiftDialog;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.VerticalImageSpan;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Instrumented
public class GiftFragment extends Fragment implements OnRefreshListener {

    private static final String TAG = GiftFragment.class.getSimpleName();

    private SwipeRefreshExpandLayout swipelayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private GiftAdapter adapter;
    /**
     * Rows in server order, appended page by page; the adapter shows one row more than this holds,
     * the footer.
     */
    private List<UserGift> datas = new ArrayList<>();
    /**
     * 1-based page number sent as pageNow; advanced only when a response returns a full page.
     */
    private int pageNow = 1;
    /**
     * While true the footer is a loading row whose binding requests the next page; once false it
     * shows the empty or no-more view until onRefresh sets it again.
     */
    private boolean mIsLoadMoreEnabled = true;
    /**
     * Set while a request is in flight so repeated getItemViewType calls on the footer don't fire
     * duplicate requests.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Bumped by each refresh; currentLoadListener compares against it to discard responses to
     * requests made before the refresh.
     */
    private int mLoadGeneration = 0;
    /**
     * Read and set under lock on all three load paths, so initData runs at most once across
     * onActivityCreated, setUserVisibleHint and onParentVisibleHint.
     */
    private boolean hasLoaded = false;
    private boolean isCreateViewInvoked = false;

    private Object lock = new Object();

    private static final int MSG_NOTIFY_DATASET_CHANGED = 1;

    /**
     * Several queued messages collapse into one notify, because the handler drops the rest of its
     * kind before notifying.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_DATASET_CHANGED:
                    this.removeMessages(MSG_NOTIFY_DATASET_CHANGED);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Expects Result "0" and a Data object holding currentSize, pageSize and a giftInfoVOs JSON
     * array; any other result, or an exception such as a missing Data, falls through to turn
     * paging off.
     */
    private INetworkListener mQueryGiftsListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            // The refresh spinner is stopped whatever the outcome of the response.
            swipelayout.setRefreshing(false);
            mIsLoadingMore = false;
            try {
                Log.d(TAG, "response=" + response);
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    int currentSize = data.optInt("currentSize");
                    int pageSize = data.optInt("pageSize");
                    Gson gson = new Gson();
                    // If Gson yields null here, addAll throws and the catch below turns paging
                    // off.
                    ArrayList<UserGift> tem = gson.fromJson(data.optString("giftInfoVOs"), new TypeToken<ArrayList<UserGift>>() {
                    }.getType());
                    datas.addAll(tem);

                    // A full page means more may follow: with pageSize 10 and currentSize 10 the
                    // next request asks for page 2; with currentSize 4 paging stops and the footer
                    // becomes the no-more view.
                    if (currentSize == pageSize) {
                        pageNow++;
                    } else {
                        mIsLoadMoreEnabled = false;
                    }
                    mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on a non-zero Result or a parse error; disabling paging keeps the rebind
            // from requesting again at once.
            mIsLoadMoreEnabled = false;
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);

        }

        @Override
        public void onFailure(Exception e) {
            swipelayout.setRefreshing(false);
            e.printStackTrace();
            mIsLoadingMore = false;
            // Without this the notify would rebind the footer, which would start another request
            // and repeat the failure in a loop.
            mIsLoadMoreEnabled = false;
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
        }
    };

    /**
     * Latest dialog opened from a row, kept so onPause can stop it.
     */
    private ReceiveGiftDialog mReceiveGiftDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up the views; the adapter and listeners are attached later in initData, once
        // the fragment is visible.
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.gift_recyclerView);
        swipelayout = (SwipeRefreshExpandLayout) view.findViewById(R.id.gift_swipelayout);
        isCreateViewInvoked = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        synchronized (lock) {
            // A fragment inside a parent that is not visible waits; onParentVisibleHint covers the
            // load once the parent shows.
            if (!hasLoaded && getUserVisibleHint() && (getParentFragment() == null || getParentFragment().getUserVisibleHint())) {
                initData();
                hasLoaded = true;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint() isVisible=" + isVisibleToUser);
        synchronized (lock) {
            // This can run before onCreateView, while the views are still null; isCreateViewInvoked
            // then leaves the first load to onActivityCreated.
            if (!hasLoaded && isCreateViewInvoked && getUserVisibleHint() && (getParentFragment() == null || getParentFragment().getUserVisibleHint())) {
                initData();
                hasLoaded = true;
            }
        }
    }

    /**
     * Load path for a change in the parent's visibility; it needs the parent now visible, the view
     * created and this fragment's own hint set.
     */
    public void onParentVisibleHint(boolean isVisibleToUser) {
        synchronized (lock) {
            if (isVisibleToUser && !hasLoaded && isCreateViewInvoked && (getUserVisibleHint())) {
                initData();
                hasLoaded = true;
            }
        }
    }

    /**
     * Must run after onCreateView because it uses the recycler and swipe layout. The swipe
     * layout's own load-more is off since paging is driven by the adapter footer, whose first
     * binding sends the first request.
     */
    private void initData() {
        manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new GiftAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        swipelayout.setLoadMoreEnabled(false);
        swipelayout.setRefreshEnabled(true);
        // The swipe layout can call onRefresh only from here on, so the adapter it notifies is set
        // by then.
        swipelayout.setOnRefreshListener(this);
    }

    /**
     * Resets paging to page 1. The notify rebinds the footer, which issues the request again. The
     * refresh indicator is cleared when the request ends.
     */
    @Override
    public void onRefresh() {
        datas.clear();
        // A request still in flight from before the refresh would otherwise append an old page to
        // the cleared list; with the bump its response is dropped.
        mLoadGeneration++;
        // Cleared so the rebinding footer can send page 1 even though the older request never
        // reported back.
        mIsLoadingMore = false;
        mIsLoadMoreEnabled = true;
        pageNow = 1;
        adapter.notifyDataSetChanged();
    }

    private void queryUserGifts() {
        if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getString(R.string.network_error));
            // With no network the spinner stops and, as on a failure, loading more is off until a
            // refresh; the notify rebinds the footer.
            swipelayout.setRefreshing(false);
            mIsLoadingMore = false;
            // With paging off, the footer rebind shows the empty or no-more view instead of
            // calling onLoadMore again.
            mIsLoadMoreEnabled = false;
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
        } else {
            // Requests one page for the account and token from App.getUserInfo(); the listener is
            // wrapped so the request is tied to the current generation.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "gift/getnotificationlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("pageNow", "" + pageNow)
                    .listen(currentLoadListener(mQueryGiftsListener))
                    .build().execute();
        }
    }

    /**
     * Passes the response on only while no refresh has started since the request was made.
     */
    private INetworkListener currentLoadListener(final INetworkListener listener) {
        // Captured when the request is built: a request sent at generation 2 whose answer arrives
        // after a refresh raised it to 3 is ignored, so it never touches datas or mIsLoadingMore.
        final int generation = mLoadGeneration;
        return new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                if (generation == mLoadGeneration) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (generation == mLoadGeneration) {
                    listener.onFailure(e);
                }
            }
        };
    }

    /**
     * Called from the adapter when the footer is bound; the flag blocks further calls until the
     * request ends.
     */
    public void onLoadMore() {
        mIsLoadingMore = true;
        queryUserGifts();
    }

    /**
     * EventBus delivers this on the main thread by its method name, while registered between
     * onAttach and onDetach.
     */
    public void onEventMainThread(NotificationEvent event) {
        if (7 == event.getEventType()) {
            Log.d(TAG, "needSync() && !swipelayout.isRefreshing() && hasLoaded=" + (needSync() && !swipelayout.isRefreshing() && hasLoaded));
            Log.d(TAG, "needSync()=" + needSync());
            Log.d(TAG, "!swipelayout.isRefreshing()=" + !swipelayout.isRefreshing());
            Log.d(TAG, "hasLoaded=" + hasLoaded);

            // Shows the refresh indicator only when the stored gift count differs from the last
            // one seen, no refresh is running and the list has been set up.
            if (needSync() && !swipelayout.isRefreshing() && hasLoaded) {
                // Recording the new count first means a repeat event with the same count does not
                // trigger again.
                lastUnreadNum = AppContext.getGiftNotificationNum(getActivity());
                AppContext.setLocalGiftNotificationNum(getActivity(), lastUnreadNum);
                swipelayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipelayout.setRefreshing(true);
                    }
                });
            }
        }
    }

    /**
     * Last gift notification count this fragment has accounted for; it starts at 0, so the first
     * type 7 event with a nonzero stored count shows the indicator.
     */
    private int lastUnreadNum = 0;

    private boolean needSync()
    {
        return AppContext.getGiftNotificationNum(getActivity()) != lastUnreadNum;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        // A receive-gift dialog left showing is stopped when the fragment pauses.
        if (mReceiveGiftDialog != null && mReceiveGiftDialog.isShowing()) {
            mReceiveGiftDialog.stop();
        }
        super.onPause();
    }

    /**
     * Shows every gift followed by one footer row; the footer's type depends on the paging flags,
     * and computing it can start a request.
     */
    private class GiftAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private Context context;
        private final int ITEM_TYPE_NORMAL = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private final int VIEW_TYPE_EMPTY = 2;
        private final int VIEW_TYPE_NO_MORE = 3;

        private GiftAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case ITEM_TYPE_NORMAL:
                    View view = inflater.inflate(R.layout.item_usergift, parent, false);
                    holder = new ViewHoder(view);
                    break;
                case VIEW_TYPE_LOADING:
                    View loadView = inflater.inflate(R.layout.layout_loading_more, parent, false);
                    holder = new FooterViewHolder(loadView);
                    break;
                case VIEW_TYPE_EMPTY:
                    View empty = inflater.inflate(R.layout.layout_empty_view, parent, false);
                    ImageView iv = (ImageView) empty.findViewById(R.id.img);
                    TextView tv = (TextView) empty.findViewById(R.id.description);
                    iv.setImageResource(R.drawable.defaultcollection);
                    tv.setText("讨厌啦....还没有收到任何礼物....");
                    holder = new FooterViewHolder(empty);
                    break;
                case VIEW_TYPE_NO_MORE:
                    View noMore = inflater.inflate(R.layout.layout_no_more, parent, false);
                    holder = new FooterViewHolder(noMore);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only gift rows carry data; footers need no binding, and a gift row's position is
            // always below datas.size().
            int viewType = getItemViewType(position);
            if (viewType == ITEM_TYPE_NORMAL) {
                ViewHoder hoder = (ViewHoder) holder;
                hoder.bindData(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the footer, so an empty list still has one row.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer shows loading while more pages are allowed, the empty view when there are
            // no gifts (a count of 1 means only the footer), and otherwise no-more.
            if (position == getItemCount() - 1) {
                if (mIsLoadMoreEnabled) {
                    if (!mIsLoadingMore) {
                        // A side effect of a view-type query: this is how each page, including the
                        // first, gets requested.
                        onLoadMore();
                    }
                    return VIEW_TYPE_LOADING;
                } else {
                    if (getItemCount() == 1) {
                        return VIEW_TYPE_EMPTY;
                    } else {
                        return VIEW_TYPE_NO_MORE;
                    }
                }
            }
            return ITEM_TYPE_NORMAL;
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holds one gift row; thumbTarget keeps its pending thumbnail load so a recycled row can
         * cancel it.
         */
        private class ViewHoder extends RecyclerView.ViewHolder {

            private CircleImageView imageView;
            private TextView name, content, time, noReply;
            private ImageView round;
            private View view;
            private SimpleTarget<GlideDrawable> thumbTarget;

            public ViewHoder(View itemView) {
                super(itemView);
                imageView = (CircleImageView) itemView.findViewById(R.id.icon);
                name = (TextView) itemView.findViewById(R.id.name);
                content = (TextView) itemView.findViewById(R.id.content);
                time = (TextView) itemView.findViewById(R.id.time);
                noReply = (TextView) itemView.findViewById(R.id.no_reply);
                round = (ImageView) itemView.findViewById(R.id.round);
                view = itemView.findViewById(R.id.view);
            }

            public void bindData(final UserGift data) {
                GlideUtil.setAvatar(GiftFragment.this, data.getOprHeadImgUrl(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UserInfoActivity.startSelf(getActivity(),data.getOprAccount());
                    }
                });
                // The round marker shows while haveOpend is anything but "Y".
                round.setVisibility("Y".equals(data.getHaveOpend()) ? View.GONE : View.VISIBLE);
                name.setText(Util.isBlank(data.getOprName()) ? "匿名" : data.getOprName());
                content.setText(data.getNotifyMsg());
                // The reply hint and its companion view hide once haveReply is Y in any case, and
                // for gift type 10 regardless.
                noReply.setVisibility("Y".equalsIgnoreCase(data.getHaveReply()) ? View.GONE : View.VISIBLE);
                view.setVisibility("Y".equalsIgnoreCase(data.getHaveReply()) ? View.GONE : View.VISIBLE);
                if ("10".equals(data.getGiftType())) {
                    noReply.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }

                // The plain message is set first. Once the thumbnail loads, it is replaced by the
                // message with the thumbnail inline. Non-bitmap drawables keep the plain text. A
                // load still pending for the gift this row showed before is cleared first.
                if (thumbTarget != null) {
                    Glide.clear(thumbTarget);
                }
                thumbTarget = Glide.with(GiftFragment.this).load(data.getGiftThumbImg()).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (resource instanceof GlideBitmapDrawable) {
                            String hint = "gift";
                            Bitmap src = ((GlideBitmapDrawable) resource).getBitmap();

                            // Scales the thumbnail to a width of 12 dp, keeping its aspect ratio:
                            // if dip2px gives 36 px, a 72x48 bitmap scales by 0.5 to 36x24.
                            int target = DensityUtil.dip2px(getContext(), 12);
                            float scale = 1.0f * target / src.getWidth();
                            Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);
                            Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

                            // The word after the space is what the image span covers: for message
                            // "Hi", txt is "Hi gift" and the span runs from 3 to 7.
                            String txt = data.getNotifyMsg() + " " + hint;
                            SpannableString spannableString = new SpannableString(txt);
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            // Bounds match the scaled bitmap so the span takes exactly that space.
                            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            spannableString.setSpan(new VerticalImageSpan(drawable), data.getNotifyMsg().length() + 1, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            content.setText(spannableString);
                        }
                    }
                });


                time.setText(TimeUtil.formatDisplayTime(data.getGivingDate(), "yyyy-MM-dd HH:mm:ss"));

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //将礼物的未读数减一
                        if ("N".equalsIgnoreCase(data.getHaveOpend())) {
                            int msgNum = AppContext.getGiftNotificationNum(getActivity());
                            msgNum--;
                            lastUnreadNum--;
                            AppContext.setGiftNotificationNum(getActivity(), msgNum);
                            AppContext.setLocalGiftNotificationNum(getActivity(), msgNum);
                            NotificationEvent event = new NotificationEvent();
                            event.setEventType(4);
                            event.setNotificationNum(msgNum);
                            EventBus.getDefault().post(event);
                            round.setVisibility(View.GONE);
                        }

                        // Type 10 gifts open no dialog and are marked opened on the spot; other
                        // types show ReceiveGiftDialog, whose dismiss rebinds this row from the
                        // same data object so it reads the current flags.
                        if (!"10".equals(data.getGiftType())) {
                            mReceiveGiftDialog = new ReceiveGiftDialog(getActivity(), false, data);
                            mReceiveGiftDialog.setCustomOnDismissListener(new ReceiveGiftDialog.CustomOnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    bindData(data);
                                }
                            });
                            // Reports the shown dialog to VdsAgent under the first of four types
                            // that isRightClass matches; tracked stops a second report.
                            ReceiveGiftDialog dialog = mReceiveGiftDialog;
                            dialog.show();
                            boolean tracked = false;
                            if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/ReceiveGiftDialog", "show", "()V", "android/app/Dialog")) {
                                VdsAgent.showDialog((Dialog) dialog);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/ReceiveGiftDialog", "show", "()V", "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) dialog);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/ReceiveGiftDialog", "show", "()V", "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/ReceiveGiftDialog", "show", "()V", "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                            }
                        } else {
                            data.setHaveOpend("Y");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only passes the hidden state on; loading is driven by the visibility hints, not by this.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
