// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): data that a parser reads danmakus from.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {

    T data();
}
