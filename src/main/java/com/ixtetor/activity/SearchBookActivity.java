/*
 * Runs a novel search screen. The text in the edit field is sent to the server's novel/search
 * endpoint when Enter is released or the right-hand button is tapped, and each novel in the reply
 * is appended to datas and shown in the recycler. Every new search clears datas first, so results
 * from an earlier query are replaced, not merged. Search shows the dialog held in loginDialog
 * before the request and dismisses it on every reply path. The adapter has one row more than
 * datas, and tapping a result opens NovelDetailActivity with that novel's niId.
 */
package com.ixtetor.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.NovelSearch;
import com.ixtetor.bean.Response.NovelSearchResponse;
import com.ixtetor.databinding.ActivitySearchbookBinding;
import com.ixtetor.databinding.ItemSerachBookBinding;
import com.ixtetor.dialog.GeetestLoginDialog;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;

import java.util.ArrayList;

public class SearchBookActivity extends BaseActivity implements View.OnClickListener {
    private ActivitySearchbookBinding mBinding;
    private Adapter mAdapter;
    private GeetestLoginDialog loginDialog;
    /**
     * Decides whether the footer row shows the loading view or the no-more view, and whether
     * scrolling to the end asks for another request.
     */
    private boolean mIsLoadMoreEnabled = false;
    /**
     * Set before a scroll-triggered request so later scroll events cannot start a second one while
     * it runs; the success branch of the reply clears it.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Backs the adapter: positions 0 to size-1 are result rows, and getItemCount adds one more row
     * after them.
     */
    private ArrayList<NovelSearch> datas = new ArrayList<>();
    /**
     * Records whether the latest reply held a successful search result.
     */
    private boolean mIsSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout, and setOnClick gives this activity to the layout as
        // its click handler, which is how btn_right reaches onClick below.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_searchbook);
        mBinding.setOnClick(this);
        initData();
    }

    private void initData() {
        // The toolbar's navigation icon behaves like the system Back key.
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the real handling runs.
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        mAdapter = new Adapter();
        loginDialog = new GeetestLoginDialog(this);
        // The scroll listener below casts the layout manager to LinearLayoutManager, so this must
        // stay a LinearLayoutManager.
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only fully visible rows count, so the footer must be entirely on screen before
                // paging starts.
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                // Pages only on a downward scroll, with paging on and no load in flight, when the
                // last fully visible row is the footer. For example, with 10 results the count is
                // 11 and the footer is row 10.
                if (dy > 0 &&
                        mIsLoadMoreEnabled &&
                        lastVisibleItem == totalItemCount - 1 &&
                        !mIsLoadingMore) {
                    mIsLoadingMore = true;
                    Search();
                }
            }

            // Overridden only to call super; it adds no behaviour.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mBinding.et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter produces both a down and an up event; reacting only to ACTION_UP runs one
                // search per press.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // An empty query shows a prompt and returns false, so the key event is not
                    // consumed.
                    if (mBinding.et.getText().length() <= 0) {
                        toast("请输入搜索内容");
                        return false;
                    }
                    // Clearing before Search makes the reply's rows start at position 0. The
                    // setAdapter call afterwards attaches the adapter on the first search and
                    // forces a full rebind, so old rows disappear at once instead of when the
                    // reply arrives.
                    datas.clear();
                    Search();
                    mBinding.recycler.setAdapter(mAdapter);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only btn_right is handled; clicks from any other view bound to this listener fall
        // through the switch.
        switch (view.getId()) {

            case R.id.btn_right:
                // Uses the same guard and sequence as the Enter handler: empty text only shows a
                // prompt; otherwise datas is cleared, the search is sent and the adapter is
                // reattached.
                if (mBinding.et.getText().length() <= 0) {
                    toast("请输入搜索内容");
                    break;
                }
                datas.clear();
                Search();
                mBinding.recycler.setAdapter(mAdapter);
                break;

        }
    }

    /**
     * Sends one request for the current edit-field text. With no network it only shows a toast, so
     * no dialog appears and datas is untouched.
     */
    private void Search() {
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
        } else {
            loginDialog.show();
            // GrowingIO tracking of the shown dialog
            boolean tracked = false;
            // Tests the dialog's type against Dialog, Toast, TimePickerDialog and PopupMenu in
            // turn. The tracked flag stops the chain after the first match, so at most one report
            // is made.
            if (VdsAgent.isRightClass("com/ixtetor/dialog/GeetestLoginDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) loginDialog);
                tracked = true;
            }
            if (!tracked
                    && VdsAgent.isRightClass("com/ixtetor/dialog/GeetestLoginDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) loginDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/GeetestLoginDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) loginDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/GeetestLoginDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) loginDialog);
            }
            // The title, token and account are read when the request is built, so later edits to
            // the field do not change a request already sent.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "novel/search")
                    .addParam("title", mBinding.et.getText().toString())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account", App.getUserInfo().getAccount())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // A parse failure, or any exception thrown while reading r and its
                                // data, lands in the catch below, which still dismisses the
                                // dialog.
                                NovelSearchResponse r = fromJson(response, NovelSearchResponse.class);
                                if (r.isSuccess()) {
                                    mIsSuccess = true;
                                    loginDialog.dismiss();
                                    mIsLoadingMore = false;
                                    // Appends instead of replacing; both callers clear datas
                                    // before a fresh query.
                                    datas.addAll(r.data.novelList);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // When the server refuses the request, its message is shown
                                    // and datas stays as it was.
                                    toast(r.msg());
                                    loginDialog.dismiss();
                                    mIsSuccess = false;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                loginDialog.dismiss();
                                mIsSuccess = false;
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Transport failures leave datas unchanged and only close the dialog.
                            e.printStackTrace();
                            loginDialog.dismiss();
                            mIsSuccess = false;
                        }
                    })
                    .build()
                    .execute();

        }
    }

    /**
     * Shows datas plus one extra row: an empty-state view when there are no results, otherwise a
     * footer after the last result.
     */
    private class Adapter extends RecyclerView.Adapter {
        /**
         * The values only need to be distinct; RecyclerView uses them to choose which holders can
         * be reused for a row.
         */
        private static final int VIEW_TYPE_ITEM = 4;
        private static final int VIEW_TYPE_NOMORE = 3;
        private static final int VIEW_TYPE_EMPTY = 1;
        private static final int VIEW_TYPE_LOADING = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every type that getItemViewType returns has a case below, so the null starting value
            // is always replaced.
            RecyclerView.ViewHolder viewHolder = null;
            View view;
            ImageView iv;
            TextView tv;
            ItemSerachBookBinding binding;
            switch (viewType) {
                case VIEW_TYPE_EMPTY:
                    // The empty row reuses a shared empty layout and fills in this screen's own
                    // image and text.
                    view = getLayoutInflater().inflate(R.layout.layout_empty_view, parent, false);
                    iv = (ImageView) view.findViewById(R.id.img);
                    tv = (TextView) view.findViewById(R.id.description);
                    iv.setImageResource(R.drawable.nowork);
                    tv.setText("暂无结果");
                    viewHolder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_LOADING:
                    viewHolder = new ViewHolder(getLayoutInflater().inflate(R.layout.layout_loading_more, parent, false));
                    break;
                case VIEW_TYPE_NOMORE:
                    viewHolder = new ViewHolder(getLayoutInflater().inflate(R.layout.layout_no_more, parent, false));
                    break;
                case VIEW_TYPE_ITEM:
                    binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_serach_book, parent, false);
                    viewHolder = new ItemViewHolder(binding);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only result rows carry data; the empty and footer holders are static views and need
            // no binding.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(datas.get(position), (ItemViewHolder) holder);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With no results, the single row at position 0 is the empty view. With 3 results,
            // positions 0 to 2 are items, and position 3 is the loading view if mIsLoadMoreEnabled
            // is set or the no-more view if it is not.
            if (datas.size() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                if (position == getItemCount() - 1) {
                    return mIsLoadMoreEnabled ? VIEW_TYPE_LOADING : VIEW_TYPE_NOMORE;
                } else {
                    return VIEW_TYPE_ITEM;
                }
            }
        }

    }

    /**
     * Keeps the binding of one result row so bind can fill it without repeated view lookups.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemSerachBookBinding binding;

        public ItemViewHolder(ItemSerachBookBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final NovelSearch novelSearch, ItemViewHolder holder) {
            // Glide loads the cover into the row's image view asynchronously, tied to this
            // activity's lifecycle.
            Glide.with(SearchBookActivity.this).load(novelSearch.novelCoverImg).into(binding.itemOriginalIvbook);
            binding.itemOriginalTvdesc.setText(novelSearch.novelDesc);
            binding.itemOriginalTvtitle.setText(novelSearch.novelName);
            binding.itemOriginalTvtag.setText(novelSearch.novelType);
            // An updateState of exactly "1" shows the serialising label; any other value shows the
            // completed label.
            binding.itemOriginalTvstate.setText(novelSearch.updateState.equals("1") ? "连载中" : "已完结");
            // A new listener is set on every bind, so a recycled row always opens the novel it
            // currently shows.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(SearchBookActivity.this, NovelDetailActivity.class);
                    intent.putExtra("niId",novelSearch.niId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Bare holder for the empty, loading and no-more rows, which have no per-item data.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
