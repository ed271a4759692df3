/*
 * Screen that lists all papa entries for the piId and mId passed in the hosting activity's intent.
 * initView looks up the toolbar, title and list. initData then reads the two ids, sets the title
 * and back navigation, and creates the presenter. The presenter's constructor calls back into
 * setupRecyclerViewWithAdapter, so mRecyclerView must already be set when that happens. After that
 * the presenter pulls the ids through getArgs each time the adapter asks for another page.
 */
package com.ixtetor.jnwtv.papa.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.papa.BaseFragment;
import com.ixtetor.jnwtv.papa.PapaAdapter;
import com.ixtetor.jnwtv.papa.prensenter.PapaPrensenter;
import com.ixtetor.jnwtv.papa.prensenter.PapaPrensenterImpl;

public class PapaFragment extends BaseFragment implements PapaView {
    private static final String TAG = PapaFragment.class.getSimpleName();
    private Toolbar mToolbar;
    private TextView mTextViewTitle;
    private RecyclerView mRecyclerView;
    private PapaPrensenter mPapaPrensenter;

    private String mPiId;
    private String mMid;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list_with_toolbar, container, false);
    }

    @Override
    public void initView(View view) {
        mToolbar = findView(R.id.toolbar);

        mTextViewTitle = findView(R.id.title);
        mRecyclerView = findView(R.id.recycler_view);
    }

    @Override
    public void initData() {
        // If the intent lacks these extras they are null, and the presenter's argument check
        // rejects the request with showInvalidArg.
        mPiId = getActivity().getIntent().getStringExtra("piId");
        mMid = getActivity().getIntent().getStringExtra("mId");
        mTextViewTitle.setText(getString(R.string.title_all_papa));
        mToolbar.setNavigationIcon(R.drawable.ic_return_white_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The back arrow closes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        // Must run after initView, because this constructor installs the adapter into
        // mRecyclerView through setupRecyclerViewWithAdapter.
        mPapaPrensenter = new PapaPrensenterImpl(getActivity(), this);
    }

    @Override
    public String[] getArgs() {
        // The order piId, mId is relied on by PapaPrensenterImpl.onLoadMore.
        return new String[]{mPiId, mMid};
    }

    @Override
    public void setupRecyclerViewWithAdapter(PapaAdapter adapter) {
        // Shows the entries as a single vertical list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }
}
