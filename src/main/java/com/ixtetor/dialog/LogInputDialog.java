/*
 * Input panel for writing a comment or a reply, optionally with one gift picked from a paged
 * chooser. The host calls syncState to set the reply target. In reply mode the edit text starts
 * with an image-rendered "回复name:" prefix, which afterTextChanged strips to derive input. Text
 * edits and gift taps both update the shared input and current fields. ensureBtnState turns these
 * into button states, and the send click passes both to LogInputInterface.onSend. The charge
 * button fetches the product list and opens PayActivity, and dismissAndHideSoftInput clears all
 * reply and gift state.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.PayActivity;
import com.ixtetor.adapter.GiftChooserAdapter;
import com.ixtetor.bean.GiftInfo;
import com.ixtetor.bean.VoteInfo;
import com.ixtetor.databinding.DialogLogInputBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.VerticalImageSpan;
import com.vanniktech.emoji.EmojiPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LogInputDialog extends Dialog implements View.OnClickListener, TextWatcher,
        ViewPager.OnPageChangeListener {

    private static final String TAG = LogInputDialog.class.getSimpleName();

    /**
     * Text to send. It is null after the box is emptied or when a reply prefix was partly deleted.
     * Otherwise it is the trimmed text without any reply prefix.
     */
    private String input;

    public static final String COMMENT_TYPE_COMMENT = "comment";
    public static final String COMMENT_TYPE_REPLY = "reply";

    /**
     * Type last passed to syncState. It becomes COMMENT_TYPE_COMMENT whenever the box is emptied
     * and starts as "". Together with target it decides whether syncState resets the box.
     */
    private String commentType = "";
    private String target = "";

    /**
     * Reply prefix shown as an image span at the start of the box. afterTextChanged uses its
     * length to cut it off the typed text.
     */
    private String hint;
    private EmojiPopup emojiPopup;
    private BaseActivity activity;
    private List<GiftInfo> gifts;
    private List<VoteInfo> voteInfos;
    private GiftChooserAdapter adapter;
    /**
     * Holder of the single selected gift, or null. Its data is the GiftInfo sent, and its selected
     * overlay is hidden on deselect.
     */
    private GiftChooserAdapter.ViewHolder current = null;
    private LogInputInterface listener;
    private Bitmap indicatorNormal;
    private Bitmap indicatorSelected;
    /**
     * Index of the indicator dot drawn as selected. It starts at 0 because initIndicator selects
     * the first dot.
     */
    private int preIndex = 0;
    private DialogLogInputBinding mBinding;

    public LogInputDialog(BaseActivity activity, List<GiftInfo> gifts, LogInputInterface listener) {
        super(activity, R.style.InputDialogStyle);
        this.activity = activity;
        this.gifts = gifts;
        this.listener = listener;
        setContentView(R.layout.dialog_log_input);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // The layout is inflated in the constructor, so the binding and views exist before show.
        // Clicks on the root content view dismiss the dialog (see onClick).
        mBinding = DataBindingUtil.bind(findViewById(R.id.content));
        mBinding.setOnClick(this);
        mBinding.edit.addTextChangedListener(this);
        // The popup is anchored on the root view and inserts emoji into the edit box; btn_emoji
        // toggles it.
        emojiPopup = EmojiPopup.Builder.fromRootView(mBinding.content).build(mBinding.edit);

        initIndicator(activity.getResources());
        adapter = new GiftChooserAdapter(activity, gifts, onGiftClick);
        mBinding.viewPager.setAdapter(adapter);
        mBinding.viewPager.setOnPageChangeListener(this);

    }

    private void initIndicator(Resources res) {
        indicatorNormal = drawCircle(50, res.getColor(R.color.unfocusind));
        indicatorSelected = drawCircle(50, res.getColor(R.color.focusind));
        // 每页 6 个礼物
        int size;
        // Ceiling division by six gifts per page. For example, 13 gifts give 13 / 6 + 1 = 3 dots,
        // 12 give exactly 2, and an empty list gives none.
        if (gifts.size() % 6 == 0) {
            size = gifts.size() / 6;
        } else {
            size = gifts.size() / 6 + 1;
        }
        for (int i = 0 ; i < size ; i++) {
            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iv.setImageBitmap(i == 0 ? indicatorSelected : indicatorNormal);
            mBinding.indicatorContainer.addView(iv);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_emoji:
                emojiPopup.toggle();
                break;
            case R.id.edit:
                if (mBinding.giftChooser.getVisibility() == View.VISIBLE) {
                    mBinding.giftChooser.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_gift:
                toggleGiftChooser();
                break;
            case R.id.btn_charge:
                getProductList();
                break;
            case R.id.btn_send:
                // Sending needs text or a gift. With only a gift chosen, input may be null or ""
                // and is passed as is.
                if (TextUtils.isEmpty(input) && current == null) {
                    ToastUtil.show("亲，请填写回复内容 或者你要送出的礼物！");
                } else {
                    // Nothing is cleared or dismissed here; the listener decides what follows.
                    listener.onSend(input, current == null ? null : current.data, v);
                }
                break;
            // Tapping the root view dismisses without clearing reply state, unlike
            // dismissAndHideSoftInput.
            case R.id.content:
                dismiss();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not implement
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // not implement
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes a box holding only spaces count as empty.
        String origin = s.toString().trim();
        // Emptying the box drops reply mode: commentType falls back to comment, so later text is
        // taken whole while target is kept.
        if (origin.length() == 0) {
            commentType = COMMENT_TYPE_COMMENT;
            input = null;
        } else if (COMMENT_TYPE_COMMENT.equals(commentType)) {
            input = origin;
        } else {
            // In reply mode the edit text starts with hint, so the prefix is cut off here. If the
            // prefix is partly deleted, no input is taken from the text.
            input = origin.startsWith(hint) ? origin.substring(hint.length()) : null;
        }
        ensureBtnState();
    }

    /**
     * 确保按钮状态
     */
    private void ensureBtnState() {
        // Send shows as selected when there is text or a gift; the gift icon depends on current
        // alone.
        if (TextUtils.isEmpty(input) && current == null) {
            mBinding.btnSend.setSelected(false);
        } else {
            mBinding.btnSend.setSelected(true);
        }
        mBinding.btnGift.setImageResource(current == null ? R.drawable.input_gift : R.drawable.input_gift_selected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // not implement
    }

    @Override
    public void onPageSelected(int position) {
        // Relies on one indicator child per page position. preIndex is updated last so the next
        // call clears this dot.
        ImageView pre = (ImageView) mBinding.indicatorContainer.getChildAt(preIndex);
        pre.setImageBitmap(indicatorNormal);
        ImageView now = (ImageView) mBinding.indicatorContainer.getChildAt(position);
        now.setImageBitmap(indicatorSelected);
        preIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // not implement
    }

    /**
     * Shared handler for gift cells; each cell's tag must hold its ViewHolder. At most one gift is
     * selected: with none selected the tapped gift is selected, tapping the selected gift clears
     * it, and tapping another gift moves the overlay to it.
     */
    private View.OnClickListener onGiftClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            GiftChooserAdapter.ViewHolder holder = (GiftChooserAdapter.ViewHolder) v.getTag();
            if (current == null) {
                holder.selected.setVisibility(View.VISIBLE);
                current = holder;
            } else {
                // 如果点击的就是当前选中的
                if (current == holder) {
                    holder.selected.setVisibility(View.GONE);
                    current = null;
                } else {
                    current.selected.setVisibility(View.GONE);
                    holder.selected.setVisibility(View.VISIBLE);
                    current = holder;
                }
            }
            ensureBtnState();
        }
    };

    /**
     * Draws a circle of radius radius / 6, centred at (radius / 6, radius / 6), on a square bitmap
     * of side radius. For 50 that is a 50x50 bitmap with a radius-8 circle at (8, 8), since
     * integer division drops the remainder.
     */
    private Bitmap drawCircle(int radius, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Bitmap bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(radius / 6, radius / 6, radius / 6, paint);
        return bitmap;
    }

    private void toggleGiftChooser() {
        // If the panel is visible, it is hidden and the keyboard is shown again for the edit box.
        // Otherwise the keyboard hide is requested first and the panel is shown 80 ms later via a
        // post on the content view.
        if (mBinding.giftChooser.getVisibility() == View.VISIBLE) {
            mBinding.giftChooser.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mBinding.edit, InputMethodManager.SHOW_FORCED);
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mBinding.edit.getWindowToken(), 0);
            mBinding.content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBinding.giftChooser.setVisibility(View.VISIBLE);
                }
            }, 80);
        }
    }

    private void updateJpoint() {
        // The balance is read from App.getUserInfo on each syncState, so it shows the value at the
        // last sync.
        Spanned span = Html.fromHtml("我的剧点: <font color=\"#FF859D\">  " + App.getUserInfo().getJpoint() + "</font>");
        mBinding.jpoint.setText(span);
    }

    /**
     * 获取商品列表，充值
     */
    private void getProductList() {
        // Without a connection nothing is requested and no message is shown.
        if (Util.isNetworkConnected(App.context)) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetProductListListener)
                    .build()
                    .execute();
        }
    }

    /**
     * 同步回复目标状态
     *
     * @param target 回复id
     * @param name   回复名字
     * @param type   回复类型（reply、comment）
     */
    public void syncState(String target, String name, String type) {
        // These two steps run on every call, even when target and type are unchanged.
        updateJpoint();
        mBinding.giftChooser.setVisibility(View.GONE);
        // 仅在回复目标或类型变化时重置
        if (!commentType.equals(type) || !this.target.equals(target)) {
            this.target = target;
            commentType = type;

            // input and hint are cleared before showHint, which builds the text from hint + input,
            // so a new reply box holds only the prefix.
            input = "";
            hint = "";
            if (current != null) {
                current.selected.setVisibility(View.GONE);
                current = null;
            }
            if (COMMENT_TYPE_COMMENT.equals(type)) {
                // setText fires afterTextChanged, which sees empty text and sets input to null.
                mBinding.edit.setText("");
            } else {
                // showHint's setText runs afterTextChanged with commentType already set to type.
                // That strips the prefix and leaves input "".
                showHint(name, activity.getResources());
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mBinding.edit, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 显示回复的文字
     *
     * @param name 回复目标用户名字
     * @param res  Resources
     */
    private void showHint(String name, Resources res) {
        // The bitmap is as wide as the measured text plus twice the horizontal padding, and as
        // tall as the text size plus twice the vertical padding.
        hint = "回复" + name + ":";
        Paint paint = new Paint();
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.reply_text_size));
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#cccccc"));

        int width = (int) paint.measureText(hint) + res.getDimensionPixelSize(R.dimen.reply_hint_padding_horizontal) * 2;
        int height = (int) paint.getTextSize() + res.getDimensionPixelSize(R.dimen.reply_hint_padding_vertical) * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The filled background ends at the padding plus the width of the hint without its final
        // ':', so the colon is drawn past the coloured area.
        float right = res.getDimensionPixelSize(R.dimen.reply_hint_padding_horizontal) + paint.measureText(hint.substring(0, hint.length() - 1));
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.parseColor("#007f7f"));
        canvas.drawRect(0, 0, right, height, bgPaint);
        int baseX = (int) (canvas.getWidth() / 2 - paint.measureText(hint) / 2);
        // ascent is negative, so subtracting half of descent + ascent lowers the baseline to
        // centre the glyphs vertically; baseX centres them horizontally.
        int baseY = (int) (canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);
        canvas.drawText(hint, baseX, baseY, paint);
        // The image span covers exactly hint.length() characters, which afterTextChanged later
        // cuts off; the cursor goes right after them.
        SpannableString spannableString = new SpannableString(hint + input);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, width, height);
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.edit.setText(spannableString);
        mBinding.edit.setSelection(hint.length());
    }

    /**
     * 隐藏系统键盘
     *
     * @param activity Activity
     * @param et       输入框
     */
    public void hideSoftInput(Activity activity, EditText et) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getApplicationWindowToken(), 0);
    }

    /**
     * 解除状态并隐藏软键盘
     */
    public void dismissAndHideSoftInput() {
        // Clears all reply and gift state before dismiss. The final setText("") fires
        // afterTextChanged, so commentType ends as comment and input as null rather than the ""
        // set here.
        hideSoftInput(activity, mBinding.edit);
        target = "";
        commentType = "";
        input = "";
        hint = "";
        if (current != null) {
            current.selected.setVisibility(View.GONE);
            current = null;
        }
        mBinding.edit.setText("");
        dismiss();
    }

    public interface LogInputInterface {
        /**
         * 取得数据后回调
         *
         * @param input    回复/评论内容
         * @param gift     若回复含礼物，礼物Data类
         * @param view     View
         */
        void onSend(String input, GiftInfo gift, View view);
    }


    /**
     * 网络请求，获取商品列表， 用于充值
     */
    private INetworkListener mGetProductListListener = new INetworkListener() {

        // Result "0" means success, and Data holds productList and productTips as JSON strings
        // parsed by Gson. PayActivity opens only with at least one product. Other results show
        // Desc after unicode2String, and any exception, such as a missing Data object, falls to
        // the generic toast.
        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "response=" + response);
                JSONObject object = new JSONObject(response);
                String result = object.optString("Result");
                if ("0".equals(result)) {
                    JSONObject jsonObject = object.optJSONObject("Data");
                    ArrayList<Product> productlist = GsonUtils.instance().fromJson(jsonObject.optString("productList"), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    ArrayList<ProductTip> productTiplist = GsonUtils.instance().fromJson(jsonObject.optString("productTips"), new TypeToken<ArrayList<ProductTip>>() {
                    }.getType());

                    if (productlist != null && productlist.size() > 0) {
                        Intent intent = new Intent(activity, PayActivity.class);
                        intent.putExtra("products", productlist);
                        intent.putExtra("tips", productTiplist);
                        activity.startActivity(intent);
                    } else {
                        ToastUtil.show("服务器暂不可用");
                    }
                } else {
                    ToastUtil.show(Util.unicode2String(object.optString("Desc")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            ToastUtil.show("服务器暂不可用");
        }
    };

}
