/*
 * Shows another user's photo album as a three-column grid that loads page by page from the server.
 * The fragment owns datas, shares it with AlbumAdapter and acts as the adapter's
 * DynamicLoadListener. When the adapter lays out its footer, onLoadMore calls userPhotos, which
 * requests page pageNow of getuserphotolist, appends the parsed UserPhoto items and tells the
 * adapter through updateState whether another page may exist. Every failure path turns loading
 * off. The grid itself is exposed to the scrolling container through getScrollableView.
 */
package com.ixtetor.jnwtv.personal;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.fragment.BaseFragment;
import com.ixtetor.jnwtv.bean.UserPhoto;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumFragment extends BaseFragment implements DynamicLoadListener, ScrollableHelper.ScrollableContainer {
    private RecyclerView mRecyclerView;
    private AlbumAdapter mAlbumAdapter;

    private GridLayoutManager mGridLayoutManager;

    private static final String ARG_ACCOUNT = "applyAccount";

    private String mApplyAccount;

    private static final String TAG = AlbumFragment.class.getSimpleName();
    //获取相册数据
    private ArrayList<UserPhoto> datas;

    private int pageNow = 1;

    /**
     * The account is stored in the arguments Bundle so onCreate can read it; Android keeps
     * fragment arguments when it recreates the fragment.
     */
    public static AlbumFragment newInstance(String applyAccount) {
        AlbumFragment f = new AlbumFragment();

        Bundle b = new Bundle();
        b.putString(ARG_ACCOUNT, applyAccount);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments getArguments() returns null and
        // this line throws.
        mApplyAccount = getArguments().getString(ARG_ACCOUNT);
        // Created once per fragment instance and then passed by reference to the adapter, which
        // reads it directly.
        datas = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler, null);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Lets the footer span the whole row; example: with 7 photos the count is 8, so position 7
        // takes 3 columns and positions 0 to 6 take 1 each.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == mAlbumAdapter.getItemCount() - 1 ? mGridLayoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // The adapter is assigned here, before the first layout calls getSpanSize, which reads
        // mAlbumAdapter. The first page is requested only when this adapter lays out its footer.
        mRecyclerView.setAdapter(mAlbumAdapter = new AlbumAdapter(getActivity(), datas, this));
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onLoadMore() {
        userPhotos();
    }

    public void userPhotos() {
        String url = App.SERVER_URL + "user/getuserphotolist";
        new NetworkTask.Builder().
                direct(url).
                addParam("applyAccount", App.getUserInfo().getAccount()).
                addParam("token", App.getUserInfo().getToken()).
                addParam("oprAccount", mApplyAccount).
                addParam("pageNow", pageNow + "").
                listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.d(TAG, "response=" + result);

                            JSONObject jsonObject = new JSONObject(result);
                            String resultCode = jsonObject.optString("Result");
                            String desc = jsonObject.optString("Desc");

                            // Any Result other than "0" turns load-more off without showing a
                            // message.
                            if ("0".equals(resultCode)) {
                                // A missing Data object makes this null, so the next line throws
                                // and the catch block turns loading off.
                                JSONObject Data = jsonObject.optJSONObject("Data");
                                int pageSize = Integer.parseInt(Data.optString("pageSize"));
                                int currentSize = Integer.parseInt(Data.optString("currentSize"));

                                Log.d(TAG, "pageSize=" + pageSize);
                                Log.d(TAG, "currentSize=" + currentSize);

                                JSONArray userPhotoList = Data.optJSONArray("userPhotoList");
                                Gson gson = new Gson();
                                // A missing userPhotoList also ends in the catch block, because
                                // toString is called on a null array.
                                ArrayList<UserPhoto> tem = gson.fromJson(userPhotoList.toString(), new TypeToken<ArrayList<UserPhoto>>() {
                                }.getType());

                                datas.addAll(tem);

                                // Example: pageSize 12 and currentSize 12 moves pageNow from 1 to
                                // 2 and keeps loading on; currentSize 5 turns it off and the
                                // footer shows no-more, or the empty layout if there are no
                                // photos.
                                if (pageSize == currentSize) {
                                    pageNow++;
                                    mAlbumAdapter.updateState(true);
                                } else {
                                    mAlbumAdapter.updateState(false);
                                }
                            } else {
                                mAlbumAdapter.updateState(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Turning loading off here also stops retries, since the footer
                            // requests again only after updateState(true).
                            mAlbumAdapter.updateState(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        // Transport failures end paging the same way as parse failures.
                        mAlbumAdapter.updateState(false);
                    }
                }).build().execute();
    }

}
