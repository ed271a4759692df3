// Stand-in for vanniktech emoji (com.vanniktech.emoji, as this app uses it): told when the emoji popup is shown.
package com.vanniktech.emoji.listeners;

public interface OnEmojiPopupShownListener {
    void onEmojiPopupShown();
}
