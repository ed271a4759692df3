// Stand-in for vanniktech emoji (com.vanniktech.emoji, as this app uses it): told when the soft keyboard closes.
package com.vanniktech.emoji.listeners;

public interface OnSoftKeyboardCloseListener {
    void onKeyboardClose();
}
