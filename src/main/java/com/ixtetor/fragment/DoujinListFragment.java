/*
 * Shows one item's chapters in a paged RecyclerView and opens the reader when an available chapter
 * is tapped. onCreate reads the sort order, the page range and a chapter id from the arguments.
 * onActivityCreated takes the list id from the host activity's intent and attaches the adapter.
 * Laying out the adapter's trailing footer row calls loadMore, which posts to the chapter-list
 * endpoint, appends rows to datas, advances pageNow and resets the footer through updateState.
 * ReadDoujinLogEvent events, received while the fragment is attached to an activity, write reading
 * progress into matching rows.
 */
package com.ixtetor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.CartoonInfo;
import com.ixtetor.bean.DoujinResponse.DoujinInfo;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.databinding.ItemDoujinNumBinding;
import com.ixtetor.events.ReadDoujinLogEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.model.CommonViewHolder;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.StringUtils;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.VerticalImageSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DoujinListFragment extends BaseFragment {
    private static final String TAG = CartoonListFragment.class.getSimpleName();

    /**
     * Argument keys: param1 is sent as sortOrder, param2 is a range of two integers joined by a
     * hyphen, and param3 is the fId used by readInfo and passed on to the reader.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private RecyclerView mRecyclerView;


    private String mParam1;
    private String mParam2;
    private String mParam3;

    /**
     * Holds the larger of the two numbers in param2 and is sent with every list request as
     * upperRange.
     */
    String upperRange;
    private String id;
    private Adapter mAdapter;
    /**
     * Rows from every page received so far, in arrival order; the adapter indexes this list
     * directly.
     */
    private List<DoujinInfo> datas = new ArrayList<>();
    /**
     * Page number for the next list request; it starts at 1 and advances only after a full page
     * arrives.
     */
    private int pageNow = 1;

    public DoujinListFragment() {
    }

    /**
     * Only the arguments bundle is set here, so the three values are restored by onCreate when the
     * system recreates the fragment.
     */
    public static DoujinListFragment newInstance(String param1, String param2, String param3) {
        DoujinListFragment fragment = new DoujinListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            // param2 must be two integers separated by a hyphen, or parseInt throws here; for
            // example "1-50" gives "50", and "100-51" gives "100".
            String[] t = mParam2.split("-");
            int first = Integer.parseInt(t[0]);
            int second = Integer.parseInt(t[1]);
            if (first > second) {
                upperRange = t[0];
            } else {
                upperRange = t[1];
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is kept across view recreation, and the layout's root element must be a
        // RecyclerView for this cast to hold.
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_cartoon_list, container, false);
        }
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // List requests use this intent extra as fId, while readInfo and the reader intent use
        // mParam3.
        id = getActivity().getIntent().getStringExtra("fId");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With datas empty the adapter reports one footer row, and laying out that row starts the
        // first page load, so no explicit initial request is made.
        mRecyclerView.setAdapter(mAdapter = new Adapter());
    }

    private void loadMore() {
        cartoonInfo();
    }

    /**
     * Requests detail for one chapter and, on success, opens the reader with the returned fields
     * copied into intent extras.
     */
    private void readInfo(final String fcId, final String chapterName) {
        if (!BaseActivity.isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        }

        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/chapterinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", mParam3)
                .addParam("fcId", fcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        ReadDoujinResponse r = fromJson(response, ReadDoujinResponse.class);
                        // Nothing is shown when the server reports failure, or when the fragment
                        // was detached before the reply came; the tap simply has no effect.
                        if (r.isSuccess() && getActivity() != null) {
                            Intent intent = new Intent(getActivity(), ReadDoujinActivity.class);
                            intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
                            intent.putExtra("itemNo", r.mData.itemNo);
                            intent.putExtra("commentCnt", r.mData.commentCnt);
                            intent.putExtra("havePraise", r.mData.havePraise);
                            intent.putExtra("haveStep", r.mData.haveStep);
                            intent.putExtra("fcId", fcId);
                            intent.putExtra("name", r.mData.fanName);
                            intent.putExtra("fId", mParam3);
                            intent.putExtra("headUrl", r.mData.headImgUrl);
                            intent.putExtra("account", r.mData.account);
                            intent.putExtra("share", r.mData.shareUrlInfo);
                            intent.putExtra("author", r.mData.author);
                            intent.putExtra("isAttention", r.mData.isAttention);
                            intent.putExtra("nextId", r.mData.nextFcId);
                            intent.putExtra("essayLength", r.mData.essayLength);
                            intent.putExtra("feiId", r.mData.feiId);
                            intent.putExtra("essayTitle", r.mData.essayTitle);
                            intent.putExtra("essayStatus", r.mData.essayStatus);
                            intent.putExtra("rankNo", r.mData.rankNo);
                            intent.putExtra("shortEssayTitle", r.mData.shortEssayTitle);
                            intent.putExtra("updateState", r.mData.updateState);
                            intent.putExtra("urgeJpoint", r.mData.urgeJpoint);
                            intent.putExtra("tencentAdSwitch", r.mData.tencentAdSwitch);
                            // The first ReadDoujinActivity found in the stack is finished before
                            // the new one starts, so opening a chapter from here replaces that
                            // reader instead of stacking another on top of it.
                            List<Activity> activitiesInStack = App.getActivitiesInStack();
                            for (Activity activity : activitiesInStack) {
                                if (activity instanceof ReadDoujinActivity) {
                                    activity.finish();
                                    break;
                                }
                            }
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("加载失败，请稍后重试");
                    }
                }).build().execute();
    }

    /**
     * 创建icon
     */
    private void assembleTextVithIcon(TextView tv, String prefixString, int resourcesId) {
        String suffixString = "icon";

        Bitmap icon = BitmapFactory.decodeResource(tv.getContext().getResources(), resourcesId);
        float iconW = DensityUtil.dip2px(tv.getContext(), 13);
        float multiple = iconW * 1.0f / icon.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(multiple, multiple);
        icon = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), matrix, true);

        String text = prefixString + suffixString;
        SpannableString spannableString = new SpannableString(text);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(icon);
        bitmapDrawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
        VerticalImageSpan imageSpan = new VerticalImageSpan(bitmapDrawable);
        spannableString.setSpan(imageSpan, prefixString.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Requests one page of chapters and always finishes by calling updateState, which clears the
     * in-flight flag and decides whether the footer keeps loading.
     */
    private void cartoonInfo() {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/chapterlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("fId", id)
                .addParam("pageNow", "" + pageNow)
                .addParam("upperRange", upperRange)
                .addParam("sortOrder", mParam1)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            String Result = jo.optString("Result");
                            String Desc = jo.optString("Desc");
                            // Only Result "0" carries Data; other codes show a message and end
                            // paging through updateState(false).
                            if ("0".equals(Result)) {
                                JSONObject Data = jo.optJSONObject("Data");

                                List<DoujinInfo> tem = GsonUtils.instance().fromJson(Data.optString("fanChapterInfoList"), new TypeToken<List<DoujinInfo>>() {
                                }.getType());
                                // A null or empty list adds nothing, but the paging decision below
                                // still runs.
                                if (tem != null && tem.size() > 0) {
                                    datas.addAll(tem);
                                }

                                int pageSize = Data.optInt("pageSize");
                                int currentSize = Data.optInt("currentSize");
                                // A full page means more may follow. With pageSize 20, a
                                // currentSize of 20 moves to page 2 and keeps the footer loading,
                                // and a currentSize of 7 switches it to the no-more view. If both
                                // fields are absent, optInt returns 0 for each, so the comparison
                                // is true.
                                if (currentSize >= pageSize) {
                                    pageNow++;
                                    mAdapter.updateState(true);
                                } else {
                                    mAdapter.updateState(false);
                                }

                            } else if ("1111".equals(Result)) {
                                ToastUtil.show("项目信息不存在");
                            } else if ("4101".equals(Result)) {
                                ToastUtil.show("项目漫画不存在");
                            } else {
                                ToastUtil.show(Util.unicode2String(Desc));
                            }
                            // Any non-zero code turns paging off, so the footer shows the empty or
                            // no-more view instead of requesting again.
                            if (!"0".equals(Result)) {
                                mAdapter.updateState(false);
                            }
                        } catch (Exception e) {
                            mAdapter.updateState(false);
                            e.printStackTrace();
                            toast(e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Network failures also stop paging, and nothing retries automatically
                        // after this.
                        mAdapter.updateState(false);
                        e.printStackTrace();
                        toast(e.toString());
                    }
                }).build().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * EventBus calls this on the main thread because of the method name. Each row whose fcId
     * matches the event gets the new position and count, and the list is redrawn so the completion
     * label changes.
     */
    public void onEventMainThread(ReadDoujinLogEvent event) {
        for (DoujinInfo data : datas) {
            if (event.fcId.equals(data.fcId)) {
                data.itemPosition = event.postition;
                data.itemCnt = event.itemCnt;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Registration happens in the Activity overload of onAttach and is undone in onDetach, so
     * events arrive only while the fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows one row per chapter plus one trailing footer whose view type comes from the two paging
     * flags below.
     */
    private class Adapter extends RecyclerView.Adapter {
        /**
         * 普通View
         */
        private static final int VIEW_TYPE_ITEM = 1;
        /**
         * 提示加载更多
         */
        private static final int VIEW_TYPE_LOADING = 2;
        /**
         * 空View
         */
        private static final int VIEW_TYPE_EMPTY = 3;
        /**
         * 已显示全部
         */
        private static final int VIEW_TYPE_NO_MORE = 4;

        /**
         * 是否可加载更多
         */
        private boolean isLoadMoreEnabled = true;

        /**
         * 是否正在加载更多
         */
        private boolean isLoadingMore = false;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    ItemDoujinNumBinding binding = DataBindingUtil.inflate(getLayoutInflater(null), R.layout.item_doujin_num, parent, false);
                    vh = new ViewHolder(binding);
                    break;
                case VIEW_TYPE_LOADING:
                    vh = new CommonViewHolder(getLayoutInflater(null).inflate(R.layout.layout_loading_more, parent, false));
                    break;
                case VIEW_TYPE_EMPTY:
                    vh = new CommonViewHolder(getLayoutInflater(null).inflate(R.layout.layout_empty_view, parent, false));
                    break;
                case VIEW_TYPE_NO_MORE:
                    View view = getLayoutInflater(null).inflate(R.layout.layout_no_more, parent, false);
                    TextView tv = (TextView) view.findViewById(R.id.content);
                    tv.setText("");
                    vh = new CommonViewHolder(view);
                    break;
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders are CommonViewHolder instances and need no binding.
            if (holder instanceof ViewHolder) {
                ViewHolder vh = (ViewHolder) holder;
                vh.bind(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the footer, so an empty list still has one row.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            // Working out the last row's type also starts a load, at most once until updateState
            // clears isLoadingMore. For example, with 20 rows the footer is position 20. When
            // paging is off, a count of 1 shows the empty view and any larger count shows the
            // no-more view.
            if (position == getItemCount() - 1) {
                if (isLoadMoreEnabled) {
                    viewType = VIEW_TYPE_LOADING;
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        loadMore();
                    }
                } else {
                    if (getItemCount() == 1) {
                        viewType = VIEW_TYPE_EMPTY;
                    } else {
                        viewType = VIEW_TYPE_NO_MORE;
                    }
                }
            } else {
                viewType = VIEW_TYPE_ITEM;
            }
            return viewType;
        }

        /**
         * 更新状态
         *
         * @param isLoaMoreEnabled 是否可加载更多
         */
        public void updateState(boolean isLoaMoreEnabled) {
            // Clearing isLoadingMore and redrawing makes the footer's type be queried again, so if
            // loading is still enabled and the footer is visible, the next page is requested at
            // once.
            this.isLoadMoreEnabled = isLoaMoreEnabled;
            this.isLoadingMore = false;
            notifyDataSetChanged();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public CartoonInfo data;
        ItemDoujinNumBinding binding;

        public ViewHolder(ItemDoujinNumBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final DoujinInfo data) {
            binding.tvName.setText(data.getChapterTitle());
            binding.tvNum.setText("第" + data.episodeNo + "话");

            // If either the position or the count is zero, the row shows the unread label instead
            // of a percentage.
            if (data.itemPosition == 0 || data.itemCnt == 0) {
                binding.tvCompletion.setText("未阅读");
            } else {
                String percent = StringUtils.getPercent(data.itemPosition, data.itemCnt);

                // Values above 100 are capped at 100; if the text does not parse as an integer, it
                // is shown unchanged.
                try {
                    int i = Integer.valueOf(percent).intValue();
                    if (i > 100) {
                        percent = "100";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


                binding.tvCompletion.setText("已阅" + percent + "%");
            }
            // Rows with addState "1" get grey text and the clock icon, and other values get dark
            // text; only addState "2" responds to taps below.
            if (data.addState.equals("1")) {
                binding.tvNum.setTextColor(Color.parseColor("#999999"));
                binding.tvName.setTextColor(Color.parseColor("#999999"));
                binding.ivClock.setVisibility(View.VISIBLE);
            } else {
                binding.tvNum.setTextColor(Color.parseColor("#333333"));
                binding.tvName.setTextColor(Color.parseColor("#333333"));
                binding.ivClock.setVisibility(View.GONE);
            }
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.addState.equals("2")) {
                        readInfo(data.fcId, data.chapterName);
                    }
                }
            });
        }
    }
}
