/*
 * Shows a grid of novel covers related to a given novel and opens NovelDetailActivity for a tapped
 * cover. onCreate reads the novel id ("niid") and a flag ("tv") from the Intent, picks the message
 * text by that flag, attaches the inner Adapter to the grid and then calls listData. listData
 * posts token, account and niId to novel/related. On success it appends the returned novels to the
 * data list the adapter reads and refreshes the grid. The id is read under "niid" but forwarded to
 * the detail screen under "niId".
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Response.GuseeLikeResponse;
import com.ixtetor.bean.Response.NovelList;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;

import java.util.ArrayList;
import java.util.List;

public class GuessNovelAcyivity extends BaseActivity {

    private GridView mGridView;
    private int mNiId;
    private TextView mTvDesc;

    private List<NovelList> data = new ArrayList<>();
    private Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_novel);
        // A missing niid defaults to 0, which is still sent to the server.
        mNiId = getIntent().getIntExtra("niid", 0);
        // tv defaults to 1. A value of 1 selects the "nothing more to unlock" message, and any
        // other value the "already the last page" message.
        int tv = getIntent().getIntExtra("tv", 1);
        initToolbar("猜你喜欢");
        data.clear();
        mGridView = (GridView) findViewById(R.id.gv);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        if (tv == 1){
            mTvDesc.setText("没有可解锁的内容了");
        }else {
            mTvDesc.setText("天啦噜~已经是最后一页了~");
        }
        mAdapter = new Adapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(GuessNovelAcyivity.this, NovelDetailActivity.class);
                // position indexes data directly, which matches the grid because getCount and
                // getItem read the same list.
                intent.putExtra("niId", data.get(position).niId);
                startActivity(intent);
            }
        });
        listData();
    }

    private void listData(){
        new NetworkTask.Builder()
                .direct(App.SERVER_URL +"novel/related")
                .addParam("token", App.getUserInfo().token)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("niId", mNiId + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        GuseeLikeResponse r = GsonUtils.fromJson(response, GuseeLikeResponse.class);
                        // Only a successful reply changes the list. Novels are appended rather
                        // than replacing earlier entries. A failed or unsuccessful reply leaves
                        // the grid empty, and the user sees no message.
                        if (r.isSuccess()){
                            data.addAll(r.data.novelList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * Reads the activity's data list directly, so appending to that list and calling
     * notifyDataSetChanged is all it takes to update the grid. Item ids are simply positions.
     */
    private class Adapter extends BaseAdapter{

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item view with a null parent and ignores convertView. Only
            // the cover image is filled in, loaded by Glide from novelCoverImg.
            View view = LayoutInflater.from(GuessNovelAcyivity.this).inflate(R.layout.item_guess_likenovel,null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_ima);
            Glide.with(GuessNovelAcyivity.this).load(data.get(position).novelCoverImg).into(iv);
            return view;
        }
    }
}
