// Stand-in for vanniktech emoji (com.vanniktech.emoji, as this app uses it): an EditText that
// shows the emoji codes typed or picked into it as images of its text size.
package com.vanniktech.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.regex.Matcher;

public class EmojiEditText extends EditText {
    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (getText() != null) {
            EmojiHandler.addEmojis(getContext(), getText(), (int) getTextSize());
        }
    }

    /** Puts the emoji code at the cursor, in place of any selected text. */
    void input(String code) {
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(0, getSelectionEnd());
        getText().replace(Math.min(start, end), Math.max(start, end), code);
    }

    /** Deletes the emoji code or character before the cursor. */
    void backspace() {
        int end = getSelectionStart();
        if (end > 0 && end == getSelectionEnd()) {
            Matcher m = EmojiHandler.CODE.matcher(getText().subSequence(Math.max(0, end - 6), end));
            if (end >= 6 && m.matches()) {
                getText().delete(end - 6, end);
                return;
            }
        }
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
