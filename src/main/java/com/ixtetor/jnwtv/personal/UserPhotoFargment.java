/*
 * Shows one account's photos in a three-column grid, where the flat list phtotList mixes
 * full-width "tab" header rows, an optional "addPhoto" cell and photo entries. Each onLoadMore
 * call fetches page pageNow from user/allphotos, and setDataInfo hands the results to addDataIn,
 * which adds headers as it appends. Taps on a photo open a full-screen viewer, and that viewer
 * depends on whether the shown account belongs to the signed-in user. A DeletePhotoEvent from
 * EventBus removes a photo and its empty headers, and a RESULT_OK for REQUEST_CODE_RELEASE reloads
 * from page one.
 */
package com.ixtetor.jnwtv.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.UserPhotoMaxActivity;
import com.ixtetor.adapter.UserPhotoAdapter;
import com.ixtetor.bean.Response.UserInfoPhotoResponse;
import com.ixtetor.bean.UserPhotoList;
import com.ixtetor.events.DeletePhotoEvent;
import com.ixtetor.fragment.BaseFragment;
import com.ixtetor.jnwtv.common.AcdseeActivity;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.model.AddPhotoModel;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import de.greenrobot.event.EventBus;
import com.ixtetor.videoModel.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserPhotoFargment extends BaseFragment implements DynamicLoadListener, ScrollableHelper.ScrollableContainer {
    private RecyclerView mRecyclerView;
    private UserPhotoAdapter mUserPhotoAdapter;
    /**
     * Backing list shared with the adapter, which reads it for display. It is only ever appended,
     * pruned or cleared here.
     */
    private List<UserPhotoList> phtotList = new ArrayList<>();
    /**
     * Reused on each owner tap: it is cleared, then refilled with only the photo entries before
     * the viewer opens.
     */
    List<UserPhotoList> imgUrl = new ArrayList<>();
    /**
     * Filled together with thumbs so index k in both lists refers to the same photo; they are only
     * used when a non-owner views the photos.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> thumbs = new ArrayList<>();
    private final static int REQUEST_CODE_RELEASE = 12;
    /**
     * Set in onCreateView, so the view must exist before any page is merged; addDataIn compares
     * years against it as strings.
     */
    private int mCurrentYear;
    private String applyAccount;
    /**
     * Next page to request, starting at 1. It only advances after a full page arrives, and
     * onRefersh resets it.
     */
    private int pageNow = 1;

    /**
     * Use this factory, because onCreate reads the account from the arguments Bundle; a fragment
     * created without it fails there.
     */
    public static UserPhotoFargment newInstance(String applyAccount) {
        UserPhotoFargment fargment = new UserPhotoFargment();
        Bundle bundle = new Bundle();
        bundle.putString("applyAccount", applyAccount);
        fargment.setArguments(bundle);
        return fargment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyAccount = getArguments().getString("applyAccount");
    }

    /**
     * Expects a value shaped like "yyyy-MM-dd HH:mm" and returns the month digits as text; a value
     * without a dash throws ArrayIndexOutOfBoundsException.
     */
    private String getMonth(String time) {
        return time.split(" ")[0].split("-")[1];
    }

    /**
     * Same parsing as getMonth, but returns the leading year part as a string.
     */
    private String getYear(String time) {
        String[] split = time.split(" ");
        String[] times = split[0].split("-");
        return times[0];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler, null);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        mCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUserPhotoAdapter = new UserPhotoAdapter(getContext(), phtotList, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // photo items take one column, headers span the full row
                return mUserPhotoAdapter.getItemViewType(position) == 2 ? 1 : 3;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mUserPhotoAdapter);
        // The add cell does not pick a photo itself; it only broadcasts an AddPhotoModel for some
        // other EventBus subscriber to handle.
        mUserPhotoAdapter.setmOnClickListener(view -> {
            EventBus.getDefault().post(new AddPhotoModel());
        });
        mUserPhotoAdapter.setOnPhotoClickListen((info, position) -> {
            // The owner viewer receives the UserPhotoList objects themselves plus the account,
            // while the other viewer gets only URL strings.
            if (applyAccount != null && applyAccount.equals(App.getUserInfo().account)) {
                imgUrl.clear();
                // Converts a grid position into an index among photos only by subtracting each
                // non-photo row before it. For [tab, addPhoto, p1, p2, tab, p3], tapping position
                // 5 skips three such rows, so p3 has index 2.
                int imgPosition = position;
                for (int i = 0; i < phtotList.size(); i++) {
                    if (!phtotList.get(i).getType().equals("tab") && !phtotList.get(i).getType().equals("addPhoto")) {
                        imgUrl.add(phtotList.get(i));
                    } else {
                        if (i < position) {
                            imgPosition--;
                        }
                    }
                }
                UserPhotoMaxActivity.startUserPhotoMaxActivity(getActivity(), imgUrl, applyAccount, imgPosition);
            } else {
                // Same index conversion as above, but the viewer is given parallel lists of full
                // and thumbnail URLs.
                imgList.clear();
                thumbs.clear();
                int imgPosition = position;
                for (int i = 0; i < phtotList.size(); i++) {
                    if (!phtotList.get(i).getType().equals("tab") && !phtotList.get(i).getType().equals("addPhoto")) {
                        imgList.add(phtotList.get(i).getImgUrl());
                        thumbs.add(phtotList.get(i).getThumbImgUrl());
                    } else {
                        if (i < position) {
                            imgPosition--;
                        }
                    }
                }
                AcdseeActivity.startImagePagerActivity(getActivity(), imgList, thumbs, imgPosition);
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Each call requests the current pageNow; the listener merges the result or tells the
        // adapter to stop loading.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/allphotos")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("oprAccount", applyAccount)
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        UserInfoPhotoResponse r = fromJson(response, UserInfoPhotoResponse.class);
                        if (r.isSuccess()) {
                            UserInfoPhotoResponse.Data data = r.mData;
                            setDataInfo(data);
                        } else {
                            // A reply marked unsuccessful is treated like the end of data: loading
                            // stops and the server message is shown.
                            mUserPhotoAdapter.updateState(false);
                            toast(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        // Network errors only stop the loading state; pageNow stays the same, so a
                        // later call asks for the same page again.
                        mUserPhotoAdapter.updateState(false);
                    }
                })
                .build().execute();
    }

    private void setDataInfo(UserInfoPhotoResponse.Data data) {
        // Only page one is merged as a fresh start, which adds the first header and the owner's
        // add cell.
        if (pageNow == 1) {
            addDataIn(data.getPhotoList(), true);
        } else {
            addDataIn(data.getPhotoList(), false);
        }
        // A page that is exactly full may have more after it, so the next request moves on a page;
        // a short page ends paging.
        if (data.getPageSize() == data.getCurrentSize()) {
            pageNow++;
            mUserPhotoAdapter.updateState(true);
        } else {
            mUserPhotoAdapter.updateState(false);
        }
    }

    private void addDataIn(List<UserPhotoList> photoData, boolean isOne) {
        if (isOne){
            // An owner with no photos still sees a header dated now and the add cell, so there is
            // a way to upload the first photo.
            if (photoData == null || photoData.size() == 0) {
                    if (!TextUtils.isEmpty(applyAccount) && applyAccount.equals(App.getUserInfo().account)) {
                        UserPhotoList userPhotoList = new UserPhotoList();
                        userPhotoList.setCreateDate(Utils.getCurrentTime());
                        userPhotoList.setType("tab");
                        phtotList.add(userPhotoList);
                        UserPhotoList addPhotoList = new UserPhotoList();
                        addPhotoList.setType("addPhoto");
                        phtotList.add(addPhotoList);
                    }
                }
        }
        if (photoData == null) {
            return;
        }
        for (int i = 0; i < photoData.size(); i++) {
            // Photos are expected newest first in the same date format; year and month are kept as
            // strings and compared as text.
            String[] split = photoData.get(i).getCreateDate().split(" ");
            String[] times = split[0].split("-");
            String month = times[1];
            String year = times[0];
            // The first photo of a page has no earlier photo in the batch, so on later pages it is
            // compared with the last entry already in phtotList.
            if (i == 0) {
                if (isOne) {
                    UserPhotoList userPhotoList = new UserPhotoList();
                    userPhotoList.setCreateDate(photoData.get(0).getCreateDate());
                    userPhotoList.setType("tab");
                    phtotList.add(userPhotoList);
                    if (!TextUtils.isEmpty(applyAccount) && applyAccount.equals(App.getUserInfo().account)) {
                        UserPhotoList addPhotoList = new UserPhotoList();
                        addPhotoList.setType("addPhoto");
                        phtotList.add(addPhotoList);
                    }
                    phtotList.add(photoData.get(0));
                } else {
                    if (year.equals(getYear(phtotList.get(phtotList.size() - 1).getCreateDate()))) {
                        // Within the same year, a new month gets a header only for the current
                        // year or the year before it; older years are grouped by year alone.
                        if (!month.equals(getMonth(phtotList.get(phtotList.size() - 1).getCreateDate()))
                                && (year.equals(String.valueOf(mCurrentYear)) || year.equals(String.valueOf(mCurrentYear - 1)))) {
                            UserPhotoList userPhotoList = new UserPhotoList();
                            userPhotoList.setCreateDate(photoData.get(i).getCreateDate());
                            userPhotoList.setType("tab");
                            phtotList.add(userPhotoList);
                        }
                        phtotList.add(photoData.get(i));
                    } else {
                        UserPhotoList userPhotoList = new UserPhotoList();
                        userPhotoList.setCreateDate(photoData.get(i).getCreateDate());
                        userPhotoList.setType("tab");
                        phtotList.add(userPhotoList);
                        phtotList.add(photoData.get(i));
                    }
                }
            } else {
                // If the current year is Y, photos dated Y or Y-1 get a header whenever the month
                // or year changes from the photo before them.
                if (year.equals(String.valueOf(mCurrentYear)) || year.equals(String.valueOf(mCurrentYear - 1))) {
                    if (year.equals(getYear(photoData.get(i - 1).getCreateDate()))) {
                        if (!month.equals(getMonth(photoData.get(i - 1).getCreateDate()))) {
                            UserPhotoList userPhotoList = new UserPhotoList();
                            userPhotoList.setCreateDate(photoData.get(i).getCreateDate());
                            userPhotoList.setType("tab");
                            phtotList.add(userPhotoList);
                        }
                    } else {
                        UserPhotoList userPhotoList = new UserPhotoList();
                        userPhotoList.setCreateDate(photoData.get(i).getCreateDate());
                        userPhotoList.setType("tab");
                        phtotList.add(userPhotoList);
                    }
                    phtotList.add(photoData.get(i));
                } else {
                    // Photos older than Y-1 get a new header only when the year changes, so one
                    // header covers a whole older year.
                    if (!year.equals(getYear(photoData.get(i - 1).getCreateDate()))) {
                        UserPhotoList userPhotoList = new UserPhotoList();
                        userPhotoList.setCreateDate(photoData.get(i).getCreateDate());
                        userPhotoList.setType("tab");
                        phtotList.add(userPhotoList);
                    }
                    phtotList.add(photoData.get(i));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CODE_RELEASE reloads; other codes and canceled
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RELEASE:
                    onRefersh();
                    break;
            }
        }
    }

    //重新请求数据
    private void onRefersh() {
        // Clearing before the reset makes the next merge behave like a first page, with a new
        // leading header and add cell.
        phtotList.clear();
        pageNow = 1;
        onLoadMore();
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Subscribed while attached so onEventMainThread receives deletions, and unsubscribed in
        // onDetach so the detached fragment stops receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each posted DeletePhotoEvent. The photo is matched
     * by image id, and only entries typed "item" are compared.
     */
    public void onEventMainThread(DeletePhotoEvent event) {
        for (int i = 0; i < phtotList.size(); i++) {
            if ("item".equals(phtotList.get(i).getType()) && event.getPhoto().getImgId().equals(phtotList.get(i).getImgId())) {
                phtotList.remove(i);
            }
        }
        // Once the photo is gone, a header that is followed directly by another header has nothing
        // under it, so the first of the pair is removed.
        for (int i = 0; i < phtotList.size() - 1; i++) {
            if ("tab".equals(phtotList.get(i).getType()) && "tab".equals(phtotList.get(i + 1).getType())) {
                phtotList.remove(i);
            }
        }
        // A header left at the end has no photos after it, so it is dropped.
        if (!phtotList.isEmpty() && "tab".equals(phtotList.get(phtotList.size() - 1).getType())) {
            phtotList.remove(phtotList.size() - 1);
        }
        // If only one header remains, the whole list is emptied so no lone title is shown.
        if (phtotList.size() == 1 && "tab".equals(phtotList.get(0).getType())) {
            phtotList.clear();
        }
        // The list was changed in place in several steps, so the whole adapter is refreshed once
        // at the end.
        mUserPhotoAdapter.notifyDataSetChanged();
    }
}
