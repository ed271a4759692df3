// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): one danmaku, a comment shown over the content at its time.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /** Types, as numbered in bilibili's danmaku XML. */
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    /** Time at which it shows, in ms of the danmaku timeline. */
    public long time;
    public CharSequence text;
    public float textSize;
    public int textColor;
    public int padding;
    public int priority;
    public boolean isLive;
    /** Measured size, padding included. */
    public float paintWidth;
    public float paintHeight;

    public BaseDanmaku(int type) {
        this.type = type;
    }
}
