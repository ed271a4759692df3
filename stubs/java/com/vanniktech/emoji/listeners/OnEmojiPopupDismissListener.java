// Stand-in for vanniktech emoji (com.vanniktech.emoji, as this app uses it): told when the emoji popup is dismissed.
package com.vanniktech.emoji.listeners;

public interface OnEmojiPopupDismissListener {
    void onEmojiPopupDismiss();
}
