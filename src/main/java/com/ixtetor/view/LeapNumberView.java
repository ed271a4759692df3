/*
 * Animates a counter from a base value to base plus growth as a chain of short steps, drawn digit
 * by digit. startAnimation sets the target and picks a step size and a per-step duration from the
 * growth. For each step, calculateCharsAt builds two CharAt arrays that compare the old number
 * with the next one, and an ObjectAnimator drives scale from 0 to 1 through setScale. Unchanged
 * digits stay fixed, new digits fade in, and changed old digits grow to three times the text size
 * while fading out. When a step's animation ends, the next step starts from current until aim is
 * reached.
 */
package com.ixtetor.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.ixtetor.util.DensityUtil;

/**
 * 数字自定义View<br>
 * 用于显示常规的数字<br>
 * <br>
 * Example<br>
 * 6->7、59->60<br>
 * 99->100或98->100<br>
 * 1000->1001或999->1001 <br>
 * <br>
 * 注意事项:<br>
 * <br>
 * 1.整个NumberView的大小为重点注意部分，整个大小包括了字号的大小、，力求所有设备方式都能完整显示<br>
 * 2.<b>屏幕大小适配适应未知</b>
 */
public class LeapNumberView extends View implements Animator.AnimatorListener {

    private static final String DEFAULT_COLOR = "#FF6666";
    private static final float MIN_HEIGHT_IN_DP = 186;
    private static final float MIN_WIDTH_IN_DP = 300;
    private static final float DEFAULT_TEXT_IN_SP = 60;

    /**
     * 画笔 数字的属性
     */
    private Paint mPaintFixText;
    private Paint mPaintEmitText;
    private Paint mPaintLeapText;


    /**
     * 动画的范围(色彩和变换)
     */
    private float scale = 0;
    //数字动画 总共大小
    private int mWidth, mHeight;
    //数字字体的大小
    private float mTextSize;
    //新视图数字的baseline
    private float backBaseline;

    public LeapNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view has a fixed size of 300 x 186 dp in pixels, and onMeasure reports exactly this
        // whatever the measure specs say.
        mWidth = (int) DensityUtil.dip2px(getContext(), MIN_WIDTH_IN_DP);
        mHeight = (int) DensityUtil.dip2px(getContext(), MIN_HEIGHT_IN_DP);
        mTextSize = DensityUtil.sp2px(getContext(), DEFAULT_TEXT_IN_SP);

        mPaintFixText = new Paint();
        mPaintFixText.setAntiAlias(true);
        mPaintFixText.setColor(Color.parseColor(DEFAULT_COLOR));
        mPaintFixText.setTextSize(mTextSize);
        Paint.FontMetricsInt fm = mPaintFixText.getFontMetricsInt();
        // This baseline centres the text vertically, because the font top is negative. With height
        // 558, top -60 and bottom 16, it is 279 - (-44)/2 = 301.
        backBaseline = (mHeight * 1.0f / 2) - (fm.bottom + fm.top) * 1.0f / 2;

        // The emit paint is reset to alpha 255 * scale by every setScale, so new digits fade in
        // over each step.
        mPaintEmitText = new Paint();
        mPaintEmitText.setAntiAlias(true);
        mPaintEmitText.setColor(Color.parseColor(DEFAULT_COLOR));
        mPaintEmitText.setTextSize(mTextSize);

