// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): the
// view danmakus are shown on. Drawing is not rebuilt: it keeps the danmakus it is given on a
// timeline that runs while started and not paused, and tells the app's callback when it is
// prepared, when each danmaku's time comes (while shown) and when the last one is done.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuSurfaceView extends SurfaceView implements IDanmakuView {

    /** How long a danmaku stays on screen, in ms. */
    private static final long DURATION = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final List<BaseDanmaku> shown = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean playing;
    private boolean visible = true;
    private boolean finished;
    /** While playing: uptime at timeline 0; else: the timeline position. */
    private long base;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    public DanmakuSurfaceView(Context context) {
        super(context);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        config.setDensity(getResources().getDisplayMetrics().density);
        parser.setConfig(config);
        for (BaseDanmaku d : parser.getDanmakus()) {
            addDanmaku(d);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        seekTo(0L);
        resume();
    }

    @Override
    public void pause() {
        if (playing) {
            base = getCurrentTime();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    @Override
    public void resume() {
        if (prepared && !playing) {
            base = SystemClock.uptimeMillis() - base;
            playing = true;
            schedule();
        }
    }

    @Override
    public boolean isPaused() {
        return prepared && !playing;
    }

    /** Timeline position in ms. */
    public long getCurrentTime() {
        return playing ? SystemClock.uptimeMillis() - base : base;
    }

    @Override
    public void seekTo(Long ms) {
        base = playing ? SystemClock.uptimeMillis() - ms : ms;
        shown.clear();
        for (BaseDanmaku d : danmakus) {
            if (d.time < ms) {
                shown.add(d);
            }
        }
        finished = false;
        schedule();
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        removeAllDanmakus(true);
        prepared = false;
        playing = false;
        base = 0;
    }

    @Override
    public void show() {
        visible = true;
    }

    @Override
    public void hide() {
        visible = false;
    }

    @Override
    public boolean isShown() {
        return visible && super.isShown();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        measure(item);
        danmakus.add(item);
        finished = false;
        schedule();
    }

    public void addDanmakus(List<BaseDanmaku> items) {
        for (BaseDanmaku d : items) {
            addDanmaku(d);
        }
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        BaseCacheStuffer.Proxy proxy = config == null ? null : config.getCacheStufferProxy();
        if (proxy != null) {
            for (BaseDanmaku d : danmakus) {
                proxy.releaseResource(d);
            }
        }
        danmakus.clear();
        shown.clear();
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        if (remeasure) {
            measure(item);
        }
    }

    private void measure(BaseDanmaku d) {
        BaseCacheStuffer stuffer = config == null ? null : config.getCacheStuffer();
        if (stuffer != null) {
            paint.setColor(d.textColor);
            stuffer.measure(d, paint, false);
        }
    }

    /** Nothing is drawn here, so there is no cache to keep. */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void setDrawingThreadType(int type) {
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Reports every danmaku whose time has come, then waits for the next one or the end. */
    private void advance() {
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        long last = 0;
        long next = Long.MAX_VALUE;
        for (BaseDanmaku d : new ArrayList<>(danmakus)) {
            last = Math.max(last, d.time);
            if (shown.contains(d)) {
                continue;
            }
            if (d.time <= now) {
                shown.add(d);
                if (visible) {
                    BaseCacheStuffer.Proxy proxy = config == null ? null : config.getCacheStufferProxy();
                    if (proxy != null) {
                        proxy.prepareDrawing(d, false);
                    }
                    if (callback != null) {
                        callback.danmakuShown(d);
                    }
                }
            } else {
                next = Math.min(next, d.time);
            }
        }
        if (next == Long.MAX_VALUE && now >= last + DURATION && !finished) {
            finished = true;
            if (callback != null) {
                callback.drawingFinished();
            }
            return;
        }
        if (playing && !finished) {
            long at = next == Long.MAX_VALUE ? last + DURATION : next;
            handler.postDelayed(tick, Math.max(0, at - now));
        }
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        if (playing) {
            handler.post(tick);
        }
    }
}
