package com.ixtetor.util;

import com.ixtetor.model.JnwUserInfo;

import java.util.Comparator;

/**
 * Orders users by their sort letter, A to Z, with "#" (no letter) last.
 */
public class PinyinComparator implements Comparator<JnwUserInfo> {

    @Override
    public int compare(JnwUserInfo o1, JnwUserInfo o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    static int compareLetters(String a, String b) {
        if ("#".equals(a) && !"#".equals(b)) {
            return 1;
        } else if ("#".equals(b) && !"#".equals(a)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
