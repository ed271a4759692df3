// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): a set of danmakus.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus extends Iterable<BaseDanmaku> {

    void addItem(BaseDanmaku item);

    int size();
}
