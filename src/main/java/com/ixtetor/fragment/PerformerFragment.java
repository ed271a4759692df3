package com.ixtetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.PerformerAdapter;
import com.ixtetor.bean.Querycast;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.jnwtv.bean.ProjectIntroduce;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The project's actor tab: the crew list of project/getprojectinfo, each actor opening their
 * profile, with a follow toggle (AddUserAttention / RemoveAttention).
 */
public class PerformerFragment extends Fragment implements PerformerAdapter.onItemClicklitener {
    private String piId;
    private ArrayList<Querycast> datas = new ArrayList<>();
    private PerformerAdapter adapter;

    public static PerformerFragment newInstance(String piId) {
        PerformerFragment fragment = new PerformerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("piId", piId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        piId = getArguments().getString("piId");
        View view = inflater.inflate(R.layout.fragment_performer, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PerformerAdapter(getActivity(), datas);
        adapter.setOnItemClickLitener(this);
        recyclerView.setAdapter(adapter);
        getCrew();
        return view;
    }

    private void getCrew() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "project/getprojectinfo")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("piId", piId)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("mnId", "0")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if ("0".equals(json.optString("Result"))) {
                                ProjectIntroduce introduce = new Gson().fromJson(json.optJSONObject("Data").toString(), ProjectIntroduce.class);
                                datas.clear();
                                if (introduce.projectCrewList != null) {
                                    datas.addAll(introduce.projectCrewList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(Util.unicode2String(json.optString("Desc")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtil.show(App.context.getString(R.string.network_error));
                    }
                }).build().execute();
    }

    @Override
    public void onItemClick(Querycast data, int position) {
        UserInfoActivity.startSelf(getActivity(), data.getActorAccount());
    }

    @Override
    public void onItemImageClick(final Querycast data, final int position) {
        if ("2".equals(App.getUserInfo().getWay())) {
            TouristsDialog.start(getActivity());
            return;
        }
        final boolean attention = "Y".equalsIgnoreCase(data.getIsAttention());
        String account = data.getActorAccount();
        new NetworkTask.Builder().direct(App.SERVER_URL + (attention ? "RemoveAttention" : "AddUserAttention"))
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("account_attention", account)
                .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + account + App.getUserInfo().getToken() + "YOUR_SIGN_KEY"))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if ("0".equals(json.optString("Result"))) {
                                data.setIsAttention(attention ? "N" : "Y");
                                adapter.notifyItemChanged(position);
                                ToastUtil.show(attention ? "成功取消关注" : "关注成功");
                            } else {
                                ToastUtil.show(Util.unicode2String(json.optString("Desc")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtil.show(App.context.getString(R.string.network_error));
                    }
                }).build().execute();
    }
}
