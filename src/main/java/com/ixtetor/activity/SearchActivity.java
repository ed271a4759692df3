/*
 * Runs a search screen with three views that share one area: recommended tags from the server, a
 * filtered list of past keywords while the keyboard is up, and grouped results after a search.
 * Typing goes through afterTextChanged to filterHistory, which reloads the stored history and
 * narrows it to entries matching the text. The Enter key, the right button, a tag tap and a
 * history tap all lead to search(), which fires the result request and records the keyword in
 * history. A successful response is flattened into the shared datas list of Data rows, which
 * SearchResultAdapter renders by position. A global layout listener infers whether the keyboard is
 * shown and swaps the tag container and the recycler view; the two adapters take turns on that one
 * recycler view.
 */
package com.ixtetor.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.bean.Header;
import com.ixtetor.bean.ListSearchRecommendResponse;
import com.ixtetor.bean.ListSearchResultResponse;
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.bean.Response.DoujinPage;
import com.ixtetor.bean.SearchHistory;
import com.ixtetor.bean.SearchMovie;
import com.ixtetor.bean.TagEntry;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.databinding.ActivitySearchBinding;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CharacterParser;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.SearchPinyinComparator;
import com.ixtetor.util.Util;
import com.vanniktech.emoji.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索内容
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = SearchActivity.class.getSimpleName();
    private ActivitySearchBinding mBinding;
    /**
     * Filled from the recommend response started in onCreate; nothing clears it, so a second
     * successful request would append the same tags again.
     */
    private   List<TagEntry> tags = new ArrayList<>();
    private SearchResultAdapter mSearchResultAdapter;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Edge flag for the layout listener, whose callback fires on every layout pass; it lets the
     * listener act only when the keyboard state flips, not on each pass.
     */
    private boolean mIsKeyboardOpen = false;
    private View mRootView;
    /**
     * Flattened result rows (section strips, dividers and items) that SearchResultAdapter reads by
     * position; rebuilt only when a result response succeeds.
     */
    private List<Data> datas = new ArrayList<>();
    /**
     * Full stored history, newest first, capped at 10 entries by syncHistory; reloaded from
     * storage on every filterHistory call.
     */
    private List<SearchHistory> histories = new ArrayList<>();
    /**
     * Subset of histories shown by SearchHistoryAdapter; refilled by filterHistory on each text
     * change and each time the keyboard opens.
     */
    private List<SearchHistory> filterDatas = new ArrayList<>();
    private CharacterParser mCharacterParser;
    private SearchPinyinComparator mSearchPinyinComparator;
    private LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search); //创建搜索界面

        // Starts the asynchronous recommend request; its callback uses mBinding, which is already
        // set one line above, so the call must stay after setContentView.
        listRecommend();//搜索列表
        mLayoutInflater = getLayoutInflater();//布局
        mBinding.setOnClick(this);
        mBinding.et.addTextChangedListener(this);
        mRootView = mBinding.getRoot();
        mCharacterParser = new CharacterParser();
        mSearchPinyinComparator = new SearchPinyinComparator();
        // Detects the soft keyboard by watching layout changes; the same listener object is
        // removed in onDestroy, so it must stay in this field.
        mBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);//布局
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchHistoryAdapter = new SearchHistoryAdapter();
        // Both adapters are created once and then swapped onto the same recycler view with
        // setAdapter, never notified in place.
        mSearchResultAdapter = new SearchResultAdapter();

        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {//退出按钮
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onBackPressed();
            }
        });
        // Single-line mode keeps Enter from inserting a newline, so the key reaches the listener
        // below and acts as the search key.
        mBinding.et.setSingleLine();
       mBinding.et.setOnKeyListener(new View.OnKeyListener() {//搜索
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sends both an ACTION_DOWN and an ACTION_UP event; reacting only to
                // ACTION_UP runs one search per press. With empty text the listener shows a hint
                // and returns false, leaving the event unconsumed.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (mBinding.et.getText().length() > 0) {
                        search();
                        return true;
                    } else {
                        toast("请输入搜索内容");
                        return false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the right button is handled here; tag and history taps call performClick on it, so
        // every entry point shares the empty-keyword check below.
        switch (view.getId()) {
            case R.id.btn_right:
                String keyword = mBinding.et.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    toast("请输入你要搜索的内容");
                } else {
                    search();
                }
                break;
        }
    }

    /**
     * Hides the keyboard first, so the layout listener sees it close while the text is non-empty
     * and leaves the recycler view visible. The result request runs asynchronously, so syncHistory
     * records the keyword before the response arrives.
     */
    private void search() {
        hideSoftInput(mBinding.et);
        showOrHideLoading(true);
        listSearchResult();
        syncHistory();

    }

    /**
     * Adds the current text to the front of history unless an entry with exactly the same text
     * exists; an existing keyword returns early and keeps its old position. The text isn't
     * trimmed, so "abc" and "abc " are separate entries. Example: ten stored keywords plus a new
     * one gives eleven after the insert at 0, and the loop drops the oldest to get back to ten. It
     * works on the list last loaded by reloadHistory, which every text change refreshes.
     */
    private void syncHistory() {
        String keyWord = mBinding.et.getText().toString();
        for (SearchHistory data : histories) {
            if (keyWord.equals(data.name)) {
                return;
            }
        }
        SearchHistory data = new SearchHistory(keyWord);
        histories.add(0, data);
        while (histories.size() > 10) {
            histories.remove(histories.size() - 1);
        }
        //保存搜索记录
        AppContext.setSearchKeywordsHistory(SearchActivity.this, GsonUtils.instance().toJson(histories));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Runs for every edit, including the setText calls from tag and history taps, so the history
     * list is re-filtered before those taps trigger a search.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String keyWord = editable.toString();
        filterHistory(keyWord);
    }

    /**
     * Reloads history, then keeps entries whose name contains the keyword or whose spelling from
     * mCharacterParser starts with it. Both checks are case-sensitive. An empty keyword keeps
     * every entry in stored newest-first order. Any other keyword sorts the matches with
     * mSearchPinyinComparator. Setting the adapter again, rather than notifying it, makes the
     * recycler view rebind from filterDatas.
     */
    private void filterHistory(String keyWord) {
        reloadHistory();
        filterDatas.clear();
        if (TextUtils.isEmpty(keyWord)) {
            filterDatas.addAll(histories);
        } else {
            for (SearchHistory entry : histories) {
                String name = entry.name;
                if (name.contains(keyWord) || mCharacterParser.getSpelling(name).startsWith(keyWord)) {
                    filterDatas.add(entry);

                }
            }
        }
        if (!TextUtils.isEmpty(keyWord)) {
            Collections.sort(filterDatas, mSearchPinyinComparator);
        }
        mBinding.recyclerView.setAdapter(mSearchHistoryAdapter);
    }

    /**
     * Replaces histories with the JSON list from AppContext; when nothing is stored the list stays
     * empty. Each loaded entry then gets its sortLetters before any sort runs.
     */
    private void reloadHistory() {
        histories.clear();
        String json = AppContext.getSearchKeywordsHistory(SearchActivity.this);
        if (!TextUtils.isEmpty(json)) {
            List<SearchHistory> tem = GsonUtils.instance().fromJson(json, new TypeToken<List<SearchHistory>>() {
            }.getType());
            histories.addAll(tem);
            extractFirstLetters(histories);
        }
    }

    /**
     * Takes the first character of each name's spelling and upper-cases it. If it is a Latin
     * letter it becomes sortLetters; anything else becomes "#". Example: a spelling starting with
     * 'k' gives "K", and one starting with '7' gives "#".
     */
    private void extractFirstLetters(List<SearchHistory> datas) {
        for (SearchHistory data : datas) {
            String pinyin = mCharacterParser.getSpelling(data.name);
            String sortString = String.valueOf(pinyin.charAt(0)).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                data.sortLetters = sortString;
            } else {
                data.sortLetters = "#";
            }
        }
    }


    /**
     * Guesses keyboard visibility from the visible window height. Any gap from the usable height
     * counts as the keyboard being open.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Log.d(TAG, "onGlobalLayout()");
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            // Despite its name this is the height of the visible frame, not a difference; for
            // example, 1848 with no keyboard and 1048 with an 800-pixel keyboard.
            int heightDiff = r.bottom - r.top;
            // Display height minus the status bar; for example, 1920 - 72 = 1848. The visible
            // frame matches this only when nothing else covers the window.
            int usableScreenHeight = getUsableScreenHeight() - DensityUtil.getStatusBarHeight(getResources());
            if (heightDiff != usableScreenHeight) {
                // Only on the closed-to-open change: shows the history list in place of the tags
                // and filters it by the current text.
                if (!mIsKeyboardOpen) {
                    mBinding.tagContainer.setVisibility(View.GONE);
                    mBinding.recyclerView.setVisibility(View.VISIBLE);
                    mIsKeyboardOpen = true;
                    filterHistory(mBinding.et.getText().toString());
                }

            } else {
                // On close the tags come back only if the box is empty. With text present, the
                // recycler view keeps whatever it shows, such as search results. The flag is reset
                // either way.
                if (mIsKeyboardOpen) {
                    if (TextUtils.isEmpty(mBinding.et.getText().toString())) {
                        mBinding.recyclerView.setVisibility(View.GONE);
                        mBinding.tagContainer.setVisibility(View.VISIBLE);
                    }
                }
                mIsKeyboardOpen = false;
            }
        }
    };

    /**
     * Height in pixels of the whole screen. On API 17 and above it comes from the default display
     * metrics; on older systems it is the root view's height.
     */
    int getUsableScreenHeight() {
        int usableHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            usableHeight = displayMetrics.heightPixels;
        } else {
            usableHeight = mRootView.getRootView().getHeight();
        }
        return usableHeight;
    }

