package com.ixtetor.util;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin, lower case and without tones ("张三" gives "zhangsan"); other
 * characters stay as they are.
 */
public class CharacterParser {
    /** Made once: building the transliterator is slow, and some screens make a parser per item. */
    private static Transliterator sHanToLatin;

    private static synchronized Transliterator hanToLatin() {
        if (sHanToLatin == null) {
            sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return sHanToLatin;
    }

    public String getSpelling(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            sb.append(Character.UnicodeScript.of(c.charAt(0)) == Character.UnicodeScript.HAN
                    ? hanToLatin().transliterate(c).trim() : c);
        }
        return sb.toString();
    }
}
