/*
 * Shows a paged grid of album photos for the account passed in the "applyAccount" extra and lets
 * the user open any of them in a full-screen pager. The activity hands itself to AlbumsAdapter as
 * the DynamicLoadListener, so onLoadMore is the only path into getUserPhoto, and each successful
 * call appends one page to datas. The datas list and the pageNow counter are shared between the
 * adapter, the pull-to-refresh handler and the network callback. Pull-to-refresh empties that list
 * and rewinds to page 1. It then leaves the next fetch to the adapter's load-more request.
 */
package com.ixtetor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.AlbumsAdapter;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.UserPhoto;
import com.ixtetor.jnwtv.common.AcdseeActivity;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自己和用户的相册
 */
public class AlbumsActivity extends BaseActivity implements DynamicLoadListener, OnRefreshListener {
    public static final String TAG = AlbumsActivity.class.getSimpleName();

    private TextView title;
    private RecyclerView recyclerView;

    private AlbumsAdapter adapter;
    private SwipeRefreshExpandLayout swipeRefreshExpandLayout;

    /**
     * Handed to the adapter at construction and only ever cleared or appended in place, never
     * reassigned, so the activity and the adapter always work on the same list.
     */
    private ArrayList<UserPhoto> datas = new ArrayList<>();
    /**
     * One-based page number sent as "pageNow". It advances only after a full page arrives, and
     * onRefresh resets it to 1.
     */
    private int pageNow = 1;
    private String applyAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        initToolbar("相册");
        applyAccount = getIntent().getStringExtra("applyAccount");
        initView();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshExpandLayout = (SwipeRefreshExpandLayout) findViewById(R.id.swipelayout);
    }

    private void initData() {
        // Four columns per row, matching the span of 4 returned below for the last position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last adapter position takes the whole row. For example, with an item count
                // of 9, positions 0–7 fill two rows of four and position 8 sits alone at full
                // width. The adapter must be assigned before the first layout pass, or this lookup
                // would dereference a null adapter.
                if (position == adapter.getItemCount() - 1) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new AlbumsAdapter(this, datas, this);
        recyclerView.setAdapter(adapter);


        // Pull-down refresh is turned on here and the layout's own load-more is turned off, so
        // paging is driven through the adapter's DynamicLoadListener callback instead.
        swipeRefreshExpandLayout.setLoadMoreEnabled(false);
        swipeRefreshExpandLayout.setRefreshEnabled(true);
        swipeRefreshExpandLayout.setOnRefreshListener(this);
        adapter.setOnItemClickLitener(new AlbumsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                List<String> photos = new ArrayList<>();
                List<String> thumbs = new ArrayList<>();
                // The photo list and the thumbnail list are both filled from getImgQiniukey, so
                // each pager entry uses the same key for both. The clicked position is then used
                // as the starting index into these lists.
                for (UserPhoto photo : datas) {
                    photos.add(photo.getImgQiniukey());
                    thumbs.add(photo.getImgQiniukey());
                }
                AcdseeActivity.startImagePagerActivity(AlbumsActivity.this, photos, thumbs, position);
            }
        });

    }


    @Override
    public void onRefresh() {
        // Clears the shared list in place and rewinds to page 1 without making a request itself.
        // The next page is fetched only when onLoadMore fires.
        datas.clear();
        pageNow = 1;
        adapter.updateState(true);
    }

    @Override
    public void onLoadMore() {
        Log.d(TAG, "onLoadMore()");
        getUserPhoto();
    }


    private void getUserPhoto() {
        String url = App.SERVER_URL + "user/getuserphotolist";
        new NetworkTask.Builder()
                .direct(url)
                .addParam("pageNow", pageNow + "")
                .addParam("applyAccount", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("oprAccount", applyAccount)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The refresh spinner is stopped before the body is parsed, so it also
                            // stops when the response turns out to be an error.
                            swipeRefreshExpandLayout.setRefreshing(false);
                            Log.d(TAG, "response=" + response);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            // A "Result" of "0" means success. Any other value, a parse exception
                            // or a transport failure all end in updateState(false).
                            if ("0".equals(result)) {
                                JSONObject data = json.optJSONObject("Data");
                                int pageSize = Integer.parseInt(data.optString("pageSize"));
                                int currentSize = Integer.parseInt(data.optString("currentSize"));
                                JSONArray array = data.optJSONArray("userPhotoList");
                                ArrayList<UserPhoto> tem = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<UserPhoto>>() {
                                }.getType());
                                datas.addAll(tem);
                                // A full page suggests more may follow. With a pageSize of 20 and
                                // a currentSize of 20, pageNow moves to 2 and updateState(true) is
                                // called. With a currentSize of 7, pageNow stays put and
                                // updateState(false) is called.
                                if (pageSize == currentSize) {
                                    pageNow++;
                                    adapter.updateState(true);
                                } else {
                                    adapter.updateState(false);
                                }
                            } else {
                                adapter.updateState(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.updateState(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        swipeRefreshExpandLayout.setRefreshing(false);
                        adapter.updateState(false);
                    }
                })
                .build()
                .execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mobResume here and mobPause in onPause are called in step with the lifecycle, with TAG
        // naming this screen.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
