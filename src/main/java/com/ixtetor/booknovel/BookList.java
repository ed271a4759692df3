package com.ixtetor.booknovel;

import org.litepal.crud.DataSupport;

/**
 * A chapter saved on the device as a text file for the reader: its name and file path, stored in
 * the local database.
 */
public class BookList extends DataSupport {
    private String bookname;
    private String bookpath;

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookpath() {
        return bookpath;
    }

    public void setBookpath(String bookpath) {
        this.bookpath = bookpath;
    }
}
