// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): the settings danmakus are made and shown with.
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    private float density = 1f;
    private BaseCacheStuffer cacheStuffer;
    private BaseCacheStuffer.Proxy cacheStufferProxy;

    private final IDisplayer displayer = new IDisplayer() {
        @Override
        public float getDensity() {
            return density;
        }
    };

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public IDisplayer getDisplayer() {
        return displayer;
    }

    /** Density of the screen the danmakus are shown on. */
    public void setDensity(float density) {
        this.density = density;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public BaseCacheStuffer.Proxy getCacheStufferProxy() {
        return cacheStufferProxy;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    // The settings below shape how danmakus are drawn; nothing is drawn here.

    public DanmakuContext setDanmakuStyle(int style, float value) {
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPairs) {
        return this;
    }

    public DanmakuContext setMaximumVisibleSizeInScreen(int maxSize) {
        return this;
    }
}
