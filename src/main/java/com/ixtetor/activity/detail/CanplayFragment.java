package com.ixtetor.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.ProjectCommNums;
import com.ixtetor.model.AlbumInfo;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.video.MediaPlayerActivity;

import org.json.JSONObject;

/**
 * The page of a playable ("P") episode on the project's episode pager: its title and description
 * from movie/getmoviedetail, and a play button that opens the video with the album the reply
 * carries.
 */
@Instrumented
public class CanplayFragment extends Fragment implements View.OnClickListener {
    private ProjectCommNums CommNumsInfo;
    private AlbumInfo albumInfo;
    private TextView mName;
    private TextView introduce;

    public static CanplayFragment newInstance(Bundle bundle) {
        CanplayFragment fragment = new CanplayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommNumsInfo = (ProjectCommNums) getArguments().getSerializable("CommNumsInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_canplay, container, false);
        mName = (TextView) view.findViewById(R.id.m_name);
        introduce = (TextView) view.findViewById(R.id.introduce);
        view.findViewById(R.id.iv_play).setOnClickListener(this);
        getMovieDetail();
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (albumInfo == null) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }
        Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
        intent.putExtra("albumInfo", albumInfo);
        intent.putExtra("title", mName.getText().toString());
        intent.putExtra("description", introduce.getText().toString());
        intent.putExtra("webpageUrl", albumInfo.getShare_url());
        intent.putExtra("thumbImageUrl", albumInfo.getCover_url());
        intent.putExtra("isGuided", albumInfo.getIsGuided());
        intent.putExtra("guideVideoUrl", albumInfo.getGuideVideoUrl());
        startActivity(intent);
    }

    private void getMovieDetail() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "movie/getmoviedetail")
                .addParam("piId", CommNumsInfo.getPiId())
                .addParam("mId", CommNumsInfo.getmId())
                .addParam("episodeNo", CommNumsInfo.getEpisodeNo())
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if ("0".equals(json.optString("Result"))) {
                                JSONObject detail = json.optJSONObject("Data");
                                mName.setText(detail.optString("title"));
                                introduce.setText(detail.optString("movieDesc"));
                                JSONObject album = detail.optJSONObject("albumInfo");
                                if (album != null) {
                                    albumInfo = JsonUtil.Json2T(album.toString(), AlbumInfo.class);
                                }
                            } else {
                                ToastUtil.show(json.optString("Desc"));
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
}