//搜索内容列表
    private void listRecommend() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "common/searchrecommend").listen(new INetworkListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ListSearchRecommendResponse r = GsonUtils.fromJson(json, ListSearchRecommendResponse.class);
                    if (r.isSuccess()) {
                        for (int i = 0; i < r.data.searchContents.size(); i++) {
                            tags.add(new TagEntry(r.data.searchContents.get(i)));
                        }
                        mBinding.tagLayout.post(new Runnable() { //内容列表刷新
                            @Override
                            public void run() {
                               mBinding.tagLayout.setDatas(tags, mOnItemClickListener);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        }).build().execute();
    }
//搜索结果
    public void listSearchResult() {
        Header header = new Header();
        header.clientDeviceNo = Util.appUniqueID(App.context);
        header.account = App.getUserInfo().getAccount();
        header.clientType = "A";
        header.clientBrand = AppContext.phoneBrand;
        header.clientVersion = Util.clientVersion(this);
        header.serverVersion = Util.clientVersion(this);
        header.clientModel = AppContext.phonType;
        header.clientSystemNo = AppContext.phonVersion;
        header.timeStamp = System.currentTimeMillis() + "";
        header.clientChannel = ChannelUtil.getAppChannel();//渠道号
        header.clientCode = ChannelUtil.getAppClientCode();
        header.packageName = ChannelUtil.getAppPackageName();

        new NetworkTask.Builder().direct(App.SERVER_URL + "common/searchresult")
                .addParam("searchContent", mBinding.et.getText().toString())
                .addParam("requestHeadStr", JsonUtil.Object2Json(header))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            ListSearchResultResponse r = fromJson(json, ListSearchResultResponse.class);
                            if (r.isSuccess()) {
                                // datas is cleared only when the server reports success; on any
                                // failure the previous rows stay and the adapter isn't swapped.
                                datas.clear();
                                // Builds sections in a fixed order. Example: two cartoons and one
                                // fan work give [strip "漫画", cartoon, cartoon, divider, strip
                                // "创作", fan], six rows. The divider appears only when a cartoon
                                // section came first. Both lists empty leave datas empty.
                                if (r.data.liveCartoonList != null && r.data.liveCartoonList.size() > 0) {
                                    datas.add(new Data(SearchResultAdapter.VIEW_TYPE_STRIP, "漫画"));
                                    for (LiveCartoon data : r.data.liveCartoonList) {
                                        datas.add(new Data(SearchResultAdapter.VIEW_TYPE_CARTOON, data));
                                    }
                                }
                                if (r.data.fanInfoList != null && r.data.fanInfoList.size() > 0) {
                                    if (datas.size() != 0) {
                                        datas.add(new Data(SearchResultAdapter.VIEW_TYPE_DIVIDER, null));
                                    }
                                    datas.add(new Data(SearchResultAdapter.VIEW_TYPE_STRIP, "创作"));
                                    for (DoujinPage doujinPage : r.data.fanInfoList) {
                                        datas.add(new Data(SearchResultAdapter.VIEW_TYPE_FAN, doujinPage));
                                    }
                                }

                                // The result adapter is set even when both lists were empty, so
                                // the user sees the single "暂无结果" placeholder row.
                                showOrHideLoading(false);
                                loadSearchResult();

                            } else {
                                showOrHideLoading(false);
                                toast(r.msg());
                            }
                        } catch (Exception e) {
                            // A parse error or a missing field ends here; loading is hidden, but
                            // no message is shown and the old rows stay.
                            showOrHideLoading(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showOrHideLoading(false);
                        e.printStackTrace();
                        // Maps the network library's error types to messages: timeout, no
                        // connection and server error each get their own text; all others get a
                        // generic one.
                        if (e instanceof TimeoutError) {
                            toast("请求超时了");
                        } else if (e instanceof NoConnectionError) {
                            toast("网络错误，请检查您的网络连接");
                        } else if (e instanceof ServerError) {
                            toast("服务器内部错误");
                        } else {
                            toast("出错啦");
                        }
                    }
                }).build().execute();
    }
