/*
 * Shows a paged list of novel chapters for one chapter range, and opens or sells the chapter the
 * user taps. The adapter's footer row calls cartoonInfo, which fetches the next page of
 * chapterlist into datas. A tapped row, or the host's start button, asks chapterreading for that
 * chapter. A free or already permitted chapter is downloaded into the app's files dir, recorded
 * through LitePal and opened in ReadActivity, while a locked one shows a BookPopupWindow whose
 * choice goes to lockNovel. Unlock and charge results return as EventBus events, and mList holds
 * the last chapter response shared by the reading, unlock and download steps.
 */
package com.ixtetor.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.bean.ChargeNovelResult;
import com.ixtetor.bean.NovelCapter;
import com.ixtetor.bean.NovelChapterResponse;
import com.ixtetor.bean.NovelInfo;
import com.ixtetor.bean.Response.NovelLockResponse;
import com.ixtetor.booknovel.BookList;
import com.ixtetor.booknovel.ReadActivity;
import com.ixtetor.databinding.ItemNovelBinding;
import com.ixtetor.dialog.BookPopupWindow;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.PayForNovelEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.model.CommonViewHolder;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.VerticalImageSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

@SuppressWarnings("unchecked")
@Instrumented
public class NovelListFragment extends Fragment {
    private static final String TAG = NovelListFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Rows of every page loaded so far; cartoonInfo appends each new page and nothing here clears
     * it, so the adapter shows pages in the order they arrived.
     */
    private List<NovelInfo> datas = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    /**
     * Next page to request from chapterlist; it starts at 1 and only advances after a response
     * whose currentSize reaches pageSize.
     */
    private int pageNow = 1;
    private BaseActivity mActivity;
    private int id;
    private static final String NO = "N";
    private BookPopupWindow mBookPopupWindow;
    /**
     * Last chapter returned by chapterreading; lockNovel reads its niId and setNovelData downloads
     * its content, so both act on whichever chapter was fetched most recently.
     */
    private NovelCapter mList;
    /**
     * Larger of the two numbers in mParam2, sent to chapterlist as upperRange.
     */
    String upperRange;
    private String mNcid;
    /**
     * Chapter count last picked in the purchase window, kept so a successful charge can repeat the
     * same unlock request.
     */
    public int number;
    /**
     * Random id made in onCreate and attached to unlock and charge requests, so this instance can
     * tell its own charge results apart from others on the bus.
     */
    private String mUuid;

