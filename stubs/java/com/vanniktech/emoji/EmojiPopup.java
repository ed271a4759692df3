// Stand-in for vanniktech emoji (com.vanniktech.emoji, as this app uses it): a panel at the
// bottom of the root view with a grid of the app's emoji codes; a tap puts the code into the
// EmojiEditText, the last cell deletes. It tells its listeners when it is shown or dismissed and
// when the soft keyboard closes, and takes the keyboard's height once it has seen the keyboard.
package com.vanniktech.emoji;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

public final class EmojiPopup {
    /** The codes offered for picking, [0001] to [0096]. */
    private static final int CODES = 96;

    private final View rootView;
    private final EmojiEditText emojiEditText;
    private final PopupWindow popupWindow;
    private final OnEmojiPopupShownListener onEmojiPopupShownListener;
    private final OnSoftKeyboardCloseListener onSoftKeyboardCloseListener;
    private int keyboardHeight;
    private boolean isKeyboardOpen;

    private EmojiPopup(Builder builder, EmojiEditText editText) {
        rootView = builder.rootView;
        emojiEditText = editText;
        onEmojiPopupShownListener = builder.onEmojiPopupShownListener;
        onSoftKeyboardCloseListener = builder.onSoftKeyboardCloseListener;
        popupWindow = new PopupWindow(createGrid(), ViewGroup.LayoutParams.MATCH_PARENT, 0);
        final OnEmojiPopupDismissListener dismissListener = builder.onEmojiPopupDismissListener;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onEmojiPopupDismiss();
                }
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int hidden = rootView.getRootView().getHeight() - visible.bottom;
                if (hidden > dp(100)) {
                    keyboardHeight = hidden;
                    isKeyboardOpen = true;
                } else if (isKeyboardOpen) {
                    isKeyboardOpen = false;
                    if (onSoftKeyboardCloseListener != null) {
                        onSoftKeyboardCloseListener.onKeyboardClose();
                    }
                }
            }
        });
    }

    private GridView createGrid() {
        GridView grid = new GridView(rootView.getContext());
        grid.setNumColumns(8);
        grid.setBackgroundColor(Color.rgb(238, 238, 238));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return CODES + 1;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int size = dp(40);
                if (position == CODES) {
                    TextView delete = new TextView(parent.getContext());
                    delete.setText("\u232b");
                    delete.setTextColor(Color.DKGRAY);
                    delete.setGravity(Gravity.CENTER);
                    delete.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    return delete;
                }
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageDrawable(EmojiHandler.drawable(position + 1, dp(28)));
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == CODES) {
                    emojiEditText.backspace();
                } else {
                    emojiEditText.input(EmojiHandler.code(position + 1));
                }
            }
        });
        return grid;
    }

    private int dp(int value) {
        return (int) (value * rootView.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the panel at the bottom of the root view, at the keyboard's height once known. */
    public void showEmoij() {
        if (isShowing()) {
            return;
        }
        popupWindow.setHeight(keyboardHeight > 0 ? keyboardHeight : dp(250));
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        if (onEmojiPopupShownListener != null) {
            onEmojiPopupShownListener.onEmojiPopupShown();
        }
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            showEmoij();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static final class Builder {
        private final View rootView;
        private OnEmojiPopupShownListener onEmojiPopupShownListener;
        private OnEmojiPopupDismissListener onEmojiPopupDismissListener;
        private OnSoftKeyboardCloseListener onSoftKeyboardCloseListener;

        private Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public Builder setOnEmojiPopupShownListener(OnEmojiPopupShownListener listener) {
            onEmojiPopupShownListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener listener) {
            onEmojiPopupDismissListener = listener;
            return this;
        }

        public Builder setOnSoftKeyboardCloseListener(OnSoftKeyboardCloseListener listener) {
            onSoftKeyboardCloseListener = listener;
            return this;
        }

        public EmojiPopup build(EmojiEditText emojiEditText) {
            return new EmojiPopup(this, emojiEditText);
        }
    }
}
