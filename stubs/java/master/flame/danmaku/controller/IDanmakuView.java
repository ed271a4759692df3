// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): a view that shows danmakus on a timeline.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    void start();

    void pause();

    void resume();

    boolean isPaused();

    void seekTo(Long ms);

    void release();

    void show();

    void hide();

    boolean isShown();

    void addDanmaku(BaseDanmaku item);

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    void invalidateDanmaku(BaseDanmaku item, boolean remeasure);

    void enableDanmakuDrawingCache(boolean enable);

    void showFPS(boolean show);

    void setCallback(DrawHandler.Callback callback);

    void setDrawingThreadType(int type);
}
