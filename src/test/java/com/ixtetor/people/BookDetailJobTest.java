package com.ixtetor.people;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.annual.BookDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J49: a nominated book of the annual awards, as the best-book list opens it. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsTheNominatedBook() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("oscar/querybookinfo", "{\"Result\":\"0\",\"Data\":{\"actorNick\":\"星河长歌\",\"bookAuthor\":\" 小白 \","
                + "\"bookType\":\"古风\",\"bookTags\":\"热血\",\"bookDetail\":\"一个少年的江湖。\",\"headImgUrl\":\"http://127.0.0.1/b.png\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("actorAccount", "a8");
        final BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.tv_title_book_detail);
        ServerData.idleUntil(() -> title.getText().length() > 0);

        assertEquals("星河长歌", title.getText().toString());
        assertEquals("作者：小白", ((TextView) activity.findViewById(R.id.tv_author_book_detail)).getText().toString());
        assertEquals("类型：古风", ((TextView) activity.findViewById(R.id.tv_type_book_detail)).getText().toString());
        assertEquals("标签：热血", ((TextView) activity.findViewById(R.id.tv_tag_book_detail)).getText().toString());
    }
}
