// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): reads danmakus from a data source, once, with the settings of the view it is prepared on.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {

    protected IDataSource<?> mDataSource;
    protected DanmakuContext mContext;
    private IDanmakus danmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext context) {
        mContext = context;
        return this;
    }

    /** The displayer of the settings it was prepared with; null before. */
    public IDisplayer getDisplayer() {
        return mContext == null ? null : mContext.getDisplayer();
    }

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    protected abstract IDanmakus parse();

    public void release() {
        mDataSource = null;
        danmakus = null;
    }
}