    /**
     * param2 must hold two integers joined by a dash, because onCreate splits and parses it;
     * param1 becomes the sortOrder of chapterlist and param3 is handed to ReadActivity.openBook.
     */
    public static NovelListFragment newInstance(String param1,
                                                String param2,
                                                String param3,
                                                String param4)
    {
        NovelListFragment fragment = new NovelListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host activity so background work and network callbacks can reach it later,
        // even when getActivity() has already gone null.
        mActivity = (BaseActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
           // Finds the range's upper end whichever order the numbers come in: "1-50" gives start 1
           // and end 50, so upperRange is "50", and "50-1" also gives "50". A value with no dash,
           // or with a part that is not a number, throws here and fails onCreate.
           String[] spilne=mParam2.split("-");
            int start=Integer.parseInt(spilne[0]);
            int end=Integer.parseInt(spilne[1]);
            if(start>end){
                upperRange=spilne[0];
            }else{
                upperRange=spilne[1];
            }
            Log.d(TAG,"upperRange="+upperRange);
        }

        // The host must be a NovelDetailActivity; any other activity makes this cast throw.
        final NovelDetailActivity activity= (NovelDetailActivity) getActivity();
        //开始阅读
        if (activity.mBinding!=null){
            activity.mBinding.btnStart. setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    String historyChapterNo=""+activity.mNovelIntroduce.ncId;
                    getNovel(historyChapterNo);
                }
            });
        }
        // A new id is made on each onCreate, so a recreated fragment no longer matches charge
        // results started by its previous instance.
        mUuid=UUID.randomUUID().toString();
    }

    /**
     * Registering here and unregistering in onDetach keeps the onEventMainThread handlers live
     * only while the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated RecyclerView is cached and returned again when the view is rebuilt, so the
        // list keeps its adapter and scroll state.
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_cartoon_list, container, false);
        }
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取传来的id
        id = getActivity().getIntent().getIntExtra("niId", 0);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter is created only here; later network callbacks call mAdapter.updateState, and
        // loading starts only when the adapter asks for its footer's view type.
        mRecyclerView.setAdapter(mAdapter = new Adapter());
    }

    private void loadMore() {
        cartoonInfo();
    }

    /**
     * Records which chapter the unlock is for before the window reports a choice, because
     * lockNovel sends mNcid and not a parameter.
     */
    private void setDialog(final BookPopupWindow bookPopupWindow, final String ncId) {
        mNcid=ncId;
        bookPopupWindow.getDialogView(new BookPopupWindow.getViewListener() {
            @Override
            public void getViewType(Button bt, int num) {
              // Stored before the request so the ChargeNovelResult handler can retry with the same
              // count after the user tops up.
              number=num;
              lockNovel(num);
            }

            @Override
            public void getIv(ImageView iv) {
                bookPopupWindow.dismiss();

            }
        });

    }
    /**
     * Sends the unlock for mNcid within the novel of the last fetched chapter. Result "0" closes
     * the window, broadcasts the unlocked chapter ids and updates the host's points and coupon.
     * Result "4009" opens ChargeActivity with the server's Data and this fragment's uuid, and any
     * other result shows the decoded Desc text.
     */
    private void lockNovel( int chapterNum) {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "novel/unlockchapter")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("niId", "" + mList.niId)
                .addParam("chapterNum", "" + chapterNum)
                .addParam("ncId", mNcid)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            NovelDetailActivity activity = (NovelDetailActivity) getActivity();
                            // The response is parsed twice: first as raw JSON to read Result, then
                            // with Gson into NovelLockResponse for the typed data fields.
                            if ("0".equals(result)) {//解锁成功
                                NovelLockResponse r = GsonUtils.fromJson(response, NovelLockResponse.class);
                                if(mBookPopupWindow!=null&&mBookPopupWindow.isShowing()){
                                    mBookPopupWindow.dismiss();
                                }
                                activity.toast("解锁啦！磕头咚咚");
                                // The event carries this fragment's uuid and the ids the server
                                // unlocked; onEventMainThread uses the ids to mark matching rows
                                // as readable.
                                EventBus.getDefault().post(new PayForNovelEvent(mUuid,r.data.unlockNcIdList));
                                activity.syncJpoint(r.data.jPoint);
                                AppContext.setCoupon(App.context, r.data.coupon);
                            } else if ("4009".equals(result)) {//充值
                                JSONObject data = json.optJSONObject("Data");
                                // The charge screen gets mUuid, so its ChargeNovelResult can be
                                // matched back to this fragment and trigger the retry in
                                // onEventMainThread.
                                ChargeActivity.start(getActivity(), data, mUuid);
                            } else {
                                activity.toast(Util.unicode2String(desc));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Does the same as a row click, but shows no loading view and does not check for a guest
     * account before offering the purchase window.
     */
    private  void getNovel(final String ncId){
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "novel/chapterreading")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("ncId",ncId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        NovelChapterResponse r = GsonUtils.fromJson(response, NovelChapterResponse.class);
                        if (r.isSuccess()) {
                            // Overwrites the shared chapter before branching, so the window,
                            // lockNovel and setNovelData all see this response.
                            mList = r.data;
                            // A chapter is treated as locked only when it is both not free and not
                            // readable; either flag not being "N" goes straight to downloading.
                            if (NO.equals(mList.isFree) && NO.equals(mList.readPermission)) {
                                mBookPopupWindow = new BookPopupWindow(getActivity(), mList, App.getUserInfo().getJpoint());
                                BookPopupWindow window1 = mBookPopupWindow;
                                // After the window is shown, VdsAgent is asked whether
                                // BookPopupWindow.show matches each of four types in turn, and the
                                // window is passed to the hook for the first type that matches.
                                window1.show();
                                boolean handled = false;
                                if (VdsAgent.isRightClass("com/ixtetor/dialog/BookPopupWindow", "show", "()V", "android/app/Dialog")) {
                                    VdsAgent.showDialog((Dialog) window1);
                                    handled = true;
                                }
                                if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/BookPopupWindow", "show", "()V", "android/widget/Toast")) {
                                    VdsAgent.showToast((Toast) (Object) window1);
                                    handled = true;
                                }
                                if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/BookPopupWindow", "show", "()V", "android/app/TimePickerDialog")) {
                                    VdsAgent.showDialog((TimePickerDialog) (Object) window1);
                                    handled = true;
                                }
                                if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/BookPopupWindow", "show", "()V", "android/widget/PopupMenu")) {
                                    VdsAgent.showPopupMenu((PopupMenu) (Object) window1);
                                }
                                // The choice listener is attached after the window is already on
                                // screen, using the chapter id this request was made for.
                                setDialog(mBookPopupWindow,ncId);
                            }else {
                                setNovelData();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();

    }
    /**
     * The download and database work runs on a new thread. Opening the reader and hiding the
     * loading view are posted back to the UI thread through the host kept in onCreate, as the
     * fragment may be detached by then; a detached fragment opens no reader.
     */
    private void setNovelData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BookList novelBook = getNovelBook(mList);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.showOrHideLoading(false);
                        if (novelBook == null) {
                            ToastUtil.show("打开章节出错,请稍后重试");
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        ReadActivity.openBook(novelBook, getActivity(), mList,mParam3,50);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns a BookList for the chapter, or null when the path leaves the files dir, the download
     * fails or any step throws. The file is named from the novel name followed by the title, so a
     * chapter already on disk is reused without contacting the server.
     */
    private BookList getNovelBook(NovelCapter data) {
        File filesDir = mActivity.getFilesDir();
        File file = new File(filesDir, data.novelName + data.title + ".txt");
        try {
            // The name comes from server data; a title such as "/../x" would resolve outside
            // filesDir, and such a chapter is refused before any file is written.
            if (!isInsideDir(filesDir, file)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (!file.exists()) {
            try {
                URL url = new URL(data.chapterContent);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setRequestProperty("Content-Type", "text/plain");
                int code = conn.getResponseCode();
                // Only a 200 reply whose content type starts with text/plain is saved. A missing
                // content type makes getContentType return null, which throws here and is handled
                // by the catch below.
                if (code == 200 && conn.getContentType().startsWith("text/plain")) {
                    InputStream inStream = conn.getInputStream();
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        // Copies the body in 1024-byte chunks until read returns -1. The finally
                        // block closes both streams and disconnects even when a write fails.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = inStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        if (fos != null) fos.close();
                        inStream.close();
                        conn.disconnect();
                    }
                } else {
                    conn.disconnect();
                    // Deleting here, and again in the catch, removes any partial file, so the
                    // exists check above never treats a broken download as cached.
                    file.delete();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
        }
        BookList bookList = new BookList();
        bookList.setBookname(data.novelName + data.title);
        bookList.setBookpath(mActivity.getFilesDir() + "/" + data.novelName + data.title + ".txt");
        boolean isSave = false;
        // Looks for an existing LitePal row with the same path and returns it, so opening a
        // chapter twice does not save a duplicate record.
        List<BookList> bookLists = DataSupport.findAll(BookList.class);
        for (BookList list : bookLists) {
            if (list.getBookpath().equals(bookList.getBookpath())) {
                return list;
            }
        }
        if (!isSave) {
            bookList.save();
        }
        return bookList;
    }

    /**
     * The separator is appended so a sibling folder whose name starts the same way is not mistaken
     * for being inside. For example, with "/data/files", a file under "/data/files2" fails because
     * the base is "/data/files/".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    //在文字末尾拼接图标
    private void assembleTextVithIcon(TextView tv, String text, int imgId) {
        String imgIndexFlag = "icon";
        // Scales the icon so its width becomes 13dp in pixels. At a density of 3, h is 39, and a
        // 26-pixel-wide image gives p = 1.5, producing a bitmap 39 pixels wide with its height
        // scaled by the same factor.
        Bitmap image = BitmapFactory.decodeResource(tv.getContext().getResources(), imgId);
        int h = DensityUtil.dip2px(tv.getContext(), 13);
        float p = h * 1.0f / image.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(p, p);
        Bitmap resizeBmp = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);

        // The placeholder word is appended only to give the image span characters to cover. For
        // text "Ch 1 " of length 5, the span runs from 5 to 9, so the icon replaces "icon" and the
        // title stays visible.
        String tempStr = text + imgIndexFlag;
        SpannableString s = new SpannableString(tempStr);
        BitmapDrawable drawable = new BitmapDrawable(resizeBmp);
        drawable.setBounds(0, 0, resizeBmp.getWidth(), resizeBmp.getHeight());
        s.setSpan(new VerticalImageSpan(drawable), text.length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(s);
    }

    /**
     * Requests page pageNow of the chapter list, clipped at upperRange and sorted by mParam1. It
     * appends any rows to datas and tells the adapter whether another page should be fetched;
     * every error path disables further loading, so the footer stops requesting.
     */
    private void cartoonInfo() {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "novel/chapterlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("niId", "" + id)
                .addParam("pageNow", "" + pageNow)
                .addParam("upperRange", upperRange)
                .addParam("sortOrder", mParam1)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(result)) {
                                JSONObject data = json.optJSONObject("Data");
                                List<NovelInfo> tem = (List<NovelInfo>) GsonUtils.instance().fromJson(data.optString("novelChapterList"), new TypeToken<List<NovelInfo>>() {
                                }.getType());
                                if (tem != null && tem.size() > 0) {
                                    datas.addAll(tem);
                                }
                                int pageSize = data.optInt("pageSize");
                                // A page is taken as full when currentSize reaches pageSize. With
                                // pageSize 20 and currentSize 20, pageNow moves to 2 and the
                                // footer stays a loader; with currentSize 7, the footer turns into
                                // the end row.
                                int currentPage = data.optInt("currentSize");
                                if (currentPage >= pageSize) {
                                    pageNow++;
                                    mAdapter.updateState(true);
                                } else {
                                    mAdapter.updateState(false);
                                }

                            } else if ("1111".equals(result)) {
                                ToastUtil.show("项目信息不存在");
                            } else if ("4101".equals(result)) {
                                ToastUtil.show("项目漫画不存在");
                            } else {
                                ToastUtil.show(Util.unicode2String(desc));
                            }
                            // Any non-zero result, including the two named codes, also turns off
                            // load-more, so a failed page is not requested again by the footer.
                            if (!"0".equals(result)) {
                                mAdapter.updateState(false);
                            }
                        } catch (Exception e) {
                            mAdapter.updateState(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mAdapter.updateState(false);
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();

    }
    /**
     * Marks every loaded row whose ncId equals one of the unlocked ids as readable, then redraws
     * so bind shows the green icon for it. It acts on each PayForNovelEvent posted, whatever uuid
     * it carries.
     */
    public void onEventMainThread(PayForNovelEvent event) {
        for(int i=0;i<event.data.size();i++){
            for(int j=0;j<datas.size();j++){
                if(datas.get(j).getNcId().equals(""+ String.valueOf(event.data.get(i)))){
                    datas.get(j).setReadPermission("Y");
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    public void onEventMainThread(ChargeNovelResult data) {
        // Only a charge started from this instance, matched by mUuid, repeats the unlock, and only
        // when the charge reports success.
        if (mUuid.equals(data.uuid)) {
            if(data.success){
                lockNovel( number);
            }
        }
    }
    @Override
    public void onDetach() {
        // Pairs with the register call in onAttach.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * This and the next three overrides pass hidden, pause, resume and visibility changes on to
     * VdsAgent after the framework call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * One footer row always follows the chapter rows. While more pages may exist it is a loader,
     * and otherwise it is an empty view when nothing was loaded or an end marker when rows exist.
     */
    private class Adapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_LOADING = 2;
        private static final int VIEW_TYPE_EMPTY = 3;
        private static final int VIEW_TYPE_NO_MORE = 4;

        /**
         * isLoadMoreEnabled says whether the footer may fetch again; isLoadingMore stops a second
         * request while one is in flight. updateState resets both.
         */
        private boolean isLoadMoreEnabled = true;
        private boolean isLoadingMore = false;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_ITEM: {
                    ItemNovelBinding binding = DataBindingUtil.inflate(getLayoutInflater(null), R.layout.item_novel, parent, false);
                    holder = new ViewHolder(binding);
                    break;
                }
                case VIEW_TYPE_EMPTY: {
                    View content = getLayoutInflater(null).inflate(R.layout.layout_empty_view, parent, false);
                    holder = new CommonViewHolder(content);
                    break;
                }
                case VIEW_TYPE_LOADING: {
                    View content = getLayoutInflater(null).inflate(R.layout.layout_loading_more, parent, false);
                    holder = new CommonViewHolder(content);
                    break;
                }
                case VIEW_TYPE_NO_MORE: {
                    View content = getLayoutInflater(null).inflate(R.layout.layout_no_more, parent, false);
                    ((TextView) content.findViewById(R.id.content)).setText("");
                    holder = new CommonViewHolder(content);
                    break;
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only chapter rows bind data; the footer's position is one past the last entry of
            // datas and never reaches datas.get.
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).bind(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the footer. With 20 chapters there are 21 rows and position 20 is
            // the footer; with none, the single row is the footer.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = VIEW_TYPE_ITEM;
            // Asking for the footer's type has a side effect: the first time it is asked while
            // loading is allowed, the next page is requested, and later asks do nothing until
            // updateState clears isLoadingMore.
            if (position >= getItemCount() - 1) {
                if (isLoadMoreEnabled) {
                    viewType = VIEW_TYPE_LOADING;
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        loadMore();
                    }
                } else {
                    // A count of 1 means datas is empty, so the empty view is shown instead of the
                    // end marker.
                    if (getItemCount() == 1) {
                        viewType = VIEW_TYPE_EMPTY;
                    } else {
                        viewType = VIEW_TYPE_NO_MORE;
                    }
                }
            }
            return viewType;
        }

        /**
         * Called from each chapterlist outcome to allow or stop further pages; it clears the
         * in-flight flag and redraws, which rebuilds the footer and may start the next fetch.
         */
        public void updateState(boolean isLoaMoreEnabled) {
            this.isLoadMoreEnabled = isLoaMoreEnabled;
            isLoadingMore = false;
            notifyDataSetChanged();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public NovelInfo data;
        ItemNovelBinding binding;

        public ViewHolder(ItemNovelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A paid chapter gets a trailing icon, green once readable and yellow while locked, and a
         * free chapter shows its plain title. The click handler fetches the chapter and either
         * opens it or offers it for sale.
         */
        public void bind(final NovelInfo data) {
            this.data = data;
            if (NO.equalsIgnoreCase(data.getIsFree())) {
                if ("Y".equals(data.getReadPermission())) {
                    assembleTextVithIcon(binding.titleNovel,  data.getTitle() + " ", R.drawable.jnwtv_icon_v_green);
                }else {
                    assembleTextVithIcon(binding.titleNovel,  data.getTitle() + " ", R.drawable.jnwtv_icon_v_yellow);
                }
            } else {
                binding.titleNovel.setText(data.getTitle());
            }
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The loading view stays up until one of the branches below hides it; the
                    // download branch hides it later from setNovelData on the UI thread.
                    mActivity.showOrHideLoading(true);
                    new NetworkTask.Builder()
                            .direct(App.SERVER_URL + "novel/chapterreading")
                            .addParam("account", App.getUserInfo().getAccount())
                            .addParam("token", App.getUserInfo().getToken())
                            .addParam("ncId", data.getNcId())
                            .listen(new INetworkListener() {
                                @Override
                                public void onSuccess(String response) {
                                    NovelChapterResponse r = GsonUtils.fromJson(response, NovelChapterResponse.class);
                                    if (r.isSuccess()) {
                                        mList = r.data;
                                        if (NO.equals(mList.isFree) && NO.equals(mList.readPermission)) {
                                            mActivity.showOrHideLoading(false);
                                            // A user whose way is "2" is sent to TouristsDialog
                                            // instead of being offered the purchase window.
                                            if ("2".equals(App.getUserInfo().getWay())) {
                                                TouristsDialog.start(getActivity());
                                            } else {
                                                mBookPopupWindow = new BookPopupWindow(getActivity(), mList, App.getUserInfo().getJpoint());
                                                BookPopupWindow window1 = mBookPopupWindow;
                                                window1.show();
                                                boolean handled = false;
                                                if (VdsAgent.isRightClass("com/ixtetor/dialog/BookPopupWindow", "show", "()V", "android/app/Dialog")) {
                                                    VdsAgent.showDialog((Dialog) window1);
                                                    handled = true;
                                                }
                                                if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/BookPopupWindow", "show", "()V", "android/widget/Toast")) {
                                                    VdsAgent.showToast((Toast) (Object) window1);
                                                    handled = true;
                                                }
                                                if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/BookPopupWindow", "show", "()V", "android/app/TimePickerDialog")) {
                                                    VdsAgent.showDialog((TimePickerDialog) (Object) window1);
                                                    handled = true;
                                                }
                                                if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/BookPopupWindow", "show", "()V", "android/widget/PopupMenu")) {
                                                    VdsAgent.showPopupMenu((PopupMenu) (Object) window1);
                                                }
                                                // Ties the window's choice to this row's chapter id,
                                                // which lockNovel then sends as ncId.
                                                setDialog(mBookPopupWindow,data.getNcId());

                                            }
                                        }else {
                                            setNovelData();
                                        }
                                    } else {
                                        // A response that is not a success only hides the loading
                                        // view, with no message shown.
                                        mActivity.showOrHideLoading(false);
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    e.printStackTrace();
                                    mActivity.showOrHideLoading(false);
                                }
                            })
                            .build()
                            .execute();
                }
            });
            // Stores this holder on the row's view, so code holding only the view can reach the
            // bound NovelInfo.
            binding.getRoot().setTag(this);
        }
    }
}
