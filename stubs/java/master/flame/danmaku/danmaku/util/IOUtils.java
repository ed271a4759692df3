// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): closes a stream, ignoring a fault.
package master.flame.danmaku.danmaku.util;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    public static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
