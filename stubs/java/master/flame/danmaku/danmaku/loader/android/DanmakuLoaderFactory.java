// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): the loader for a data format; only bilibili's XML is known.
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.util.IOUtils;

public class DanmakuLoaderFactory {

    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private IDataSource<InputStream> source;

            /** Reads the whole stream, so the data stays after the stream is closed. */
            @Override
            public void load(InputStream in) throws IllegalDataException {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                    final byte[] bytes = out.toByteArray();
                    source = new IDataSource<InputStream>() {
                        @Override
                        public InputStream data() {
                            return new ByteArrayInputStream(bytes);
                        }
                    };
                } catch (IOException e) {
                    throw new IllegalDataException("can't read danmaku data", e);
                } finally {
                    IOUtils.closeQuietly(in);
                }
            }

            @Override
            public IDataSource<?> getDataSource() {
                return source;
            }
        };
    }
}
