// Stand-in for DanmakuFlameMaster (bilibili's danmaku renderer; not served by any registry): data a loader can't read.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
