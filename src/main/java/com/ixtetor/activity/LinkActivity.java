/*
 * Lists the link strings passed in the intent extra "link". Each row is numbered from 1, opens its
 * link in a browsable activity when tapped and has a copy action; one report row follows the
 * links. Both the report row and the toolbar button send clicks to the activity's onClick, which
 * opens a reporting screen with pliId and the "link" type. start packages both extras.
 */
package com.ixtetor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.dialog.ReportDialog;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.util.Log;

import java.util.ArrayList;

public class LinkActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = LinkActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    /**
     * Starts empty, so without the extra the list shows only the report row.
     */
    private ArrayList<String> datas = new ArrayList<>();

    private ImageButton release;
    private String pliId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        // The list is replaced only when the extra is present, keeping the non-null empty default
        // otherwise.
        if (getIntent().getStringArrayListExtra("link") != null) {
            datas = getIntent().getStringArrayListExtra("link");
        }
        Log.d(TAG, "datas=" + datas);

        // pliId is null if the extra is absent, and it is passed on to the report screens as it
        // is.
        pliId = getIntent().getStringExtra("pliId");
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = findView(R.id.recyclerView);
        release = findView(R.id.bt_release);
        // The shared bt_release button is reused here as a visible report button.
        release.setImageResource(R.drawable.ic_report);
        release.setVisibility(View.VISIBLE);
        release.setOnClickListener(this);
    }

    private void initData() {
        ((LinkActivity)this).initToolbar("链接");
        LinearLayoutManager manager = new LinearLayoutManager((LinkActivity)this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // The two entry points differ: a view with the report id opens ReportActivity, while the
        // toolbar button opens ReportDialog; both carry pliId and the "link" type.
        switch (v.getId()) {
            case R.id.report:
                ReportActivity.start((LinkActivity)this, null, pliId, "link");
                break;
            case R.id.bt_release:
                ReportDialog.start(LinkActivity.this, this, pliId, "link");
                break;
        }
    }

    private class Adapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Type 0 is the report row and type 1 is a link row; getItemViewType returns only
            // these two.
            switch(viewType) {
                case 0:
                    holder = new ReportViewHolder(getLayoutInflater().inflate(R.layout.item_option_report, parent, false));
                    break;
                case 1:
                    holder = new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_link, parent, false));
                break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof ItemViewHolder) {
                ((ItemViewHolder)holder).bind(position);
            } else if(holder instanceof ReportViewHolder) {
                ((ReportViewHolder)holder).bind();
            }
        }
        @Override
        public int getItemCount() {
            // The extra row is the report row, so an empty list still gives one row.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the report row, and every earlier position maps straight
            // to an index in datas.
            return position == getItemCount() - 1 ? 0 : 1;
        }

        private class ReportViewHolder extends RecyclerView.ViewHolder {
            public ReportViewHolder(View itemView) {
                super(itemView);
            }

            private void bind() {
                // The click goes to the activity's onClick, so the reporting logic lives in one
                // place.
                itemView.setOnClickListener(LinkActivity.this);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView link,tv;
            private TextView copy;

            public ItemViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.number);
                link = ((TextView) itemView.findViewById(R.id.link));
                copy = ((TextView) itemView.findViewById(R.id.copy));
            }

            /**
             * position is captured by both listeners to index datas, and the number shown is
             * 1-based; for example, position 0 displays "1".
             */
            public void bind(final int position) {
                tv.setText(""+(position+1));
                link.setText(datas.get(position));
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // startActivity throws when no activity can handle the intent, and the
                            // catch turns that into a toast instead of a crash.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            Uri content_url = Uri.parse(datas.get(position));
                            intent.setData(content_url);
                            startActivity(intent);
                        }catch (Exception e){
                            toast("无法打开此链接");
                            e.printStackTrace();
                        }

                    }
                });

                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the raw link text, and the toast repeats the same 1-based number
                        // shown in the row.
                        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(datas.get(position));
                        toast("链接"+(position+1)+",复制成功");
                    }
                });
            }
        }
    }

    /**
     * datas is a raw ArrayList, but the adapter reads its elements as String, so callers must pass
     * strings.
     */
    public static void start(Context context, ArrayList datas, String pliId) {
        Intent intent = new Intent(context, LinkActivity.class);
        intent.putStringArrayListExtra("link", datas);
        intent.putExtra("pliId", pliId);
        context.startActivity(intent);
    }
}
