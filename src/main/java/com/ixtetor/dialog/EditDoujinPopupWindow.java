/*
 * Shows a full-width popup menu of edit actions for a dialogue entry: delete, edit, move up, move
 * down, switch display, copy and insert. The constructor inflates doujin_popup and wires every
 * item. Each tap is forwarded to the matching PopwindowListen method, and the popup then dismisses
 * itself. The listener is read at tap time, so it must be set with setPopwindowListen before the
 * user taps. Without it, taps do nothing and the popup stays open. Showing and positioning the
 * popup are left to the caller.
 */
package com.ixtetor.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class EditDoujinPopupWindow extends PopupWindow {


    private Context context;
    private TextView mTvDel;
    private TextView mTvEdit;
    private TextView mTvUp;
    private TextView mTvDisplay;
    private TextView mTvCopy;
    private TextView mTvInsert;
    private TextView mTvUnder;

    /**
     * All setup happens here, so the popup is ready to show as soon as it is constructed.
     */
    public EditDoujinPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root's XML layout params are ignored and the size
        // comes from setWidth and setHeight.
        View view = LayoutInflater.from(context).inflate(R.layout.doujin_popup, null);
        mTvDel = (TextView) view.findViewById(R.id.tv_del);
        mTvEdit = (TextView) view.findViewById(R.id.tv_edit);
        mTvDisplay = (TextView) view.findViewById(R.id.tv_display);
        mTvCopy = (TextView) view.findViewById(R.id.tv_copy);
        mTvUp = (TextView) view.findViewById(R.id.tv_up);
        mTvUnder = (TextView) view.findViewById(R.id.tv_under);
        mTvInsert = (TextView) view.findViewById(R.id.tv_insert);
        setContentView(view);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否获取焦点
        setFocusable(false);
        //点击外部区域可关闭
        setOutsideTouchable(true);
        // On older Android versions, a background drawable is needed for the outside-touch
        // dismissal set above to work; the empty BitmapDrawable supplies one that draws nothing.
        setBackgroundDrawable(new BitmapDrawable());


        mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // dismiss sits inside the null check, so with no listener the popup stays open
                // after a tap; every item below follows the same pattern.
                if (mSetPopwindowListen != null) {
                    mSetPopwindowListen.delete();
                    dismiss();
                }
            }
        });

        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mSetPopwindowListen != null) {
                    mSetPopwindowListen.edit();
                    dismiss();
                }
            }
        });


        // Moving up or down only notifies the listener; reordering the entries is the listener's
        // job, since the popup holds no data.
        mTvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mSetPopwindowListen != null) {
                    mSetPopwindowListen.shiftUp();
                    dismiss();
                }
            }
        });
        mTvUnder.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mSetPopwindowListen != null) {
                    mSetPopwindowListen.shiftDown();
                    dismiss();
                }
            }
        });
        // Switching the display item goes through changeDis; the popup itself keeps no display
        // state.
        mTvDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mSetPopwindowListen != null) {
                    mSetPopwindowListen.changeDis();
                    dismiss();
                }
            }
        });
        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mSetPopwindowListen != null) {
                    mSetPopwindowListen.copy();
                    dismiss();
                }
            }
        });
        // Insert asks the listener to add a new dialogue line; where it goes is up to the
        // listener.
        mTvInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mSetPopwindowListen != null) {
                    mSetPopwindowListen.insert();
                    dismiss();
                }
            }
        });


    }


    /**
     * One method per menu item, each called from a click handler on the main thread just before
     * the popup dismisses.
     */
    public interface PopwindowListen {
        void copy();

        void edit();

        //向上移动
        void shiftUp();

        //向下移动
        void shiftDown();

        //切换展示项
        void changeDis();

        //插入一条对话
        void insert();

        void delete();
    }

    /**
     * Holds a single listener: a later setPopwindowListen call replaces the earlier one, and
     * passing null turns every item into a no-op.
     */
    private PopwindowListen mSetPopwindowListen;

    public void setPopwindowListen(PopwindowListen mSetPopwindowListen) {
        this.mSetPopwindowListen = mSetPopwindowListen;
    }

}
