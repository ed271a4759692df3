/*
 * Shows one of four tab pages in a single frame, swapping which inflated wrapper is its child when
 * a tab is selected. The wrappers are inflated once in onFinishInflate and kept in fields, so a
 * page keeps its views across switches. The chat presenter is created, attached and shown there
 * first, while the other three presenters are created the first time their tab is selected.
 * onDetachedFromWindow detaches every presenter that was created. The context must be a
 * BaseActivity, because each presenter constructor receives it through a cast.
 */
package com.ixtetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.prensenter.AttentionPrensenter;
import com.ixtetor.prensenter.ChatLogPrensenter;
import com.ixtetor.prensenter.RecLogPrensenter;
import com.ixtetor.prensenter.SourceLogPrensenter;
import com.ixtetor.util.Log;

public class MixLogFrame extends FrameLayout {
    private static final String TAG = MixLogFrame.class.getSimpleName();
    private FrameLayout source, chat, recommend, focus;
    private RecLogPrensenter mRecLogPrensenter;
    private AttentionPrensenter mAttentionPrensenter;
    private ChatLogPrensenter mChatLogPrensenter;
    private SourceLogPrensenter mSourceLogPresenter;

    public MixLogFrame(Context context) {
        super(context);
    }

    public MixLogFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixLogFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With attachToRoot false the wrappers are only created here; onTabSelected adds them one
        // at a time.
        recommend = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.wrapper_recommend, this, false);
        chat = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.wrapper_chat, this, false);
        source = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.wrapper_source, this, false);
        focus = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.wrapper_focus, this, false);

        mChatLogPrensenter = new ChatLogPrensenter((BaseActivity) getContext());
        mChatLogPrensenter.setView(chat);
        mChatLogPrensenter.onAttach();
        addView(chat);
    }

    /**
     * Positions map to pages as 0 focus, 1 recommend, 2 chat and 3 source; any other position
     * leaves the current child in place. Each case removes all children first, so only one page is
     * shown at a time.
     */
    public void onTabSelected(int position) {
        Log.d(TAG, "position=" + position);
        // Videos are released on every tab change unless SmallVideo.isClickFullscreen is set.
        if (!SmallVideo.isClickFullscreen) {
            SmallVideo.releaseAllVideos();
        }
        switch (position) {
            case 1: {
                removeAllViews();
                addView(recommend);
                // Each presenter is created and attached at most once; later selections only
                // re-add the kept view.
                if (mRecLogPrensenter == null) {
                    mRecLogPrensenter = new RecLogPrensenter((BaseActivity) getContext());
                    mRecLogPrensenter.setView(recommend);
                    mRecLogPrensenter.onAttach();
                }
                break;
            }
            case 3: {
                removeAllViews();
                addView(source);
                if (mSourceLogPresenter == null) {
                    mSourceLogPresenter = new SourceLogPrensenter((BaseActivity) getContext());
                    mSourceLogPresenter.setView(source);
                    mSourceLogPresenter.onAttach();
                }
                break;
            }
            case 0: {
                removeAllViews();
                addView(focus);
                if (mAttentionPrensenter == null) {
                    mAttentionPrensenter = new AttentionPrensenter((BaseActivity) getContext());
                    mAttentionPrensenter.setView(focus);
                    mAttentionPrensenter.onAttach();
                }
                break;
            }
            case 2: {
                removeAllViews();
                addView(chat);
                break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null checks skip presenters for tabs that were never selected.
        if(mRecLogPrensenter!=null){
            mRecLogPrensenter.onDetach();
        }
        if(mAttentionPrensenter!=null){
            mAttentionPrensenter.onDetach();
        }
        if(mSourceLogPresenter!=null){
            mSourceLogPresenter.onDetach();
        }
        // This call relies on onFinishInflate having run.
        mChatLogPrensenter.onDetach();
        super.onDetachedFromWindow();
    }
}
