/*
 * Shows one book entry: it reads actorAccount from the intent, which BestBookActivity sends when a
 * grid cell is tapped, and queries oscar/querybookinfo. It then fills the cover image, title,
 * labelled author, type and tag lines and the description, and sets the toolbar title to the
 * entry's nick. With no connection it only shows a network error toast.
 */
package com.ixtetor.activity.annual;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Response.OscarBookResponse;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;

public class BookDetailActivity extends BaseActivity {

    private ImageView head;
    private TextView title;
    private TextView author;
    private TextView tag;
    private TextView type;
    private TextView rec;
    private String actorAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);

        // This key is the only request parameter; a missing extra sends null.
        actorAccount = getIntent().getStringExtra("actorAccount");
        initData();
        initView();

    }

    private void initView() {
        head = (ImageView) findViewById(R.id.iv_head_book_detail);
        title = (TextView) findViewById(R.id.tv_title_book_detail);
        author = (TextView) findViewById(R.id.tv_author_book_detail);
        type = (TextView) findViewById(R.id.tv_type_book_detail);
        tag = (TextView) findViewById(R.id.tv_tag_book_detail);
        rec = (TextView) findViewById(R.id.tv_book_rec_detail);
    }

    private void initData() {
        if (!isNetworkConnected()) {
            toast(getResources().getString(R.string.network_error));
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "oscar/querybookinfo")
                    .addParam("actorAccount", actorAccount)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The reply is parsed into OscarBookResponse, and its Result and data
                            // fields drive all of the text shown.
                            OscarBookResponse r = GsonUtils.fromJson(response, OscarBookResponse.class);
                            // A non-"0" result leaves the screen blank. Failures show a network
                            // error message.
                            if ("0".equals(r.Result)) {
                                Glide.with(BookDetailActivity.this).load(r.data.headImgUrl).into(head);
                                title.setText(r.data.actorNick.toString());
                                // Surrounding whitespace is trimmed from the author before the
                                // label is added.
                                author.setText("作者：" + r.data.bookAuthor.trim());
                                type.setText("类型：" + r.data.bookType);
                                rec.setText(r.data.bookDetail);
                                tag.setText("标签：" + r.data.bookTags);

                                // The toolbar title is set only here, after data arrives, so it
                                // stays unset while loading or when the result is not "0".
                                initToolbar(r.data.actorNick);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            toast(getResources().getString(R.string.network_error));
                        }
                    }).build().execute();
        }
    }


}
