package com.ixtetor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.emoji.EmojiEditText;

/**
 * Comment box with emoji that can start with a reply chip: the first index characters (set by
 * setIndex) are the chip, and the cursor is kept behind it. Once the text is shorter than the chip,
 * the chip is gone and the whole text is free again.
 */
public class MyEmojiEditText extends EmojiEditText {

    private int mIndex;

    public MyEmojiEditText(Context context) {
        super(context);
    }

    public MyEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mIndex > 0 && length() < mIndex) {
            mIndex = 0;
        }
        if (mIndex > 0 && (selStart < mIndex || selEnd < mIndex)) {
            setSelection(Math.max(selStart, mIndex), Math.max(selEnd, mIndex));
        }
    }
}
