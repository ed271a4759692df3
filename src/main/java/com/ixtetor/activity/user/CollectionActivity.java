/*
 * Shows the user's favourites in a pull-to-refresh list. GetFavroiteList posts the account, token
 * and an MD5 signature, then parses the "Data" array into AlbumList items. The items are appended
 * to mlist, which is the same list the CollectionAdapter displays. A frame animation plays in a
 * placeholder until the first response arrives. An empty successful result turns the placeholder
 * into an empty-state message, and pulling to refresh clears the list and fetches again.
 */
package com.ixtetor.activity.user;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.CollectionAdapter;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.model.AlbumList;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;
import com.ixtetor.view.refresh.PullToRefreshBase;
import com.ixtetor.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionActivity extends BaseActivity {

    private static final String TAG = CollectionActivity.class.getSimpleName();
    private CollectionAdapter adapter;
    private PullToRefreshListView listview;
    /**
     * The adapter is built with this list, and setData later passes the same list, so clear and
     * addAll here change what the adapter shows.
     */
    private List<AlbumList> mlist = new ArrayList<AlbumList>();
    private LinearLayout collectionll;
    private ImageView magIv;
    private TextView magTv;

    /**
     * Taken from the placeholder ImageView's drawable, so that drawable must be an
     * AnimationDrawable for the cast in initView to succeed.
     */
    private AnimationDrawable rorateAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initToolbar("收藏");
        // Must run before GetFavroiteList, because its listener uses collectionll, magIv, magTv
        // and rorateAnimation.
        initView();
        GetFavroiteList();
        initData();
    }

    private void initView() {
        listview = (PullToRefreshListView) findViewById(R.id.new_list);
        collectionll = (LinearLayout) findViewById(R.id.collection_ll);
        magIv = (ImageView) findViewById(R.id.defaultc);
        magTv = (TextView) findViewById(R.id.content);

        rorateAnimation = (AnimationDrawable) magIv.getDrawable();

        rorateAnimation.start();
    }

    private void initData() {

        listview.setPullToRefreshEnabled(true);
        listview.getRefreshableView().setDivider(null);
        listview.getRefreshableView().setDividerHeight(0);
        adapter = new CollectionAdapter(this, mlist);
        listview.getRefreshableView().setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clearing first makes a refresh replace the old items instead of adding
                // duplicates; the list stays empty until a response is parsed.
                mlist.clear();
                adapter.notifyDataSetChanged();
                GetFavroiteList();
            }
        });
    }

    public void GetFavroiteList() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "GetFavroiteList")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + App.getUserInfo().getToken() + "SIGN_SALT_PLACEHOLDER"))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Hidden and stopped on any successful response, before parsing, so the
                        // loading animation ends even if parsing later throws.
                        collectionll.setVisibility(View.GONE);
                        rorateAnimation.stop();
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            // optJSONArray returns null when "Data" is missing or not an array,
                            // which leaves datas null.
                            JSONArray data = json.optJSONArray("Data");

                            ArrayList<AlbumList> datas = data == null ? null : GsonUtils.instance().fromJson(data.toString(), new TypeToken<ArrayList<AlbumList>>() {
                            }.getType());
                            if (datas != null) {
                                // Items are appended before the result code is checked, so they
                                // are added even when Result is not "0".
                                mlist.addAll(datas);
                            }
                            if ("0".equals(result)) {
                                // For example, Result "0" with Data [] gives size 0, so the
                                // placeholder shows the defaultcollection image and the
                                // empty-favourites text.
                                if (datas==null||datas.size()==0){
                                    collectionll.setVisibility(View.VISIBLE);
                                    magIv.setImageResource(R.drawable.defaultcollection);
                                    magTv.setText("哎呀,连个收藏都没有");
                                }else{
                                    collectionll.setVisibility(View.GONE);
                                }
                            } else {
                                // Any result other than "0" shows the server's Desc after
                                // unicode2String.
                                toast(Util.unicode2String(desc));
                            }
                            adapter.setData(mlist);
                            adapter.notifyDataSetChanged();
                            // Ends the pull indicator; the catch block below also ends it if
                            // an exception is thrown above.
                            listview.onRefreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                            }
                        }

                    @Override
                    public void onFailure(Exception e) {
                         // Logs the exception, hides the placeholder, stops its animation and
                         // ends the refresh indicator.
                         e.printStackTrace();
                         collectionll.setVisibility(View.GONE);
                         rorateAnimation.stop();
                         listview.onRefreshComplete();
                    }

    }).    build().

            execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes the class's simple name as the tag; onPause makes the matching mobPause call.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
