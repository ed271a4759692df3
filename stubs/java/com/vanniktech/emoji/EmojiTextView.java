// Stand-in for vanniktech emoji (com.vanniktech.emoji, as this app uses it): a TextView that
// shows the emoji codes in its text as images of its text size.
package com.vanniktech.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        EmojiHandler.addEmojis(getContext(), builder, (int) getTextSize());
        super.setText(builder, type);
    }
}
