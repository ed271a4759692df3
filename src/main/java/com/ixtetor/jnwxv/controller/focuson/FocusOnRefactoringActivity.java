/*
 * Screen listing the users being followed, with a search box that filters them by nickname. The
 * presenter loads the list once at start; results go into mList, the master copy, while the
 * adapter shows either all of it or a filtered subset. Cancelling a follow asks for confirmation,
 * calls the presenter, and on success updates the cached follow count and removes the user from
 * both lists. Non-empty search text is saved on recreation and reapplied once data arrives.
 */
package com.ixtetor.jnwxv.controller.focuson;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.events.CheckAttentionEvent;
import com.ixtetor.jnwxv.controller.focuson.adapter.FocusOnRefactoringAdapter;
import com.ixtetor.jnwxv.controller.focuson.listener.IFocusOnRefactoringListener;
import com.ixtetor.jnwxv.controller.focuson.presenter.FocusOnRefactoringPresenter;
import com.ixtetor.jnwxv.core.view.CommonDialog;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.util.CharacterParser;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 重构部分代码
 */
public class FocusOnRefactoringActivity extends MvpActivity<FocusOnRefactoringPresenter> implements IFocusOnRefactoringListener, TextWatcher {
    /**
     * Bundle key for the search text; empty text is never stored.
     */
    private final String STATE_SAVE_KEY = "com.ixtetor.jnwxv.controller.focuson.FocusOnRefactoringActivity";
    private RecyclerView mRecyclerView;
    private FocusOnRefactoringAdapter mFocusOnRefactoringAdapter;
    private ImageView mImageViewSearchBg;
    private ImageView mImageViewClear;
    private EditText mEditTextContent;
    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initToolbar(getString(R.string.focus_on_title));
        // initView must run first because loadSuccess uses the adapter and the edit text, and
        // handleView runs last so the icons match any restored text.
        initView(savedInstanceState);
        loadData();
        handleView();
    }
    private void handleView() {
        checkContentIsEmpty();
    }
    private void loadData(){
        mPresenter.loadAttentionList("0");
    }

    private void initView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mFocusOnRefactoringAdapter = new FocusOnRefactoringAdapter());
        mFocusOnRefactoringAdapter.setIFansListener(this);
        mImageViewSearchBg = (ImageView) findViewById(R.id.search_bg);
        mImageViewClear = (ImageView) findViewById(R.id.clear_text);
        mEditTextContent = (EditText) findViewById(R.id.content);
        String name = savedInstanceState != null ? savedInstanceState.getString(STATE_SAVE_KEY) : null;
        if (!TextUtils.isEmpty(name)) {
            // The restored text is set before the text watcher is attached, so no filtering runs
            // on the still empty mList; loadSuccess applies it later.
            mEditTextContent.setText(name);
        }
        mEditTextContent.addTextChangedListener(this);
        mImageViewClear.setOnClickListener(view -> {
            // Clearing fires onTextChanged, which hides this icon and shows the full list again.
            mEditTextContent.getText().clear();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards the case where state is saved before initView has found the edit text.
        if (mEditTextContent != null) {
            String name = mEditTextContent.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                outState.putString(STATE_SAVE_KEY, name);
            }
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_focus_on_refactoring;
    }

    @Override
    protected FocusOnRefactoringPresenter createPresenter() {
        return new FocusOnRefactoringPresenter(this);
    }

    @Override
    public void loadError(String info) {
        toast(info);
    }
    /**
     * Every loaded user is kept here; filters read from it and a cancelled follow is removed from
     * it.
     */
    private List<JnwUserInfo> mList = new ArrayList<>();
    @Override
    public void loadSuccess(List<JnwUserInfo> jnwUserInfos) {
        // A null or empty result only shows the empty layout and leaves mList unchanged.
        if(jnwUserInfos==null||jnwUserInfos.size()==0){
            mFocusOnRefactoringAdapter.setEmptyView(R.layout.item_empty_list,mRecyclerView);
        }else{
            mList.addAll(jnwUserInfos);
            // The full result is shown first and then replaced by the filtered subset if there is
            // search text; for example, with "Li" typed and users Li Lei and Wang loaded, only Li
            // Lei remains.
            mFocusOnRefactoringAdapter.setNewData(jnwUserInfos);
            if (!TextUtils.isEmpty(mEditTextContent.getText())) {
                filterData(mEditTextContent.getText().toString());
            }
        }
    }

    @Override
    public void cancelFocusOnClick(JnwUserInfo info) {
        CommonDialog dialog = new CommonDialog();
        dialog.setTitle("温馨提示");
        dialog.setContentText("是否取消关注？");
        dialog.setCancelText("考虑一下");
        dialog.setSureText("取消关注");
        dialog.setCancelClickListener(view->{
            dialog.dismiss();
        });
        dialog.setSureClickListener(view->{
            dialog.dismiss();
            // The dialog closes before the request; the outcome comes back through
            // cancelFocusSuccess or loadError.
            mPresenter.cancelFocusOn(info);
        });
        dialog.show(getSupportFragmentManager(),"com.ixtetor.jnwxv.controller.focuson.CommonDialog");
    }

    @Override
    public void cancelFocusSuccess(JnwUserInfo info) {
        EventBus.getDefault().post(new CheckAttentionEvent(info.account,false,true));
        // Decrements the cached follow count and saves the updated user record through the DAO.
        App.getUserInfo().setAttention_nums(App.getUserInfo().getAttention_nums() - 1);
        App.daoManager.getUserDao().save(App.getUserInfo());

        // Removing from both lists keeps the current view and any later filter consistent;
        // List.remove matches by equals.
        mList.remove(info);
        mFocusOnRefactoringAdapter.removeItem(info);
    }
    private void checkContentIsEmpty() {
        // Both the clear icon and the search background depend only on whether the text is empty.
        mImageViewClear.setVisibility(TextUtils.isEmpty(mEditTextContent.getText().toString()) ? View.GONE : View.VISIBLE);
        mImageViewSearchBg.setImageResource(TextUtils.isEmpty(mEditTextContent.getText().toString()) ? R.drawable.no_select_bg : R.drawable.focus_on_search_bg);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs on every keystroke against mList; results that arrive later are
        // filtered by loadSuccess using the current text.
        checkContentIsEmpty();
        filterData(s.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    private void filterData(String filterStr) {
        List<JnwUserInfo> filterDateList = new ArrayList<JnwUserInfo>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter shows a copy of every loaded user.
            filterDateList.addAll(mList);
        } else {
            filterDateList.clear();
            for (JnwUserInfo sortModel : mList) {
                String name = sortModel.getUsernick();
                // Users with no nickname appear in the unfiltered list but never match a search.
                if(TextUtils.isEmpty(name)) continue;
                // A case-sensitive match on either a substring of the nickname or a prefix of its
                // spelling from CharacterParser; for example, "ab" matches the nickname "xabx"
                // through contains.
                if (name.contains(filterStr) || new CharacterParser().getSpelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        mFocusOnRefactoringAdapter.setNewData(filterDateList);
    }
}
