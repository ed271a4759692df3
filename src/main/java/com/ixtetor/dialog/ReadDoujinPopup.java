/*
 * Builds a focusable popup menu for the reader with three entries: a mode switch, share and
 * report. The constructor inflates and wires everything immediately, so the popup is ready as soon
 * as it is created. The mode entry's icon and label depend on isClick. Each entry forwards its tap
 * to the DoujinPopListen callback, read at click time. No entry dismisses the popup itself, so the
 * callback must call dismiss when needed.
 */
package com.ixtetor.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class ReadDoujinPopup extends PopupWindow {

    private Context context;
    private DoujinPopListen mSetPopwindowListen;

    /**
     * Read only once, during construction; a change of mode needs a new popup to update the entry.
     */
    private boolean isClick;

    public ReadDoujinPopup(Context context,boolean isClick) {
        super();
        this.context = context;
        this.isClick=isClick;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the popup's own WRAP_CONTENT size is set below.
        final View popupView = inflater.inflate(R.layout.read_doujin_popup, null);// 引入窗口配置文件
        // 设置PopupWindow的View
        this.setContentView(popupView);
        // 设置PopupWindow弹窗的宽高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹窗可获得焦点
        this.setFocusable(true);

        // 设置PopupWindow弹窗可在外部触摸收起
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        // A non-null background is set because on older Android versions PopupWindow closes on
        // outside touches only when it has a background.
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);


        LinearLayout exchange= (LinearLayout) popupView.findViewById(R.id.ll_exchange);
        ImageView ivType= (ImageView) popupView.findViewById(R.id.iv_type);
        TextView tvType= (TextView) popupView.findViewById(R.id.tv_type);
        LinearLayout share= (LinearLayout) popupView.findViewById(R.id.ll_share);
        LinearLayout mLlReport = (LinearLayout) popupView.findViewById(R.id.ll_report);

        // When isClick is true the entry shows the slide icon and label; otherwise it shows the
        // click icon and label.
        if (isClick){
            ivType.setBackgroundResource(R.drawable.type_slide);
            tvType.setText("滑动模式");
        }else {
            ivType.setBackgroundResource(R.drawable.type_click);
            tvType.setText("点击模式");
        }

        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a listener the tap is only reported to GrowingIO.
                if(mSetPopwindowListen != null){
                    mSetPopwindowListen.exchange();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(mSetPopwindowListen != null){
                    mSetPopwindowListen.shareSome();
                }
            }
        });

        mLlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(mSetPopwindowListen != null){
                    mSetPopwindowListen.report();
                }
            }
        });
    }

    /**
     * Can be set any time after construction, since each click reads the field afresh.
     */
    public void setDoujinPopListen(DoujinPopListen setPopwindowListen){
        this.mSetPopwindowListen = setPopwindowListen;
    }

    public interface DoujinPopListen{
        void exchange();

        void shareSome();

        void report();
    }
}
