/** Stand-in for the JPush SDK, which can't be had here: answer to a tag/alias request (code 0 = success). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
