// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): reads bilibili's danmaku XML, <i><d p="seconds,type,size,color,...">text</d>...</i>, from
// an InputStream source. A danmaku of an unknown type is skipped.
package master.flame.danmaku.danmaku.parser.android;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return result;
        }
        float density = getDisplayer() == null ? 1f : getDisplayer().getDensity();
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput((InputStream) mDataSource.data(), "UTF-8");
            for (int ev = xml.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next()) {
                if (ev != XmlPullParser.START_TAG || !"d".equals(xml.getName())) {
                    continue;
                }
                String[] p = String.valueOf(xml.getAttributeValue(null, "p")).split(",");
                String text = xml.nextText();
                if (p.length < 4) {
                    continue;
                }
                BaseDanmaku d = mContext.mDanmakuFactory.createDanmaku(Integer.parseInt(p[1]), mContext);
                if (d == null) {
                    continue;
                }
                d.time = (long) (Float.parseFloat(p[0]) * 1000);
                d.textSize = Float.parseFloat(p[2]) * (density - 0.6f);
                d.textColor = (int) (Long.parseLong(p[3]) | 0xFF000000L);
                d.text = text;
                result.addItem(d);
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            // What was read before the fault is kept.
        }
        return result;
    }
}
