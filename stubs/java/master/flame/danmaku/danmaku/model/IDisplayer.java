// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): what the danmakus are shown on.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {

    int DANMAKU_STYLE_STROKEN = 2;

    float getDensity();
}