        // The leap paint draws the old digits that change; setScale alters its size and alpha on
        // every frame.
        mPaintLeapText = new Paint();
        mPaintLeapText.setAntiAlias(true);
        mPaintLeapText.setColor(Color.parseColor(DEFAULT_COLOR));
        mPaintLeapText.setTextSize(mTextSize);
    }

    public LeapNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LeapNumberView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Back (new) digits are drawn first, so the enlarged, fading old digits appear on top of
        // them.
        if (backChars != null) {
            drawBackText(canvas);
        }
        if(frontChars != null){
            drawFrontText(canvas);
        }
    }

    /**
     * <p>先绘制生长到新视图的部分<br>
     * <p>新视图位置不会改变<br>
     * <p>新出现的部分，逐渐显示<br>
     */
    private void drawBackText(Canvas canvas) {
        for (int i = 0; i < backChars.length; i++) {
            CharAt backchar = backChars[i];
            if (CharAt.ACTION_INVISIBLE != backchar.action) {
                canvas.drawText(String.valueOf(backchar.letter), backchar.x, backchar.y, CharAt.ACTION_EMIT == backchar.action ? mPaintEmitText : mPaintFixText);
            }
        }
    }

    /**
     * <p>绘制有变化的文字部分<br>
     * <p>要注意的这部分会向上移<br>
     * <p>把一个视图放大后，平滑过度到另外一个视图<br>
     */
    private void drawFrontText(Canvas canvas) {
        // Iterates from the last index down, so index 0 is painted last and sits on top where
        // enlarged glyphs overlap.
        for (int i = frontChars.length; i > 0; i--) {
            CharAt frontchar = frontChars[i - 1];
            if(CharAt.ACTION_FADE == frontchar.action){
                canvas.drawText(String.valueOf(frontchar.letter), frontchar.x, frontchar.y, mPaintLeapText);
            }
        }
    }

    private boolean mIsGrowing = true;

    /**
     * Called by the ObjectAnimator for the property "scale", which finds it by name. It needs
     * calculateCharsAt to have filled both arrays first. For example, scale 0.5 gives an emit
     * alpha of 127, a leap size of 2 × mTextSize and a leap alpha of 127.
     */
    public void setScale(float scale) {
        this.scale = scale;
        mPaintEmitText.setAlpha((int) (255 * scale));

        mPaintLeapText.setTextSize(mTextSize * (1 + 2 * scale));
        mPaintLeapText.setAlpha((int) (255 * (1 - scale)));

        /*
         * 在满10进位的时候，首位数字会后移。
         * 满10是指满足以下条件的数字
         * (X+0) 0第一位，别的为X
         * (0+X) 0第一位，别的为X
         */
        boolean isCarry = false; //满10
        // Counts as a carry when the new number starts with 1 and the old array starts with 0.
        // That happens in the padded leading slot of a carry step such as 99 to 100, and also in a
        // plain step from 0 to 1.
        if (backChars[0].letter == '1' && frontChars[0].letter == '0') {
            isCarry = true;
        }

        float p10_startX = 0;
        String backTxt = String.valueOf(last);
        if (isCarry) {
            // Centres the old number's text at the current enlarged size, so in a carry the fading
            // old digits keep the old number's layout while they grow.
            p10_startX = (mWidth - mPaintLeapText.measureText(backTxt)) / 2;
        }

        for (int i = 0; i < backChars.length; i++) {
            CharAt backchar = backChars[i];
            CharAt frontchar = frontChars[i];

            if (CharAt.ACTION_FADE == frontchar.action) {    //只处理有变化的数字
                if (0 != i && isCarry) {    //满10进位，除首位数字，不改变位置(和 上一个视图 比较)
                    // i counts new positions, which sit one to the right of the old ones. Position
                    // 1 is therefore the old first digit at p10_startX, and position i is preceded
                    // by old characters 0 to i-2.
                    if (1 == i) { //首位数字，固定位置
                        frontchar.x = p10_startX;
                    } else if (i > 1) {
                        frontchar.x = p10_startX + mPaintLeapText.measureText(backTxt, 0, i - 1);//除首位数字，从首位开始量
                    }
                    Paint.FontMetricsInt fm = mPaintLeapText.getFontMetricsInt();
                    // Recomputed every frame, because the leap paint's font metrics change with
                    // its size.
                    frontchar.y = (mHeight * 1.0f / 2) - (fm.bottom + fm.top) * 1.0f / 2;
                } else {                    //非满10进位，居中
                    // For example, a new digit at x 100 that is 30 px wide has its centre at 115,
                    // so a 60 px enlarged old digit is drawn at 85 and stays centred on the digit
                    // it replaces.
                    float center = backchar.x + (mPaintFixText.measureText(String.valueOf(backchar.letter)) / 2);
                    frontchar.x = center - (mPaintLeapText.measureText(String.valueOf(frontchar.letter)) / 2);
                    Paint.FontMetricsInt fm = mPaintLeapText.getFontMetricsInt();
                    frontchar.y = (mHeight * 1.0f / 2) - (fm.bottom + fm.top) * 1.0f / 2;
                }
            }
        }

        invalidate();
    }

    public float getScale() {
        return scale;
    }

    /**
     * step is the amount added per animation step, last is the value shown before a step, and
     * current is the value after it, capped at aim = base + growth. duration is the length of each
     * step in milliseconds.
     */
    private int step;
    private int base;
    private int growth;
    private int last;
    private int aim;
    private int current;
    private int duration;

    /**
     * Both arrays always have as many entries as the new number's text, and calculateCharsAt
     * replaces them on every step.
     */
    private CharAt[] backChars; //新视图
    private CharAt[] frontChars;//旧视图

    /**
     * One drawn digit with its baseline position. Back entries are only FIX or EMIT, and front
     * entries are only FADE or INVISIBLE. calculateCharsAt sets the back x and y, while setScale
     * sets the front ones.
     */
    private class CharAt {
        public static final byte ACTION_FIX = 1;     //字符不需要修改和处理
        public static final byte ACTION_EMIT = 2;    //字符只需要发散
        public static final byte ACTION_FADE = 3;    //字符全处理
        public static final byte ACTION_INVISIBLE = 4;    //字符isVoid

        char letter;
        float x;
        float y;
        byte action;
    }

    /**
     * For example, startAnimation(98, 3) steps 98→99→100→101, using step 1 and 500 ms per step,
     * and the step to 100 is a carry.
     */
    public void startAnimation(int base, int growth) {
        this.base = base;
        this.growth = growth; //新增
        this.aim = base + growth;
        this.last = base;  //makeUp animationStep 1 2 3 4...用于动作
        calculateStepAndDuration();
        startAnimationDetail(last);
    }

    private void calculateCharsAt(int last) {
        /**
         * 字符，字符在画板上的位置，字符的状态<br>
         * ﹤旧视图﹥<br>
         * ≥首先计算旧视图上每个字符的状态 @CharAt.ACTION_FIX @CharAt.ACTION_FADE @CharAt.ACTION_INVISIBLE<br>
         * ≥剔除首位为0的数字<br>
         * <br>
         * ﹤新视图﹥<br>
         * ≥首先计算清楚新视图上每个字符的状态 @CharAt.ACTION_FIX @CharAt.ACTION_EMIT @CharAt.ACTION_FADE<br>
         * ≥计算ACTION_FIX的位置，画笔走到对应的位置<br>
         *
         * 新旧视图合并，转场效果分为几种<br>
         * 固定不需要变化的<br>
         * 融合后，变size改边颜色的<br>
         * 瞬间出现无渐变过程的<br>
         * 消失在屏幕上的<br>
         */
        current = last + step >= aim ? aim : (last + step);
        // current was just computed from the parameter as last + step, capped at aim. With step 0
        // (growth 0) or a negative growth it equals aim at once, so the chain has a single step.
        // The parameter is stored because setScale measures the old text from this field.
        this.last = last;

        String backTxt = String.valueOf(current);
        int lengthBack = backTxt.length();
        String frontTxt = String.valueOf(last);
        int lengthFront = frontTxt.length();

        float backWidth = mPaintFixText.measureText(backTxt);
        // This left edge centres the new number, and each back digit sits at startX plus the width
        // of the digits before it.
        float startX = (this.mWidth - backWidth) / 2; //居中固定水平位置
        // With the same digit count, old and new digits are compared position by position.
        if (lengthBack == lengthFront) { //未满10进制进位，可踩进的数字

            frontChars = new CharAt[lengthFront];
            backChars = new CharAt[lengthBack];

            for (int i = 0; i < lengthBack; i++) {
                /*****************************************
                 *                 old view              *
                 *****************************************/
                CharAt frontChar = new CharAt();
                frontChar.letter = frontTxt.charAt(i);
                // Old digits equal to the new digit at the same position are hidden, since the
                // back layer already draws them.
                frontChar.action = frontTxt.charAt(i) == backTxt.charAt(i) ? CharAt.ACTION_INVISIBLE : CharAt.ACTION_FADE;
                frontChars[i] = frontChar;

                /**
                 * letter
                 * action
                 * X Y
                 */
                CharAt backChar = new CharAt();
                backChar.letter = backTxt.charAt(i);
                // For example, 123 to 124 makes digits 1 and 2 FIX and 4 EMIT, while the old 3
                // fades. With mIsGrowing false (growth 0), every new digit is EMIT, so the whole
                // number fades in.
                backChar.action = frontTxt.charAt(i) == backTxt.charAt(i) && mIsGrowing ? CharAt.ACTION_FIX : CharAt.ACTION_EMIT;

                //计算x y轴的位置 && 由于使用baseline，y是固定的
                backChar.x = 0 == i ? startX : startX + mPaintFixText.measureText(backTxt.substring(0, i));
                backChar.y = backBaseline;
                backChars[i] = backChar;
            }
        } else { //进位

            // In a carry such as 99 to 100, a padded '0' at index 0 shifts the old text one place
            // right, so old index i-1 lines up with new index i. The new '1' is EMIT, and both old
            // 9s fade over the new 0s, which are also EMIT.
            frontChars = new CharAt[lengthBack];
            backChars = new CharAt[lengthBack];

            for (int i = 0; i < lengthBack; i++) {

                /*****************************************
                 *                 old view              *
                 *****************************************/
                CharAt frontChar = new CharAt();
                frontChar.letter = 0 == i ? '0' : frontTxt.charAt(i - 1);
                frontChar.action = 0 == i ? CharAt.ACTION_INVISIBLE : (frontTxt.charAt(i - 1) == backTxt.charAt(i) ? CharAt.ACTION_INVISIBLE : CharAt.ACTION_FADE);
                frontChars[i] = frontChar;

                /**
                 * letter
                 * action
                 * X Y
                 */
                CharAt backChar = new CharAt();
                backChar.letter = backTxt.charAt(i);
                backChar.action = 0 == i ? CharAt.ACTION_EMIT : (frontTxt.charAt(i - 1) == backTxt.charAt(i) ? CharAt.ACTION_FIX : CharAt.ACTION_EMIT);

                //计算x y轴的位置 && 由于使用baseline，y是固定的
                backChar.x = 0 == i ? startX : startX + mPaintFixText.measureText(backTxt.substring(0, i));
                backChar.y = backBaseline;
                backChars[i] = backChar;
            }
        }
    }


    public void startAnimationDetail(int last) {
        calculateCharsAt(last);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scale", 0f, 1f);
        // Every step uses the same duration and an accelerating curve, so each digit change speeds
        // up toward its end.
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator());
        // The view listens to its own animator, so onAnimationEnd can start the next step.
        animator.addListener(this);
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Chains by starting a new animator from current; no chaining happens once current equals
        // aim.
        if (current < aim) {
            startAnimationDetail(current);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


    /**
     * 按增长幅度，控制闪动节奏，画面不会太频繁
     */
    private void calculateStepAndDuration() {
        // mIsGrowing follows the growth of the current call.
        mIsGrowing = growth != 0;
        // Growth 0 is a single 1000 ms step. Larger growth uses bigger and faster steps: growth
        // 150 takes 75 steps of 100 ms (about 7.5 s), and growth 1000 takes 200 steps of 50 ms
        // (about 10 s). A negative growth falls into the growth <= 5 branch.
        if (growth  == 0) {
            mIsGrowing = false;
            step = 0;
            duration = 1000;
        } else if (growth  <= 5) {
            step = 1;
            duration = 500;
        } else if (growth  <= 10) {
            step = 1;
            duration = 300;
        } else if (growth  <= 30) {
            step = 1;
            duration = 200;
        } else if (growth  <= 99) {
            step = 1;
            duration = 150;
        } else if (growth  <= 199) {
            step = 2;
            duration = 100;
        } else {
            step = 5;
            duration = 50;
        }
    }
}