//加载搜索结果
    private void loadSearchResult() {
        mBinding.tagContainer.setVisibility(View.GONE);
        mBinding.recyclerView.setVisibility(View.VISIBLE);
        mBinding.recyclerView.setAdapter(mSearchResultAdapter);
    }

    /**
     * Expects the clicked view's tag to hold a TagEntry. It copies the tag's text into the box,
     * moves the cursor to the end and clicks the right button, which runs the same search path as
     * a typed keyword.
     */
    public View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            TagEntry entry = (TagEntry) v.getTag();
            mBinding.et.setText(entry.getContentTxt());
            mBinding.et.setSelection(entry.getContentTxt().length());
            mBinding.btnRight.performClick();
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the layout listener before teardown, so no layout callback reaches mBinding
        // after the activity is gone.
        hideSoftInput(mBinding.et);
        Utils.removeOnGlobalLayoutListener(mRootView, mOnGlobalLayoutListener);
        super.onDestroy();
    }

    /**
     * One row of the result list. type is one of SearchResultAdapter's VIEW_TYPE values; data
     * holds a String title for strips, a LiveCartoon or DoujinPage for items, or null for
     * dividers.
     */
    private class Data {
        public int type;
        Object data;

        public Data(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Renders datas by position and picks the holder from each row's type. An empty datas shows
     * one placeholder row instead.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter {

        public static final int VIEW_TYPE_CARTOON = 1;
        public static final int VIEW_TYPE_PROJECT = 2;
        public static final int VIEW_TYPE_EMPTY = 3;
        public static final int VIEW_TYPE_STRIP = 4;
        public static final int VIEW_TYPE_DIVIDER = 5;
        public static final int VIEW_TYPE_FAN = 6;

        /**
         * Each view type inflates its own layout. The empty type fills the shared empty layout
         * with an image and a "no results" message right here, so it needs no binding.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_CARTOON:
                    View cartoon = getLayoutInflater().inflate(R.layout.item_search_cartoon, parent, false);
                    holder = new CartoonItemViewHolder(cartoon);
                    break;
                case VIEW_TYPE_PROJECT:
                    View movie = getLayoutInflater().inflate(R.layout.item_search_movie, parent, false);
                    holder = new MovieItemViewHolder(movie);
                    break;
                case VIEW_TYPE_EMPTY:
                    View empty = getLayoutInflater().inflate(R.layout.layout_empty_view, parent, false);
                    ImageView iv = (ImageView) empty.findViewById(R.id.img);
                    TextView tv = (TextView) empty.findViewById(R.id.description);
                    iv.setImageResource(R.drawable.nowork);
                    tv.setText("暂无结果");
                    holder = new ViewHolder(empty);
                    break;
                case VIEW_TYPE_STRIP:
                    View strip = getLayoutInflater().inflate(R.layout.item_search_strip, parent, false);
                    holder = new StripViewHolder(strip);
                    break;
                case VIEW_TYPE_DIVIDER:
                    View divider = getLayoutInflater().inflate(R.layout.item_divider_13dp, parent, false);
                    holder = new ViewHolder(divider);
                    break;
                case VIEW_TYPE_FAN:
                    View fan = getLayoutInflater().inflate(R.layout.item_search_fan, parent, false);
                    holder = new FanItemViewHolder(fan);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CartoonItemViewHolder) {
                CartoonItemViewHolder cartoon = (CartoonItemViewHolder) holder;
                cartoon.bind(position);
            } else if (holder instanceof MovieItemViewHolder) {
                MovieItemViewHolder movie = (MovieItemViewHolder) holder;
                movie.bind(position);
            } else if (holder instanceof StripViewHolder) {
                ((StripViewHolder) holder).title.setText((String) datas.get(position).data);
            } else if (holder instanceof FanItemViewHolder) {
                FanItemViewHolder fan = (FanItemViewHolder) holder;
                fan.bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // Reports one row for an empty or null list, so the placeholder can be shown.
            return datas == null || datas.size() == 0 ? 1 : datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // listSearchResult always adds a strip and at least one item together, so a non-empty
            // datas has two or more rows and a count of one means the placeholder.
            return getItemCount() == 1 ? VIEW_TYPE_EMPTY : datas.get(position).type;
        }

        private class CartoonItemViewHolder extends RecyclerView.ViewHolder {

            private ImageView cover;
            private TextView title;
            private TextView author;
            private TextView editor;
            private TextView latest;
            private View dividerLong;
            private View dividerShort;

            public CartoonItemViewHolder(View itemView) {
                super(itemView);
                cover = (ImageView) itemView.findViewById(R.id.cover);
                title = (TextView) itemView.findViewById(R.id.title);
                author = (TextView) itemView.findViewById(R.id.author);
                editor = (TextView) itemView.findViewById(R.id.editor);
                latest = (TextView) itemView.findViewById(R.id.latest);
                dividerLong = itemView.findViewById(R.id.divider_long);
                dividerShort = itemView.findViewById(R.id.divider_short);
            }

            /**
             * Fills a cartoon row, then picks its bottom divider by looking at the next row. A
             * following divider row (null data) or the end of the list gives the long line;
             * another cartoon gives the short one. Rows built by listSearchResult always follow a
             * cartoon with one of these.
             */
            private void bind(int position) {
                Data row = datas.get(position);
                final LiveCartoon data = (LiveCartoon) row.data;
                GlideUtil.setImage(SearchActivity.this, data.getCartoonCoverUrl(), cover, R.drawable.jnw_default_cover_home_dynamic, R.drawable.jnw_default_cover_home_dynamic);
                title.setText(data.getCartoonTitle());
                author.setText(data.getProjectOwnerNick());
                editor.setText(data.getEditorNick());
                // Formats the current episode into the "updated to episode N" label; for example,
                // episode 12 gives "更新至12话".
                latest.setText(String.format("更新至%s话", data.getCurrentEpisode()));
                if (datas.size() > position + 1) {
                    Data next = datas.get(position + 1);

                    if (next.data == null) {
                        dividerShort.setVisibility(View.GONE);
                        dividerLong.setVisibility(View.VISIBLE);
                    } else if (next.data instanceof LiveCartoon) {
                        dividerLong.setVisibility(View.GONE);
                        dividerShort.setVisibility(View.VISIBLE);
                    }
                } else {
                    dividerShort.setVisibility(View.GONE);
                    dividerLong.setVisibility(View.VISIBLE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(SearchActivity.this, ProjectDetailsActivity.class);
                        // If ProjectDetailsActivity is already in the task, the activities above
                        // it are closed and that instance comes to the front.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //退回到最初界面
                        intent.putExtra("type", "cartoon");
                        intent.putExtra("piId", data.getPiId());
                        startActivity(intent);
                    }
                });
            }
        }

        private class MovieItemViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv;
            private TextView title;
            private TextView name;
            private TextView amount;
            private View dividerLong;
            private View dividerShort;

            public MovieItemViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.preview);
                title = (TextView) itemView.findViewById(R.id.tv_title);
                name = (TextView) itemView.findViewById(R.id.tv_content);
                amount = (TextView) itemView.findViewById(R.id.tv_play_amount);
                dividerLong = itemView.findViewById(R.id.divider_long);
                dividerShort = itemView.findViewById(R.id.divider_short);
            }

            /**
             * Fills a project row the same way as a cartoon row. haveFinished equal to "Y" shows
             * the finished label; anything else shows the latest episode number. Divider choice
             * looks ahead at the next row.
             */
            private void bind(int position) {
                Data row = datas.get(position);
                final SearchMovie data = (SearchMovie) row.data;
                GlideUtil.setImage(SearchActivity.this, data.projectCoverUrl, iv, R.drawable.jnw_default_cover_home_dynamic, R.drawable.jnw_default_cover_home_dynamic);
                title.setText(data.projectName);
                name.setText(data.projectOwnerNick);
                if ("Y".equals(data.haveFinished)) {
                    amount.setText("已完结");
                } else {
                    amount.setText("更新至" + data.projectUpdateEpisode + "集");
                }
                if (datas.size() > position + 1) {
                    Data next = datas.get(position + 1);

                    if (next.data == null) {
                        dividerShort.setVisibility(View.GONE);
                        dividerLong.setVisibility(View.VISIBLE);
                    } else if (next.data instanceof SearchMovie) {
                        dividerLong.setVisibility(View.GONE);
                        dividerShort.setVisibility(View.VISIBLE);
                    }
                } else {
                    dividerShort.setVisibility(View.GONE);
                    dividerLong.setVisibility(View.VISIBLE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(SearchActivity.this, ProjectDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //退回到最初界面
                        intent.putExtra("type", "drama");
                        intent.putExtra("piId", data.piId);
                        startActivity(intent);
                    }
                });
            }
        }

        private class StripViewHolder extends RecyclerView.ViewHolder {
            public TextView title;

            public StripViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        private class FanItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv;
            private TextView title;
            private TextView name;
            private TextView amount;
            private View dividerLong;
            private View dividerShort;

            public FanItemViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.preview);
                title = (TextView) itemView.findViewById(R.id.tv_title);
                name = (TextView) itemView.findViewById(R.id.tv_content);
                amount = (TextView) itemView.findViewById(R.id.tv_play_amount);

            }

            /**
             * Fills a fan work row. An empty cover URL falls back to ImageUtil's default image, a
             * missing author leaves only the label, and updateState "1" reads as finished while
             * any other value reads as ongoing. A tap goes to clickitem.
             */
            public void bind(int position) {
                Data row = datas.get(position);
                final DoujinPage data = (DoujinPage) row.data;
                if (TextUtils.isEmpty(data.getCoverUrl()) ) {
                    ImageUtil.setDoujinImg(iv);
                } else {
                    Glide.with(SearchActivity.this).load(data.getCoverUrl()).into(iv);
                }
                title.setText(data.getFanName());
                if (!TextUtils.isEmpty(data.getAuthor()) ) {
                    name.setText("作者： " + data.getAuthor());
                } else {
                    name.setText("作者：");
                }
                if ("1".equals(data.getUpdateState())) {
                    amount.setText("已完结");
                }else{
                    amount.setText("连载中");
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        clickitem(v, data);
                    }
                });
            }
        }

    }

    /**
     * A work whose viewChapterCnt is exactly "1" is opened straight in the reader after fetching
     * its chapter. A null value or any other count opens the chapter list screen, keyed by fId.
     */
    private void clickitem(View v, DoujinPage data) {
        if (data.getViewChapterCnt() != null && data.getViewChapterCnt().equals("1")) {
            loadInfo(data.getfId(), data.getFcId(),data.getFanName(), v);
        } else {
            //到集数详情页面
            Intent intent = new Intent(this, DoujinNumActivity.class);
            intent.putExtra("fId", data.getfId());
            startActivity(intent);

        }
    }

    /**
     * Checks connectivity first, then disables the tapped view so repeated taps can't start more
     * requests while one is pending. Success re-enables the view after handling the response, and
     * failure does the same. On success with a non-empty item list, it opens ReadDoujinActivity
     * with the chapter data plus the fcId and name from the search row.
     */
    private void loadInfo(String fId, String fcId, String name, final View v) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            v.setEnabled(false);
            showOrHideLoading(true);
            new NetworkTask.Builder().direct(App.SERVER_URL + "fan/chapterinfo")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fId", fId)
                    .addParam("fcId", fcId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String s) {
                            // Loading is hidden before parsing, so it goes away whatever the
                            // response holds.
                            showOrHideLoading(false);
                            ReadDoujinResponse r = fromJson(s, ReadDoujinResponse.class);
                            if (r.isSuccess()) {
                                if (r.mData.fanChapterItemInfoList != null && r.mData.fanChapterItemInfoList.size() > 0) {
                                    Intent intent = new Intent(SearchActivity.this, ReadDoujinActivity.class);
                                    // putExtra needs a Serializable here, and the cast relies on
                                    // the list object at runtime implementing it.
                                    intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
                                    intent.putExtra("itemNo", r.mData.itemNo);
                                    intent.putExtra("commentCnt", r.mData.commentCnt);
                                    intent.putExtra("havePraise", r.mData.havePraise);
                                    intent.putExtra("haveStep", r.mData.haveStep);
                                    intent.putExtra("fcId", fcId);
                                    intent.putExtra("name",name);
                                    intent.putExtra("fId", fId);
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
                                    startActivity(intent);
                                } else {
                                    toast("该作品无可阅读内容哦");
                                }
                            } else
                                toast(r.msg());
                            v.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            v.setEnabled(true);
                            showOrHideLoading(false);
                        }
                    }).build().execute();
        }
    }

    /**
     * A history row shows its keyword. A tap copies the keyword into the box and clicks the right
     * button, the same search path a tag tap takes.
     */
    private class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }

        public void bind(final SearchHistory data) {
            tv.setText(data.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mBinding.et.setText(data.name);
                    mBinding.et.setSelection(data.name.length());
                    mBinding.btnRight.performClick();
                }
            });
        }
    }

    /**
     * Lists filterDatas, which filterHistory refills before each time it sets this adapter. Rows
     * are inflated with the inflater captured in onCreate.
     */
    private class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryViewHolder> {

        @Override
        public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mLayoutInflater.inflate(R.layout.item_search_history, parent, false);
            return new SearchHistoryViewHolder(item);
        }

        @Override
        public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
            holder.bind(filterDatas.get(position));
        }

        @Override
        public int getItemCount() {
            return filterDatas.size();
        }
    }

}
