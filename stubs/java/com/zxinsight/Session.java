// Stand-in for the zxinsight mLink deep-link SDK (not served by any registry): its usage session,
// which would be sent to its server before the process ends. Nothing is kept, so nothing is sent.
package com.zxinsight;

public class Session {

    public static void onKillProcess() {
    }
}
