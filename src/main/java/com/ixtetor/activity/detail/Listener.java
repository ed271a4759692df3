/*
 * Callback contract for switching to an item by position and passing a message to alter.
 */
package com.ixtetor.activity.detail;

public interface Listener {

    void setCurrentItem( int position );

    void alter( String msg );

}
