/*
 * Lets any type hand out its content text through one getter.
 */
package com.ixtetor.listener;

public interface ITagEntry {

    String getContentTxt();
}
