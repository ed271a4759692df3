/*
 * ITagEntry implementation whose getContentTxt returns the content field, which is null after the
 * no-argument constructor.
 */
package com.ixtetor.bean;

import com.ixtetor.listener.ITagEntry;

public class TagEntry implements ITagEntry{
    public String content;

    public TagEntry(){

    }
    public TagEntry(String content){
        this.content = content;
    }
    @Override
    public String getContentTxt() {
        return content;
    }
}
