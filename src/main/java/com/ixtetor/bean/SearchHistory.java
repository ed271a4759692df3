/*
 * Search-history entry; the one-argument constructor leaves sortLetters null.
 */
package com.ixtetor.bean;

public class SearchHistory {
    public String name;
    public String sortLetters;

    public SearchHistory(String name){
        this.name = name;
    }
    public SearchHistory(){}
}
