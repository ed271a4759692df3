/*
 * Draws a square crop overlay centred in the view, sized to 80% of its shorter side: four
 * translucent bands dim the area outside, and the square gets a white three-by-three grid, a
 * border and a filled circle of radius 15 on each corner. On a 1080×1920 view the square is 864
 * wide, inset 108 horizontally and 528 vertically, spanning (108, 528) to (972, 1392). All
 * geometry is recomputed from the current size on every draw.
 */
package com.ixtetor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

/**
 * The Paint objects are created inside onDraw; the annotation keeps lint quiet about that.
 */
@SuppressLint("DrawAllocation")
public class ClipView2 extends View {


    public ClipView2(Context context) {
        super(context);
    }

    public ClipView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kept as float so halves and thirds of the sizes are not truncated.
        final float viewW = getWidth(); // 视图的（宽，高）
        final float viewH = getHeight();
        final float rectLength = (viewW < viewH ? viewW : viewH) * 80 / 100;
        //画出四个半透明黑色矩形
        Paint pBg = new Paint();
        // Top and bottom bands cover the full width; left and right bands only the square's
        // height, so no area is dimmed twice.
        pBg.setColor(0xaa000000);
        // top
        canvas.drawRect(0, 0, viewW, (viewH - rectLength) / 2, pBg);
        // left
        canvas.drawRect(0, (viewH - rectLength) / 2, (viewW - rectLength) / 2, viewH - (viewH - rectLength) / 2,
                pBg);
        // right
        canvas.drawRect(viewW - (viewW - rectLength) / 2, (viewH - rectLength) / 2, viewW, viewH
                - (viewH - rectLength) / 2, pBg);
        // bottom
        canvas.drawRect(0, viewH - (viewH - rectLength) / 2, viewW, viewH, pBg);

        // One paint serves grid, border and corners; with the default fill style the circles are
        // solid, while the stroke width of 2 governs the lines.
        Paint linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        //线宽
        linePaint.setStrokeWidth(2);
        // 细网格
        int count1 = 1;
        // Horizontal grid lines sit one and two thirds down the square: 528 + 288 = 816 and 1104
        // in the example.
        canvas.drawLine((viewW - rectLength) / 2, (viewH - rectLength) / 2 + rectLength / 3 * count1,
                viewW - (viewW - rectLength) / 2, (viewH - rectLength) / 2 + rectLength / 3 * count1,
                linePaint);
        count1 = 2;
        canvas.drawLine((viewW - rectLength) / 2, (viewH - rectLength) / 2 + rectLength / 3 * count1,
                viewW - (viewW - rectLength) / 2, (viewH - rectLength) / 2 + rectLength / 3 * count1,
                linePaint);
        // Vertical grid lines sit one and two thirds across: 108 + 288 = 396 and 684.
        count1 = 1;
        canvas.drawLine((viewW - rectLength) / 2 + rectLength / 3 * count1, (viewH - rectLength) / 2,
                (viewW - rectLength) / 2 + rectLength / 3 * count1, viewH - (viewH - rectLength) / 2,
                linePaint);
        count1 = 2;
        canvas.drawLine((viewW - rectLength) / 2 + rectLength / 3 * count1, (viewH - rectLength) / 2,
                (viewW - rectLength) / 2 + rectLength / 3 * count1, viewH - (viewH - rectLength) / 2,
                linePaint);

        //边框
        // top
        canvas.drawLine((viewW - rectLength) / 2, (viewH - rectLength) / 2, viewW - (viewW - rectLength) / 2,
                (viewH - rectLength) / 2, linePaint);
        // left
        canvas.drawLine((viewW - rectLength) / 2, (viewH - rectLength) / 2, (viewW - rectLength) / 2, viewH
                - (viewH - rectLength) / 2, linePaint);
        // bottom
        canvas.drawLine((viewW - rectLength) / 2, viewH - (viewH - rectLength) / 2, viewW - (viewW - rectLength) / 2,
                viewH - (viewH - rectLength) / 2, linePaint);
        // right
        canvas.drawLine(viewW - (viewW - rectLength) / 2, (viewH - rectLength) / 2, viewW
                - (viewW - rectLength) / 2, viewH - (viewH - rectLength) / 2, linePaint);

        //画圆形角标
        //左上圆
        canvas.drawCircle((viewW - rectLength) / 2,  (viewH - rectLength) / 2, 15, linePaint);
        //右上圆
        canvas.drawCircle(viewW - (viewW - rectLength) / 2,  (viewH - rectLength) / 2, 15, linePaint);
        //左下圆
        canvas.drawCircle((viewW - rectLength) / 2,  viewH - (viewH - rectLength) / 2, 15, linePaint);
        //右下圆
        canvas.drawCircle(viewW - (viewW - rectLength) / 2,  viewH - (viewH - rectLength) / 2, 15, linePaint);

    }

}
