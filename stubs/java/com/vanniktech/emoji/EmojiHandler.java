// Stand-in for vanniktech emoji (com.vanniktech.emoji, as this app uses it): the app writes its
// emoji as codes "[00NN]" in text; each code is drawn as an image of the given size. The
// library's emoji art is not had: each code shows a plain round placeholder in its own colour.
package com.vanniktech.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiHandler {
    static final Pattern CODE = Pattern.compile("\\[00[0-9]{2}\\]");

    private EmojiHandler() {
    }

    /** Replaces every emoji code in text by its image, emojiSize pixels high. */
    public static void addEmojis(Context context, Spannable text, int emojiSize) {
        for (EmojiSpan old : text.getSpans(0, text.length(), EmojiSpan.class)) {
            text.removeSpan(old);
        }
        Matcher m = CODE.matcher(text);
        while (m.find()) {
            int code = Integer.parseInt(m.group().substring(3, 5));
            text.setSpan(new EmojiSpan(drawable(code, emojiSize)), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static String code(int number) {
        return String.format("[00%02d]", number);
    }

    static Drawable drawable(int code, int size) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(Color.HSVToColor(new float[]{(code * 137.5f) % 360, 0.65f, 0.95f}));
        d.setBounds(0, 0, size, size);
        return d;
    }

    static final class EmojiSpan extends ImageSpan {
        EmojiSpan(Drawable drawable) {
            super(drawable, ALIGN_BOTTOM);
        }
    }
}
