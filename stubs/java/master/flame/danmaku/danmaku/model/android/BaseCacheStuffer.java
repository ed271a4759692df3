// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): measures a danmaku before it is shown.
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    /** Told of a danmaku before it is drawn and after it is dropped. */
    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        void releaseResource(BaseDanmaku danmaku);
    }

    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);
}
