/*
 * Shows the user's own fan work as a header card and, below it, a paged and searchable list of
 * templates fetched from the server, with actions to create, open, delete and edit. onCreate binds
 * the views, registers for bus events and issues the first initData request. initData fills datas,
 * and on the first page, while no work is held, it also fills mFanInfo, which assemble renders
 * into the card. More pages load when a touch ends with the scroll view at its bottom; isLoading
 * and isLoadEable guard this, and loadComplete resets them. A request sequence number drops stale
 * responses, and deletions or bus events clear mFanInfo and pageNow so the card and the list
 * reload together.
 */
package com.ixtetor.activity.doujin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.task.PhoneBindActivity;
import com.ixtetor.bean.DoujinResponse.DeleteFanInfoResponse;
import com.ixtetor.bean.DoujinResponse.FanInfoDesc;
import com.ixtetor.bean.DoujinResponse.FanInfos;
import com.ixtetor.bean.DoujinResponse.FanModelInfos;
import com.ixtetor.bean.DoujinResponse.FanModelitemResponse;
import com.ixtetor.bean.Response.CreatDoujinResponse;
import com.ixtetor.boson.ui.create.activity.CallForPagesActivity;
import com.ixtetor.dialog.DeleteafanDialog;
import com.ixtetor.events.DeleteFanChapterEvent;
import com.ixtetor.events.DoujinStateEvent;
import com.ixtetor.events.FanInfoRefreshEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.ToastUtil;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.MyListview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements TextWatcher so that clearing the search box brings back the unfiltered list.
 */
