// Stand-in for the JPush push SDK (not served by any registry): takes the answer to setting the
// device's alias and tags, 0 when set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
