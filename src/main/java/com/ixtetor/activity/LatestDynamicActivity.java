/*
 * Shows a paged list of project cards whose ids arrive in the launching intent under
 * "allDynamicIds". The adapter always keeps one extra footer row. When that row's view type is
 * asked for while loading is enabled, it starts a request for the next batch of up to six ids, and
 * those ids are removed from the shared ids list. Network results come back through update or
 * disableLoadMore, which change the adapter's state and post a notify message through a Handler.
 * Tapping a card's cover opens the project details, either directly or through a viewing-choice
 * dialog.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.bean.QueryboutiqueResponse;
import com.ixtetor.bean.Queryboutiquelist;
import com.ixtetor.databinding.ItemLatestDynamicBinding;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.WayOfWatchingDialog;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class LatestDynamicActivity extends BaseActivity {

    /**
     * Items loaded so far; it only grows by appending in update, so rows already shown never
     * change position.
     */
    private List<Queryboutiquelist> datas = new ArrayList<>();
    /**
     * Ids not yet requested; getMoreIds takes them off the front, so the size of this list decides
     * whether another page remains.
     */
    private List<String> ids = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_dynamic);
        initToolbar("所有剧集");
        // The launching intent must carry this list, because addAll throws if the extra is absent
        // and null is returned.
        ids.addAll(getIntent().getStringArrayListExtra("allDynamicIds"));
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new Adapter());
    }

    /**
     * Rows are datas.size() item rows plus one footer, and the footer's type depends on the
     * loading state.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int MSG_CODE_INSERT_RANGE = 1001;
        private static final int MSG_CODE_ITEM_CHANGED = 1002;
        private static final int VIEW_TYPE_ITEM        = 1;
        private static final int VIEW_TYPE_LOADING     = 2;
        private static final int VIEW_TYPE_EMPTY       = 3;
        private static final int VIEW_TYPE_NOMORE      = 4;
        /**
         * Loading stays enabled until a response or an empty ids list turns it off; isLoading
         * stops a second request while one is still outstanding.
         */
        private boolean isLoadMoreEnabled = true;
        private boolean isLoading = false;
        /**
         * The notify calls are posted to this Handler rather than made directly, so a change
         * triggered from inside getItemViewType is never announced during the layout pass that
         * caused it.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case MSG_CODE_INSERT_RANGE:
                        // arg1 is the first new position and arg2 is the count of new rows; the
                        // footer after them is rebound into its new type.
                        notifyItemRangeInserted(msg.arg1, msg.arg2);
                        notifyItemChanged(msg.arg1 + msg.arg2);
                        break;

                    case MSG_CODE_ITEM_CHANGED:
                        // arg1 is the footer's position, so only the footer is rebound into its
                        // new type.
                        notifyItemChanged(msg.arg1);
                        break;
                }
            }
        };
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View itemView;
            switch(viewType) {
                case VIEW_TYPE_ITEM:
                    ItemLatestDynamicBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_latest_dynamic, parent, false);
                    holder = new ItemViewHolder(binding);
                    break;

                case VIEW_TYPE_LOADING:
                    itemView = getLayoutInflater().inflate(R.layout.layout_loading_more, parent, false);
                    holder = new ViewHolder(itemView);
                    break;

                case VIEW_TYPE_NOMORE:
                    // The no-more footer is a bare empty View, so nothing visible follows the last
                    // item.
                    holder = new ViewHolder(new View(parent.getContext()));
                    break;

                case VIEW_TYPE_EMPTY:
                    itemView = getLayoutInflater().inflate(R.layout.layout_empty_view, parent, false);
                    holder = new ViewHolder(itemView);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only item rows bind data; footer rows hold no per-position state.
            if(holder instanceof ItemViewHolder) {
                ((ItemViewHolder)holder).bind(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // There is always one footer row, even with no data; for example, 0 items gives 1 row,
            // which is the footer.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type;
            // Asking for the footer's type is what triggers paging, and the isLoading check keeps
            // repeated layout queries from firing duplicate requests.
            if(position == getItemCount() - 1) {
                if(isLoadMoreEnabled) {
                    type = VIEW_TYPE_LOADING;
                    if(!isLoading) {
                        loadMore();
                    }
                } else {
                    // Once loading is disabled, a footer at position 0 means nothing was loaded,
                    // so the empty view is shown; otherwise the blank no-more footer is used.
                    type = position == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NOMORE;
                }
            } else {
                type = VIEW_TYPE_ITEM;
            }
            return type;
        }

        /**
         * isLoading is set first so that getItemViewType won't re-enter. With no ids left, paging
         * ends at once and the footer becomes the empty or no-more row.
         */
        private void loadMore() {
            isLoading = true;
            if(ids.size() > 0) {
                listDynamicByIds();
            } else {
                disableLoadMore();
            }
        }

        /**
         * Example: with 6 items and a delta of 6, start is 6 and length is 6, the new rows 6 to
         * 11, and the footer moves to 12. The flag passed in is ids.size() > 0, evaluated after
         * the batch was already removed.
         */
        public void update(List<Queryboutiquelist> delta, boolean isLoadMoreEnabled) {
            isLoading = false;
            this.isLoadMoreEnabled = isLoadMoreEnabled;
            int start = datas.size();
            int length = delta.size();
            datas.addAll(delta);
            handler.sendMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));
        }

        /**
         * The footer's position equals datas.size(), so only that row is refreshed.
         */
        public void disableLoadMore() {
            isLoading = false;
            isLoadMoreEnabled = false;
            handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, datas.size(), 0));
        }
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemLatestDynamicBinding binding;
        private Queryboutiquelist data;

        public ItemViewHolder(ItemLatestDynamicBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final Queryboutiquelist data) {
            this.data = data;
            GlideUtil.setImage(LatestDynamicActivity.this, data.projectCoverUrl, binding.img, R.drawable.jnw_default_cover_home_dynamic);
            binding.title.setText(String.format("[%s] %s", data.projectName, data.projectDesc));
            binding.author.setText(String.format("剧主：%s", data.projectOwnerNick));
            binding.logCount.setText(data.projectLogNums);
            binding.commentCount.setText(data.projectCommentNums);
            binding.playCount.setText(CompanyUtil.Companynum(data.projectPlayNums));
            // The banner is shown only when haveLiveCartoon is exactly "Y"; any other value,
            // including null, hides it.
            binding.splante.setVisibility("Y".equals(data.haveLiveCartoon) ? View.VISIBLE : View.GONE);
            binding.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the stored flag from AppContext is true, the prepared details intent is
                    // handed to WayOfWatchingDialog along with the project fields instead of being
                    // started here.
                    if(AppContext.getWayOfWatchingRememberState(App.context)) {
                        Intent intent = new Intent(LatestDynamicActivity.this, ProjectDetailsActivity.class);
                        intent.putExtra("piId", data.piId);
                        WayOfWatchingDialog dialog = new WayOfWatchingDialog(LatestDynamicActivity.this, true, intent,
                                data.projectName, data.downloadLinkAndroid, data.projectDesc, data.projectAuthor,
                                data.projectDescOriginal, data.projectOriginalUrl, data.piId, data.haveLiveCartoon);
                        dialog.show();

                    } else {
                        Intent intent = new Intent(LatestDynamicActivity.this, ProjectDetailsActivity.class);
                        intent.putExtra("piId", data.piId);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * getMoreIds removes the batch from ids while the request is being built, so in the callbacks
     * ids.size() counts only the ids never requested. A failure, a non-success reply or a parse
     * exception all end paging.
     */
    private void listDynamicByIds() {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL+"project/getmoreproject")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("projectIdList", getMoreIds(ids, 6))
                .listen(new INetworkListener() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            QueryboutiqueResponse r = fromJson(response, QueryboutiqueResponse.class);
                            if(r.isSuccess()) {
                                // The new cards are appended, and loading stays enabled only if
                                // ids remain for another batch.
                                mAdapter.update(r.data, ids.size() > 0);
                            } else {
                                mAdapter.disableLoadMore();
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                            mAdapter.disableLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mAdapter.disableLoadMore();
                    }
                })
                .build()
                .execute();
    }

    // Takes up to num ids off the front of the list and joins them with commas.
    private String getMoreIds(List<String> ids, int num) {
        String str = "";
        int count = 0;
        // Removing the ids is what moves paging forward. For example, [a, b, c] with num 6 gives
        // "a,b,c" and leaves the list empty; an empty list gives an empty string.
        while(ids.size() > 0 && count < num) {
            if(count != 0) str += ",";
            str += ids.remove(0);
            count++;
        }
        return str;
    }
}