public class SelfCreatedActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_click)
    TextView tvClick;
    @Bind(R.id.tv_text_num)
    TextView tvTextNum;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.ll_production)
    LinearLayout llProduction;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.lv)
    MyListview lv;
    @Bind(R.id.tv_tag1)
    TextView tvTag1;
    @Bind(R.id.tv_tag2)
    TextView tvTag2;
    @Bind(R.id.tv_tag3)
    TextView tvTag3;
    @Bind(R.id.tv_other_fan)
    TextView mTvOtherFan;
    /**
     * Backing list shared by reference with LvAdapter. A first-page load clears it; later pages
     * append to it.
     */
    private List<FanModelInfos> datas = new ArrayList<>();
    public boolean isLoading = false;
    private LvAdapter mLvAdapter;
    /**
     * Next page to request, starting at 1. It advances only after a full page arrives.
     */
    private int pageNow = 1;
    /**
     * Search term sent with every list request; empty means unfiltered.
     */
    private String modelName = "";
    /**
     * Incremented for each list request so that callbacks can tell whether they still belong to
     * the latest one.
     */
    private int requestSeq;
    private LayoutInflater inflater;
    private View loadmoreView;
    /**
     * Whether the last response suggested more pages; only loadComplete sets it.
     */
    private boolean isLoadEable;
    private View mEmptyView;
    @Bind(R.id.scroll_layout)
    ScrollView mScrollLayout;
    /**
     * The work shown in the header card. While it is null, the next first-page response fills it.
     */
    private FanInfoDesc mFanInfo;
    /**
     * The user's work count as reported by the server. Each successful delete lowers it by one
     * before it is passed to assemble.
     */
    private int mFanCnt;
    private View mInflate;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    @Bind(R.id.sdv_call_for_papers)
    SimpleDraweeView mSdvCallForPapers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_created);
        setStatusBar();
        // Must run before initView, which uses the bound fields. Because bind runs first, the
        // click listener that initView puts on llProduction replaces the one bind attached.
        ButterKnife.bind(this);
        // Registering before the first request means events raised by other screens reach this
        // activity from the start.
        EventBus.getDefault().register(this);
        initToolbar("自创作品");
        initView();
        initData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. Network callbacks still in flight check btnSearch for
        // null and stop.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        // The footer and empty view are inflated without a parent. The empty view is attached
        // later, next to the list.
        loadmoreView = inflater.inflate(R.layout.layout_loading_more_novel, null);
        mEmptyView = inflater.inflate(R.layout.layout_empty_view, null);
        loadmoreView.setVisibility(View.VISIBLE);
        // The list sits inside this ScrollView, so paging is triggered from touches on the scroll
        // view rather than from list scrolling.
        mScrollLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // On release, the view is at its bottom when scroll offset plus visible
                        // height equals the content height. For example, with content 2000, height
                        // 800 and scrollY 1200 the next page loads; with scrollY 1199 it does not.
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        int scrollViewMeasuredHeight = mScrollLayout.getChildAt(0).getMeasuredHeight();
                        // reached the bottom of the scroll content: load the next page
                        if ((scrollY + height) == scrollViewMeasuredHeight) {
                            // isLoading blocks a second request while one is pending, and
                            // isLoadEable stops requests after a short page.
                            if (!isLoading && isLoadEable) {
                                if (isLoadEable) {
                                    isLoading = true;
                                    loadmoreView.setVisibility(View.VISIBLE);
                                    initData(false);
                                } else {
                                    mInflate = inflater.inflate(R.layout.layout_no_more, null);
                                    lv.addFooterView(mInflate);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling still works.
                return false;
            }
        });
        // Added as a footer that cannot be selected. loadComplete removes it after each response.
        lv.addFooterView(loadmoreView, null, false);
        mLvAdapter = new LvAdapter(this, datas);
        lv.setAdapter(mLvAdapter);

        ((ViewGroup) lv.getParent()).addView(mEmptyView);
        // mEmptyView is first added to the list's parent because setEmptyView only switches
        // visibility and does not attach the view.
        lv.setEmptyView(mEmptyView);
        etSearch.addTextChangedListener(this);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed. A blank term shows a prompt; any other term restarts from
                // page 1 with that term, replaces the list and hides the keyboard.
                String trim = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    toast("请输入搜索内容");
                } else {
                    pageNow = 1;
                    modelName = trim;
                    initData(true);
                    hideSoftInput(etSearch);
                }
            }
        });
        llProduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until the card has data. Short works (essay length "2") open the
                // short editor by fId. Any other work has its card fields copied into a FanInfos
                // for the detail screen, with isSec set.
                if (mFanInfo != null) {
                    if ("2".equals(mFanInfo.getEssayLength())) {
                        Intent shortIntent = new Intent(SelfCreatedActivity.this, ShortEditDoujinActivity.class);
                        shortIntent.putExtra("fId", mFanInfo.fId);
                        startActivity(shortIntent);
                    } else {

                        Intent intent = new Intent(SelfCreatedActivity.this, DoujinDetailActivity.class);
                        FanInfos fanInfos = new FanInfos();
                        fanInfos.fanName = mFanInfo.fanName;
                        fanInfos.coverImgUrl = mFanInfo.coverUrl;
                        fanInfos.fanDesc = mFanInfo.fanDesc;
                        fanInfos.coverUrl = mFanInfo.coverUrl;
                        fanInfos.fId = mFanInfo.fId;
                        fanInfos.readingAmt = mFanInfo.readingAmt;
                        fanInfos.wordCnt = mFanInfo.wordCnt;
                        fanInfos.itemCnt = mFanInfo.itemCnt;
                        fanInfos.totalEpisode = mFanInfo.totalEpisode;
                        fanInfos.updateState = mFanInfo.updateState;
                        fanInfos.fanTags = mFanInfo.fanTags;
                        intent.putExtra("fanInfos", fanInfos);
                        intent.putExtra("isSec", true);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @OnClick({R.id.tv_delete, R.id.ll_add, R.id.sdv_call_for_papers, R.id.ll_production})
    public void onViewClicked(View view) {
        // Only ll_add, tv_delete and sdv_call_for_papers are handled here. Taps on ll_production
        // reach the listener set in initView instead.
        switch (view.getId()) {
            case R.id.ll_add:
                // Creating a work needs a bound mobile number; without one, the user is sent to
                // phone binding.
                if (TextUtils.isEmpty(App.getUserInfo().getMobile())) {
                    ToastUtil.show("你还没有绑定手机");
                    startActivity(new Intent(SelfCreatedActivity.this, PhoneBindActivity.class));
                } else {
                    Intent intent = new Intent(this, EditDoujinDetailActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_delete:
                // A work that reports "N" for deletability is refused with a toast. Otherwise a
                // confirm dialog calls deleteItem when the user confirms.
                if (mFanInfo != null && "N".equals(mFanInfo.getIsAbleDelete())) {
                    Toast.makeText(this, "征文活动已结束，不能删除内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                DeleteafanDialog deleteafanDialog = new DeleteafanDialog(SelfCreatedActivity.this, false);
                deleteafanDialog.show();
                deleteafanDialog.setDelListener(new DeleteafanDialog.DelListener() {
                    @Override
                    public void delItem() {
                        deleteItem(mFanInfo);
                    }
                });
                break;
            case R.id.sdv_call_for_papers:
                startActivity(new Intent(this, CallForPagesActivity.class));
                break;
        }
    }

    private void deleteItem(FanInfoDesc fanInfos) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        }

        // needFanInfo "Y" is sent so that the reply can carry a work to show in the card after the
        // delete.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/del")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", fanInfos.fId)
                .addParam("needFanInfo", "Y")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String json) {
                        DeleteFanInfoResponse deleteFanInfoResponse = fromJson(json, DeleteFanInfoResponse.class);
                        // On success, a returned fanInfoVO replaces the card and the count drops
                        // by one, e.g. 3 becomes 2 and the link shows 2. With no work returned,
                        // the card is hidden. The template list is not reloaded.
                        if (deleteFanInfoResponse.isSuccess()) {
                            if (deleteFanInfoResponse.mData.fanInfoVO != null) {
                                mFanInfo = deleteFanInfoResponse.mData.fanInfoVO;
                                llProduction.setVisibility(View.VISIBLE);
                                mFanCnt = mFanCnt - 1;
                                assemble(mFanCnt);
                            } else {
                                llProduction.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        toast("删除失败");
                    }
                }).build().execute();
    }

    /**
     * isFirst true replaces datas and false appends to it. When offline, a paging call also resets
     * isLoading and hides the footer, so a later bottom touch can try again.
     */
    private void initData(final boolean isFirst) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            if (!isFirst) {
                isLoading = false;
                loadmoreView.setVisibility(View.GONE);
            }
            return;
        }
        // The search button stays disabled while a request is pending, and only the callback of
        // the latest request enables it again.
        btnSearch.setEnabled(false);
        // seq records this request's number. A callback whose seq no longer equals requestSeq
        // belongs to a superseded request and is ignored: typing a term and then clearing it sends
        // two requests, and only the second may touch the list.
        final int seq = ++requestSeq;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/searchmodel")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("modelName", modelName)
                .addParam("pageNow", String.valueOf(pageNow))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String json) {
                        // btnSearch is null once ButterKnife.unbind has run in onDestroy.
                        if (btnSearch == null || seq != requestSeq) {
                            return;
                        }
                        CreatDoujinResponse response = fromJson(json, CreatDoujinResponse.class);
                        btnSearch.setEnabled(true);
                        if (response.isSuccess()) {
                            if (response.mData.getFanEssayInImgUrl() != null) {
                                setImg(response.mData.getFanEssayInImgUrl());
                            }
                            // The card is filled only from a first-page response while mFanInfo is
                            // null, so later pages and searches leave it unchanged.
                            if (pageNow == 1 && mFanInfo == null) {
                                if (response.mData.fanInfo != null) {
                                    llProduction.setVisibility(View.VISIBLE);
                                    mFanInfo = response.mData.fanInfo;
                                    mFanCnt = response.mData.fanCnt;
                                    assemble(mFanCnt);
                                } else {
                                    llProduction.setVisibility(View.GONE);
                                }
                            }
                            if (isFirst) {
                                datas.clear();
                            }
                            datas.addAll(response.mData.fanModelInfos);
                            // A full page means more may exist. With pageSize 10, currentSize 10
                            // moves pageNow from 1 to 2 and keeps paging on; currentSize 7 turns
                            // paging off.
                            if (response.mData.currentSize >= response.mData.pageSize) {
                                pageNow++;
                                loadComplete(true);
                            } else {
                                loadComplete(false);
                            }

                        } else {
                            // A server-side failure keeps the previous isLoadEable, so paging can
                            // be tried again.
                            loadComplete(isLoadEable);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        if (btnSearch != null && seq == requestSeq) {
                            btnSearch.setEnabled(true);
                            loadComplete(isLoadEable);
                        }
                    }
                }).build().execute();
    }

    private void setImg(String fanEssayInImgUrl) {
        mSdvCallForPapers.setImageURI(Uri.parse(fanEssayInImgUrl));
    }

    /**
     * Every initData response ends here: it clears the loading state, removes the footer and makes
     * the adapter re-read datas.
     */
    public void loadComplete(boolean loadeable) {
        this.isLoadEable = loadeable;
        loadmoreView.setVisibility(View.GONE);
        isLoading = false;
        lv.removeFooterView(loadmoreView);
        mLvAdapter.notifyDataSetChanged();
    }

    /**
     * Renders mFanInfo into the header card. cnt drives the link to the user's other works.
     */
    private void assemble(int cnt) {
        if (mFanInfo != null) {
            llProduction.setVisibility(View.VISIBLE);
            // An empty cover URL gets ImageUtil's default image; otherwise Glide loads the URL.
            if (TextUtils.isEmpty(mFanInfo.coverUrl)) {
                ImageUtil.setDoujinImg(ivCover);
            } else {
                Glide.with(this).load(mFanInfo.coverUrl).into(ivCover);
            }
            tvTitle.setText(mFanInfo.fanName);
            tvClick.setText("点击" + mFanInfo.readingAmt);
            tvTextNum.setText(mFanInfo.wordCnt + "字/" + mFanInfo.itemCnt + "条");
            // Tags are joined by "&SPLIT;" and up to three are shown, one per TextView. For
            // example, "a&SPLIT;b" shows "a" and "b" and hides tvTag3, while four or more tags
            // hide all three.
            String[] split = mFanInfo.fanTags.split("&SPLIT;");
            if (split.length == 3) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag2.setVisibility(View.VISIBLE);
                tvTag3.setVisibility(View.VISIBLE);

                tvTag1.setText(split[0]);
                tvTag2.setText(split[1]);
                tvTag3.setText(split[2]);
            } else if (split.length == 2) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag2.setVisibility(View.VISIBLE);
                tvTag3.setVisibility(View.GONE);
                tvTag1.setText(split[0]);
                tvTag2.setText(split[1]);
            } else if (split.length == 1) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag2.setVisibility(View.GONE);
                tvTag3.setVisibility(View.GONE);
                tvTag1.setText(split[0]);
            } else {
                tvTag1.setVisibility(View.GONE);
                tvTag2.setVisibility(View.GONE);
                tvTag3.setVisibility(View.GONE);

            }
            tvNum.setText("共" + mFanInfo.totalEpisode + "话");
            if (mFanInfo != null) {
                // Short works show their published state from getHaveReadChapter ("Y" means
                // published). Other works show finished when updateState is "1" and ongoing
                // otherwise.
                if ("2".equals(mFanInfo.getEssayLength())) {
                    tvState.setText("Y".equals(mFanInfo.getHaveReadChapter()) ? "已发布" : "未发布");
                } else {
                    tvState.setText(mFanInfo.updateState.equals("1") ? "已完结" : "连载中");
                }
            }
            // The link appears only when cnt is above 1.
            if (cnt > 1) {
                String num = "我的其它" + cnt + "部作品>>";
                SpannableStringBuilder sb = new SpannableStringBuilder(num);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff859d"));

                // highlight the digits of the count, which start after the 4-char prefix
                int end = 5;
                // end is 4 plus the number of digits: cnt 5 gives 5, cnt 42 gives 6 and cnt 123
                // gives 7. For counts under 1000 the span therefore colours exactly the digits.
                if ((cnt / 100) != 0) {
                    end = 7;
                } else {
                    if ((cnt / 10) != 0) {
                        end = 6;
                    }
                }
                sb.setSpan(span, 4, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvOtherFan.setText(sb);
                mTvOtherFan.setVisibility(View.VISIBLE);
            } else {
                mTvOtherFan.setVisibility(View.GONE);
            }
            // The listener is set again on each assemble call and opens the list of the user's
            // works.
            mTvOtherFan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SelfCreatedActivity.this, MyDoujinActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            llProduction.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the shared datas list directly, so the notifyDataSetChanged call in loadComplete is
     * what publishes its changes.
     */
    private class LvAdapter extends BaseAdapter {
        private Context context;
        private List<FanModelInfos> list;
        private ImageView mIvHead;
        private TextView mTvCp;
        private TextView mTvDetail;

        public LvAdapter(Context context, List<FanModelInfos> fanModelInfos) {
            this.context = context;
            this.list = fanModelInfos;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused. The row views
            // sit in adapter fields only until initItemData reads them, so they must be assigned
            // first.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_self_creat, null);
            mIvHead = (ImageView) inflate.findViewById(R.id.iv_head);
            mTvCp = (TextView) inflate.findViewById(R.id.tv_cp);
            mTvDetail = (TextView) inflate.findViewById(R.id.tv_cp_detail);
            initItemData(position);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening a template needs a bound mobile number; without one, the user is
                    // sent to phone binding.
                    if (TextUtils.isEmpty(App.getUserInfo().getMobile())) {
                        ToastUtil.show("你还没有绑定手机");
                        startActivity(new Intent(SelfCreatedActivity.this, PhoneBindActivity.class));
                    } else {
                        intoEdit(position);
                    }

                }
            });
            return inflate;
        }

        private void initItemData(int position) {
            Glide.with(context).load(list.get(position).coverUrl).into(mIvHead);
            mTvCp.setText(list.get(position).modelName);
            mTvDetail.setText(list.get(position).modelDesc);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the box resets the list to the unfiltered first page and reloads it. Non-empty
        // text only marks the search button selected, and the search itself waits for a button
        // tap.
        String trim = editable.toString().trim();
        if (TextUtils.isEmpty(trim)) {
            modelName = "";
            pageNow = 1;
            initData(true);
            btnSearch.setSelected(false);
        } else {
            btnSearch.setSelected(true);
        }
    }

    /**
     * Empty. The binder calls it right after onViewClicked(View) on each tv_delete tap.
     */
    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
    }

    /**
     * Fetches the template's details by fmiId and opens the editor with them; failures are only
     * logged. position indexes datas both when the request is built and again inside the callback.
     */
    private void intoEdit(final int position) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/modeldetailinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fmiId", String.valueOf(datas.get(position).fmiId))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String json) {
                        FanModelitemResponse response = fromJson(json, FanModelitemResponse.class);
                        if (response.isSuccess()) {
                            Intent intent = new Intent(SelfCreatedActivity.this, EditDoujinDetailActivity.class);
                            intent.putExtra("modelInfo", (Serializable) response.mData.fanModelInfos);
                            intent.putExtra("fmiId", String.valueOf(datas.get(position).fmiId));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * EventBus delivers these handlers on the main thread because of their method names. Only the
     * state label changes, and only when the event's id matches the work shown.
     */
    public void onEventMainThread(DoujinStateEvent event) {
        if (mFanInfo != null && mFanInfo.fId.equals(event.id)) {
            mFanInfo.updateState = event.state;
            tvState.setText(mFanInfo.updateState.equals("1") ? "已完结" : "连载中");
        }
    }

    /**
     * Clearing mFanInfo lets the next first-page response refill the card, so the card and the
     * list reload together.
     */
    public void onEventMainThread(DeleteFanChapterEvent event) {
        mFanInfo = null;
        pageNow = 1;
        initData(true);
    }

    /**
     * Performs the same reset as for a deleted chapter, so a refreshed work reloads both the card
     * and the list.
     */
    public void onEventMainThread(FanInfoRefreshEvent event) {
        mFanInfo = null;
        pageNow = 1;
        initData(true);
    }
}
