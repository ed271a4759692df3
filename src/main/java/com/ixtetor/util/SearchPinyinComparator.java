package com.ixtetor.util;

import com.ixtetor.bean.SearchHistory;

import java.util.Comparator;

/**
 * Orders search entries by their sort letter, A to Z, with "#" (no letter) last.
 */
public class SearchPinyinComparator implements Comparator<SearchHistory> {

    @Override
    public int compare(SearchHistory o1, SearchHistory o2) {
        return PinyinComparator.compareLetters(o1.sortLetters, o2.sortLetters);
    }
}
