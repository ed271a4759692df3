package com.ixtetor.booknovel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.activity.GuessNovelAcyivity;
import com.ixtetor.bean.NovelCapter;
import com.ixtetor.dialog.AddNovelDialog;
import com.ixtetor.jnwtv.BaseActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The novel reader: shows a downloaded chapter's text file under its title and author, in the text
 * size (px) the chapter list gives. After the last chapter it offers novels like this one; leaving
 * a novel that is not in the bookcase asks to add it.
 */
public class ReadActivity extends BaseActivity {

    private NovelCapter mChapter;

    public static void openBook(BookList book, Activity context, NovelCapter chapter, String author, int textSize) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("bookpath", book.getBookpath());
        intent.putExtra("chapter", chapter);
        intent.putExtra("author", author);
        intent.putExtra("textSize", textSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        final NovelCapter chapter = mChapter = (NovelCapter) getIntent().getSerializableExtra("chapter");
        initToolbar(chapter.novelName);
        ((TextView) findView(R.id.tv_title)).setText(chapter.title);
        ((TextView) findView(R.id.tv_author)).setText(getIntent().getStringExtra("author"));
        TextView content = findView(R.id.tv_content);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getIntent().getIntExtra("textSize", 50));
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(getIntent().getStringExtra("bookpath")), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            toast("打开章节出错,请稍后重试");
        }
        content.setText(text);
        View guess = findView(R.id.tv_guess);
        guess.setVisibility(TextUtils.isEmpty(chapter.nextNcId) ? View.VISIBLE : View.GONE);
        guess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadActivity.this, GuessNovelAcyivity.class);
                intent.putExtra("niid", chapter.niId);
                intent.putExtra("tv", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if ("Y".equals(mChapter.isChased)) {
            super.onBackPressed();
        } else {
            new AddNovelDialog(this, mChapter).show();
        }
    }
}
