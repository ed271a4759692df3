// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): measures a danmaku's text, one or more lines, plus its padding on each side; a subclass may
// draw a background behind it.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        paint.setTextSize(danmaku.textSize);
        String[] lines = String.valueOf(danmaku.text).split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = lines.length * (fm.descent - fm.ascent) + 2 * danmaku.padding;
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
