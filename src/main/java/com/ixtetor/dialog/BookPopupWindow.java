/*
 * Presents a bottom sheet for unlocking a run of chapters. Each chapter is priced from the list in
 * unlockPriceList, and the total is checked against the point balance passed in plus the stored
 * coupon value. The user picks a count either in a custom field, adjusted by typing or by the plus
 * and minus buttons, or by one of three presets of 10, 50 and 120. The preset views and the custom
 * row share selection state, so only one mode is active at a time. Every change runs tocheck,
 * which sums the prices, updates the totals and switches the main button between its recharge and
 * unlock labels. The caller must register a getViewListener through getDialogView to receive the
 * chosen count from the main button and the tap on the close icon.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.NovelCapter;
import com.ixtetor.jnwtv.AppContext;

public class BookPopupWindow extends Dialog implements View.OnClickListener{

    private View mPopupView;
    private TextView mTvTitle;
    private ImageView mIvDis;
    private EditText mEtNum;
    private TextView mTvAdd;
    private TextView mTvMinus;
    private TextView mTvTen;
    private TextView mTvFifty;
    private TextView mTvTwenty;
    private TextView mTvNo;
    private TextView mTvChapterName;
    private TextView mTvPrice;
    public TextView mTvJpoint;
    private TextView mTvPay;
    private Button mBtnLock;
    /**
     * Chapter data; unlockPriceList holds one price per lockable chapter in order, and its size
     * caps every count this dialog allows.
     */
    private NovelCapter list;
    /**
     * Last count picked through onClick and passed to tocheck; when a click reads an empty field
     * it keeps its previous value.
     */
    private int numPrice;
    private int jpoint;
    public TextView mTvCuppon;
    private LinearLayout mLlEt;
    /**
     * Count sent to the listener; it keeps its previous value when neither the custom row nor any
     * preset is selected.
     */
    private int lockChapter;
    public getViewListener mGetViewListener;
    private Activity activity;

    public BookPopupWindow(Activity activity, NovelCapter data, int jpoint) {
        super(activity, R.style.share_dialog);
        this.activity=activity;
        this.list = data;
        this.jpoint = jpoint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwidow_book);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Keeps the keyboard hidden when the sheet opens, and pans the window rather than resizing
        // it when the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Neither back nor an outside tap closes the sheet, so closing is left to the caller,
        // which learns of the close icon tap through getIv.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // initView must run first because initData and its text watcher use the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        // Presets larger than the number of chapters are disabled and greyed out. With 30 chapters
        // only the 10 preset stays usable, with 60 chapters 10 and 50 stay, and from 120 chapters
        // all three are enabled.
        if(list.unlockPriceList.size()<10){
            mTvTwenty.setEnabled(false);
            mTvTwenty.setBackgroundResource(R.drawable.tv_select_shape);
            mTvTwenty.setTextColor(Color.parseColor("#9b9b9b"));
            mTvFifty.setEnabled(false);
            mTvFifty.setBackgroundResource(R.drawable.tv_select_shape);
            mTvFifty.setTextColor(Color.parseColor("#9b9b9b"));
            mTvTen.setEnabled(false);
            mTvTen.setBackgroundResource(R.drawable.tv_select_shape);
            mTvTen.setTextColor(Color.parseColor("#9b9b9b"));
        } else if (list.unlockPriceList.size()<50) {
            mTvTwenty.setEnabled(false);
            mTvTwenty.setBackgroundResource(R.drawable.tv_select_shape);
            mTvTwenty.setTextColor(Color.parseColor("#9b9b9b"));
            mTvFifty.setEnabled(false);
            mTvFifty.setBackgroundResource(R.drawable.tv_select_shape);
            mTvFifty.setTextColor(Color.parseColor("#9b9b9b"));
        }else if (list.unlockPriceList.size()<120) {
            mTvTwenty.setEnabled(false);
            mTvTwenty.setBackgroundResource(R.drawable.tv_select_shape);
            mTvTwenty.setTextColor(Color.parseColor("#9b9b9b"));

        }

        mTvTitle.setText(list.novelName);
        mTvChapterName.setText(list.firstTitle+"(已解锁章节不扣费)");
        mTvJpoint.setText(jpoint+"剧点");
        mTvCuppon.setText(AppContext.getCoupon(activity)+"代金券");
        // The dialog starts in custom mode with every chapter chosen, which is why the plus button
        // starts disabled.
        mLlEt.setSelected(true);
        mEtNum.setText(list.unlockPriceList.size()+"");
        mEtNum.setSelection(mEtNum.getText().length());
        mTvAdd.setEnabled(false);
        mTvAdd.setTextColor(Color.parseColor("#d8d8d8"));
        tocheck(list.unlockPriceList.size());
        // The watcher is registered after the initial text is set, so the starting value is not
        // clamped by it.
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Calling setText inside afterTextChanged fires the watcher again; the second pass
                // sees an in-range value and changes nothing, so the recursion stops after one
                // round.
                if (mEtNum.getText().length() != 0) {
                    int num = Integer.valueOf(mEtNum.getText().toString().trim());
                    // Clamps the count to the range 1 to the list size. With 25 chapters, typing
                    // 40 becomes 25 and typing 0 becomes 1.
                    if (num == 0) {
                        mEtNum.setText("1");
                        mEtNum.setSelection(mEtNum.getText().length());
                        num = 1;
                    }
                    if (num > list.unlockPriceList.size()) {
                        mEtNum.setText(list.unlockPriceList.size() + "");
                        mEtNum.setSelection(mEtNum.getText().length());
                        num = list.unlockPriceList.size();
                    }
                    mBtnLock.setEnabled(true);
                    mBtnLock.setBackgroundResource(R.drawable.btn_shape);
                    tocheck(num);
                } else {
                    // An empty field leaves no count to price, so the lock and both step buttons
                    // stay disabled until a digit is entered.
                    mBtnLock.setEnabled(false);
                    mBtnLock.setBackgroundResource(R.drawable.btn_shape_gary);
                    mTvAdd.setEnabled(false);
                    mTvAdd.setTextColor(Color.parseColor("#d8d8d8"));
                    mTvMinus.setEnabled(false);
                    mTvMinus.setTextColor(Color.parseColor("#d8d8d8"));
                }

            }
        });

    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title_popup);
        mIvDis = (ImageView) findViewById(R.id.iv_dis_popup);
        mEtNum = (EditText) findViewById(R.id.et_num);
        mTvMinus = (TextView) findViewById(R.id.tv_minus);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mLlEt = (LinearLayout) findViewById(R.id.ll_choose_et);
        mTvTen = (TextView) findViewById(R.id.tv_ten);
        mTvFifty = (TextView) findViewById(R.id.tv_fifty);
        mTvTwenty = (TextView) findViewById(R.id.tv_twenty);
        mTvNo = (TextView) findViewById(R.id.tv_nomoney);
        mTvChapterName = (TextView) findViewById(R.id.tv_chaptername);
        mTvPrice = (TextView) findViewById(R.id.tv_chapterprice);
        mTvJpoint = (TextView) findViewById(R.id.tv_myjpoint);
        mTvPay = (TextView) findViewById(R.id.tv_pay);
        mBtnLock = (Button) findViewById(R.id.btn_lock);
        mTvCuppon = (TextView) findViewById(R.id.tv_mycuppon);
        // mLlEt is registered twice and mIvDis is later given its own listener. setOnClickListener
        // keeps only the last one, so close icon taps go to getIv rather than to onClick.
        mLlEt.setOnClickListener(this);
        mTvTen.setOnClickListener(this);
        mTvFifty.setOnClickListener(this);
        mTvTwenty.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mTvMinus.setOnClickListener(this);
        mLlEt.setOnClickListener(this);
        mIvDis.setOnClickListener(this);
        mEtNum.setOnClickListener(this);
        mBtnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The count comes from the active mode: the custom field, or 1 when that field is
                // empty; otherwise the value of the selected preset.
                if (mLlEt.isSelected()) {
                    if (mEtNum.getText().length() > 0) {
                        lockChapter = Integer.valueOf(mEtNum.getText().toString().trim());
                    } else {
                        lockChapter = 1;
                    }

                } else {
                    if (mTvTen.isSelected()) {
                        lockChapter = 10;
                    } else if (mTvFifty.isSelected()) {
                        lockChapter = 50;
                    } else if (mTvTwenty.isSelected()) {
                        lockChapter = 120;
                    }
                }
                // The button itself is passed so the receiver can read whether tocheck last gave
                // it the recharge label or the unlock label.
                if (mGetViewListener != null) {
                    mGetViewListener.getViewType(mBtnLock, lockChapter);
                }
            }
        });
        mIvDis.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mGetViewListener != null) {
                    mGetViewListener.getIv(mIvDis);
                }
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_ten:
                // Each preset deselects the custom row before setText, so the watcher's own
                // tocheck call leaves the plus and minus buttons alone.
                mTvTen.setSelected(true);
                mLlEt.setSelected(false);
                mTvTwenty.setSelected(false);
                mTvFifty.setSelected(false);
                mEtNum.setText("10");
                numPrice = 10;
                break;
            case R.id.tv_fifty:
                mTvFifty.setSelected(true);
                mLlEt.setSelected(false);
                mTvTwenty.setSelected(false);
                mTvTen.setSelected(false);
                mEtNum.setText("50");
                numPrice = 50;
                break;
            case R.id.ll_choose_et:
                mLlEt.setSelected(true);
                if (mEtNum.getText().length() > 0) {
                    // An empty field leaves numPrice at its previous value.
                    numPrice = Integer.parseInt(mEtNum.getText().toString().trim());
                }

                mTvTen.setSelected(false);
                mTvTwenty.setSelected(false);
                mTvFifty.setSelected(false);
                break;
            case R.id.tv_minus:
                mLlEt.setSelected(true);
                // Starting from 1 on an empty field makes the new text "0", which the watcher
                // immediately rewrites to "1". numPrice is read after that clamp, so it ends at 1.
                int numm = 1;
                if (mEtNum.getText().length() > 0) {
                    numm = Integer.parseInt(mEtNum.getText().toString().trim());
                }
                mEtNum.setText((numm - 1) + "");
                mEtNum.setSelection(mEtNum.getText().length());
                numPrice = Integer.parseInt(mEtNum.getText().toString().trim());
                mTvTen.setSelected(false);
                mTvTwenty.setSelected(false);
                mTvFifty.setSelected(false);
                break;
            case R.id.et_num:
                mLlEt.setSelected(true);
                if (mEtNum.getText().length() > 0) {
                    numPrice = Integer.parseInt(mEtNum.getText().toString().trim());
                }
                mTvTen.setSelected(false);
                mTvTwenty.setSelected(false);
                mTvFifty.setSelected(false);
                break;
            case R.id.tv_add:
                mLlEt.setSelected(true);
                // A value past the list size is undone by the watcher during setText, so numPrice
                // reads back the clamped value.
                int num = 0;
                if (mEtNum.getText().length() > 0) {
                    num = Integer.parseInt(mEtNum.getText().toString().trim());
                }
                mEtNum.setText((num + 1) + "");
                numPrice = Integer.parseInt(mEtNum.getText().toString().trim());
                mEtNum.setSelection(mEtNum.getText().length());
                mTvTen.setSelected(false);
                mTvTwenty.setSelected(false);
                mTvFifty.setSelected(false);
                break;
            case R.id.tv_twenty:
                mTvTwenty.setSelected(true);
                mLlEt.setSelected(false);
                mTvTen.setSelected(false);
                mTvFifty.setSelected(false);
                mEtNum.setText("120");
                numPrice = 120;
                break;
        }
        // Runs for every click, including ids with no case, using whatever numPrice last held.
        tocheck(numPrice);

    }

    private void tocheck(int numPrice) {
        // The step buttons only matter in custom mode: plus is disabled at the list size and minus
        // at 1.
        if (mLlEt.isSelected()) {
            if (numPrice == list.unlockPriceList.size()) {
                mTvAdd.setEnabled(false);
                mTvAdd.setTextColor(Color.parseColor("#d8d8d8"));

            } else {
                mTvAdd.setEnabled(true);
                mTvAdd.setTextColor(Color.parseColor("#484848"));

            }
            if (numPrice == 1) {
                mTvMinus.setEnabled(false);
                mTvMinus.setTextColor(Color.parseColor("#d8d8d8"));

            } else {
                mTvMinus.setEnabled(true);
                mTvMinus.setTextColor(Color.parseColor("#484848"));


            }
        }
        // Sums the first numPrice prices, truncating each to int before adding. For example,
        // prices 1.5, 2.0 and 3.9 with a count of 3 give 1 + 2 + 3 = 6. numPrice must not exceed
        // the list size or get throws; the watcher's clamp and the disabled presets keep it in
        // range.
        int price = 0;
        for (int i = 0; i <= numPrice - 1; i++) {
            price += (int) Double.parseDouble(list.unlockPriceList.get(i).toString());
        }
        mTvPay.setText(price + "剧点");
        mTvPrice.setText(price + "剧点");
        // The shortfall notice shows when balance plus coupon is below the total. INVISIBLE keeps
        // its space, so the layout does not shift when it hides.
        if (jpoint + AppContext.getCoupon(activity) < price) {
            mTvNo.setVisibility(View.VISIBLE);
            mBtnLock.setText("充值");

        } else {
            mTvNo.setVisibility(View.INVISIBLE);
            mBtnLock.setText("解锁");


        }

    }

    /**
     * Must be called for the lock button and close icon to have any effect, since both do nothing
     * while the listener is null.
     */
    public void getDialogView(getViewListener view) {
        this.mGetViewListener = view;

    }

    /**
     * Callback contract: getViewType receives the lock button and the chapter count, and getIv
     * receives the close icon when it is tapped.
     */
    public interface getViewListener {

        public void getViewType(Button dialog,int numPrice);

        public void getIv(ImageView IvDis);
    }
}
