/*
 * Shows the users the current account follows, ordered by the first letter of each nickname's
 * spelling, with a side letter bar for jumping and a search box for filtering. onCreate calls
 * initviews, which creates an empty list and adapter and hooks up the toolbar, side bar, list and
 * search box; startData then requests the list with op "0". The reply replaces SourceDateList,
 * which filledData tags with a sort letter (A–Z or #) before it is sorted with PinyinComparator
 * and given to FocusonAdapter. filterData always works from SourceDateList, so searching finds
 * entries only after that request has succeeded.
 */
package com.ixtetor.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.FocusonAdapter;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CharacterParser;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.PinyinComparator;
import com.ixtetor.util.Util;
import com.ixtetor.view.CustomEditText;
import com.ixtetor.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注
 */
public class FocusOnActivitry extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FocusOnActivitry.class.getSimpleName();

    private ListView mListView;
    private Toolbar mToolbar;
    private TextView mTextViewTitle;
    //首字母列表
    private SideBar mSideBar;
    private FocusonAdapter adapter;
    //用来显示中间的字母
    private TextView dialog;
    private CustomEditText mEditText;
    private CharacterParser characterParser;
    //传入adapter被显示的数据
    private List<JnwUserInfo> SourceDateList;
    //根据abcd排列字符的比较器
    private PinyinComparator pinyinComparator;

    /**
     * noattentionll, defaultc and content form the placeholder area. defaultc's drawable animates
     * from initviews until a successful reply stops it. After that the area is hidden, or shown
     * again with a still image and message if the list came back empty.
     */
    private LinearLayout noattentionll;
    private AnimationDrawable rorateAnimation;
    private ImageView defaultc;
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focuson);
        initviews();
        startData();
    }

    private void initviews() {
        characterParser = new CharacterParser();
        //初始化拼音的比较器
        pinyinComparator = new PinyinComparator();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) findViewById(R.id.title);
        noattentionll = (LinearLayout) findViewById(R.id.noattention_ll);
        defaultc = (ImageView) findViewById(R.id.defaultc);
        content = (TextView) findViewById(R.id.content);
        // The cast requires the layout to give defaultc an AnimationDrawable; any other drawable
        // throws ClassCastException during onCreate.
        rorateAnimation = (AnimationDrawable) defaultc.getDrawable();
        rorateAnimation.start();
        mTextViewTitle.setText("关注");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The toolbar's navigation arrow behaves like the system back key.
                onBackPressed();
            }
        });
        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.text_dialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. When
                // getPositionForSection returns -1 (no entry under that letter), the list is left
                // where it is.
                int pos = adapter.getPositionForSection(s.charAt(0));
                if (pos != -1){
                    mListView.setSelection(pos);
                }
            }
        });
        mListView = (ListView) findViewById(R.id.search_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // Tapping a row only shows that user's nickname in a toast; position indexes the
                // adapter directly.
                Toast toast = Toast.makeText(FocusOnActivitry.this.getApplication(), ((JnwUserInfo) adapter.getItem(position)).getUsernick(), Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
            }

        });
        // The list is empty here, so filledData and the sort do nothing yet; they take effect when
        // filterData or the network reply supply entries. The adapter must exist before the side
        // bar or search box call into it.
        SourceDateList = new ArrayList<>();
        Collections.sort(filledData(SourceDateList), pinyinComparator);
        adapter = new FocusonAdapter( FocusOnActivitry.this,SourceDateList);
        mListView.setAdapter(adapter);
        mEditText = (CustomEditText) findViewById(R.id.filter_edit);
        // Every keystroke re-filters; only onTextChanged does any work.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    /**
     * 转化为拼音，处理检索
     */
    private List<JnwUserInfo> filledData(List<JnwUserInfo> date) {
        // Mutates each item in place and returns the same list instance. Blank nicknames become
        // the nameless string resource. The first character of the nickname's spelling,
        // upper-cased, becomes the sort letter if it is A–Z, otherwise "#". Example: a spelling
        // starting "zhang" gets "Z", while a nickname starting "7abc" gets "#". A null argument
        // yields a new empty list.
        if (date == null) {
            date = new ArrayList<JnwUserInfo>();
        } else {
            for (JnwUserInfo sortModel : date) {
                //判断是否为空
                if (Util.isBlank(sortModel.getUsernick())){
                    //设置昵称
                    sortModel.setUsernick(getString(R.string.nameless));
                }
                String pinyin = characterParser.getSpelling(sortModel.getUsernick() + "");
                //截取第一个字符
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            }
        }
        return date;

    }
    /**
     * 根据输入框中的值来过滤数据，并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // An empty query reuses SourceDateList itself rather than a copy, so the sort below
        // reorders the source list. Otherwise a new list keeps items whose nickname contains the
        // query or whose spelling starts with it. Example: the query "li" keeps a nickname whose
        // spelling begins "li". Both tests are case-sensitive.
        List<JnwUserInfo> filterDateList = new ArrayList<JnwUserInfo>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (JnwUserInfo sortModel : SourceDateList) {
                String name = sortModel.getUsernick();
                // Nicknames were already passed through filledData when SourceDateList was loaded,
                // so blank ones carry the nameless text here.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSpelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filledData(filterDateList), pinyinComparator);
        // filledData returns the same instance it was given, so the adapter receives exactly the
        // filtered list that was just sorted.
        adapter.updateListView(filledData(filterDateList));
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        // Only a view with id title_back finishes the activity; clicks from any other id are
        // ignored.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 获取关注列表
     */
    private void GetAttentionList(String op){
        // Without a connection only a toast is shown and the loading animation keeps running.
        // Otherwise the request carries a sign value: the MD5 of account, op, token and a fixed
        // string, concatenated in that exact order.
        if (!Util.isNetworkConnected(this)){
            toast(getString(R.string.network_error));
        }else {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL +"GetAttentionList")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("op", op)
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + op + App.getUserInfo().getToken()+ "SIGN_SALT_PLACEHOLDER"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // Result "0" means success; any other value shows Desc, passed
                                // through Util.unicode2String, as a toast. optString and
                                // optJSONArray return defaults instead of throwing on a missing
                                // key, so only unparseable text reaches the catch below.
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                JSONArray data = json.optJSONArray("Data");
                                String desc = json.optString("Desc");
                                if ("0".equals(result)){
                                    rorateAnimation.stop();
                                    noattentionll.setVisibility(View.GONE);
                                    // The parsed list replaces SourceDateList outright, so later
                                    // searches filter the new data. filledData tags the sort
                                    // letters before the adapter receives the list and before it
                                    // is sorted.
                                    SourceDateList = JsonUtil.Json2List(data.toString(), JnwUserInfo.class);
                                    adapter.setData(filledData(SourceDateList));
                                    Collections.sort(filledData(SourceDateList), pinyinComparator);
                                    adapter.notifyDataSetChanged();
                                    // The placeholder switches to the "not following anyone" image
                                    // and message only when the list is null or has no entries.
                                    if (SourceDateList != null && SourceDateList.size() != 0){
                                        noattentionll.setVisibility(View.GONE);
                                    }else {
                                        noattentionll.setVisibility(View.VISIBLE);
                                        defaultc.setImageResource(R.drawable.noattention);
                                        content.setText("好凄凉,你还没有关注任何人");
                                    }
                                }else {
                                    toast(Util.unicode2String(desc));
                                }
                            } catch (JSONException e) {
                                // A parse failure is only logged, the placeholder and its
                                // animation stay as they were, and nothing is shown to the user.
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

    private void  startData(){
        // "0" is the only op value this screen sends.
        GetAttentionList("0");
    }
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
